/*
 * Turns WebRTC statistics reports into CallStats snapshots for the local streams and the remote
 * endpoints of a call. processStatsReports hands each report to a single worker thread, and
 * buildCallStats reads it there. It sorts the raw entries into four lists: local audio, local
 * video, remote audio and remote video. It then matches them to stream ids, fills per-stream and
 * per-endpoint stats, and passes the result to the callback. Several maps keep data between
 * reports, so received counters can grow across runs, until close() clears them and stops the
 * worker.
 */
package com.voximplant.sdk.internal.call;

import com.voximplant.sdk.call.CallStats;
import com.voximplant.sdk.call.EndpointStats;
import com.voximplant.sdk.call.IAudioStream;
import com.voximplant.sdk.call.IVideoStream;
import com.voximplant.sdk.call.InboundAudioStats;
import com.voximplant.sdk.call.InboundVideoStats;
import com.voximplant.sdk.call.OutboundAudioStats;
import com.voximplant.sdk.call.OutboundVideoStats;
import com.voximplant.sdk.internal.Logger;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import org.webrtc.RTCStats;
import org.webrtc.RTCStatsReport;

/**
 * Each instance owns its own worker thread and the state kept between runs. buildCallStats and
 * close() are synchronized on the instance, so a close never lands halfway through a build.
 */
class PCStatisticsProcessing {

    /**
     * With one thread, reports are handled one at a time and in the order they were submitted, so
     * the saved readings are always updated in sequence.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Sent stats per local audio stream from the latest run. Entries are overwritten and never
     * removed, so streams that are no longer active still count toward the sent totals.
     */
    private HashMap<AudioStream, OutboundAudioStats> mAudioOutbound = new HashMap<>();
    /**
     * Works like the audio map, but only gets an entry when a matching report was found for the
     * stream.
     */
    private HashMap<VideoStream, OutboundVideoStats> mVideoOutbound = new HashMap<>();
    /**
     * Holds the running received stats for every endpoint seen so far. The per-stream objects
     * inside it are updated in place on each run.
     */
    private HashMap<Endpoint, EndpointStats> mEndpointInbound = new HashMap<>();
    // Last raw readings per remote stream: bytes received, packets received, packets lost.
    private final HashMap<Object, long[]> mLastInboundReadings = new HashMap<>();

    /**
     * Called on the worker thread, while this object's lock is held, once for each report that is
     * processed.
     */
    interface Callback {
        void statsReady(CallStats stats);
    }

    PCStatisticsProcessing() {
    }

    /**
     * After this runs, buildCallStats finds the maps null and returns without calling the
     * callback. A second call would throw, because the maps are already null.
     */
    synchronized void close() {
        Logger.d("PCStatisticsProcessing: close");
        // Interrupts a running task and drops any tasks still queued. Any build that is already
        // inside the lock finishes first, because this method waits for the same lock.
        mExecutor.shutdownNow();
        mAudioOutbound.clear();
        mAudioOutbound = null;
        mVideoOutbound.clear();
        mVideoOutbound = null;
        mEndpointInbound.clear();
        mEndpointInbound = null;
        mLastInboundReadings.clear();
    }

    /**
     * Returns at once and does no work on the caller's thread. The report and the lists are read
     * later on the worker thread, not when this method is called.
     */
    void processStatsReports(RTCStatsReport report, List<AudioStream> localAudioTracks,
                             List<VideoStream> localVideoTracks, List<Endpoint> endpoints,
                             final Callback callback) {
        // Cheap early exit. The catch below still covers a close() that happens between this check
        // and execute().
        if (mExecutor.isShutdown()) {
            Logger.w("PCStatisticsProcessing: already closed");
            return;
        }

        try {
            mExecutor.execute(() -> buildCallStats(report, localAudioTracks, localVideoTracks, endpoints, callback));
        } catch (RejectedExecutionException e) {
            Logger.w("PCStatisticsProcessing: already closed");
        }
    }

    private synchronized void buildCallStats(RTCStatsReport report, List<AudioStream> localAudioTracks, List<VideoStream> localVideoTracks,
                                             List<Endpoint> endpoints, final Callback callback) {
        // Catches a task that started after close(). It works because close() nulls the maps while
        // holding the same lock.
        if (null == mAudioOutbound || null == mVideoOutbound || null == mEndpointInbound) {
            Logger.w("PCStatisticsProcessing: buildCallStats: processing was stopped");
            return;
        }

        CallStats callStats = new CallStats();

        List<RTCStats> localAudioTracksStats = new ArrayList<>();
        List<RTCStats> localVideoTracksStats = new ArrayList<>();
        List<RTCStats> remoteAudioTracksStats = new ArrayList<>();
        List<RTCStats> remoteVideoTracksStats = new ArrayList<>();

        // Both the track entries and the rtp entries go into the same four lists. The lookups
        // below tell them apart by key: track entries carry trackIdentifier, and rtp entries carry
        // trackId.
        for (Map.Entry<String, RTCStats> stringRTCStatsEntry : report.getStatsMap().entrySet()) {
            RTCStats rtcStats = stringRTCStatsEntry.getValue();

            if (rtcStats.getType().equals("track")) {
                HashMap<String, Object> members = (HashMap<String, Object>) rtcStats.getMembers();

                // A track entry is treated as local when remoteSource is false and as remote when
                // it is true. The kind then picks audio or video.
                if (members.get("kind").equals("audio") && members.get("remoteSource").equals(false)) {
                    localAudioTracksStats.add(rtcStats);
                }

                if (members.get("kind").equals("audio") && members.get("remoteSource").equals(true)) {
                    remoteAudioTracksStats.add(rtcStats);
                }

                if (members.get("kind").equals("video") && members.get("remoteSource").equals(false)) {
                    localVideoTracksStats.add(rtcStats);
                }

                if (members.get("kind").equals("video") && members.get("remoteSource").equals(true)) {
                    remoteVideoTracksStats.add(rtcStats);
                }
            }

            // Received rtp entries are filed by mediaType. Any other media type is skipped.
            if (rtcStats.getType().equals("inbound-rtp")) {
                switch (rtcStats.getMembers().get("mediaType").toString()) {
                    case "audio":
                        remoteAudioTracksStats.add(rtcStats);
                        break;
                    case "video":
                        remoteVideoTracksStats.add(rtcStats);
                        break;
                }
            }

            // Sent rtp entries go into the local lists, next to the local track entries they point
            // to.
            if (rtcStats.getType().equals("outbound-rtp")) {
                switch (rtcStats.getMembers().get("mediaType").toString()) {
                    case "audio":
                        localAudioTracksStats.add(rtcStats);
                        break;
                    case "video":
                        localVideoTracksStats.add(rtcStats);
                        break;
                }
            }
        }

        //find local audio and video stats
        callStats.localAudioStats = new HashMap<>();
        // Set from the rtp report of each matched local audio track in turn, so the last one found
        // wins. If no active local audio track has a matching rtp report, it stays null and the
        // connection stats are skipped.
        RTCStats transportRTCReport = null;
        for (AudioStream localTrack : localAudioTracks) {
            // Inactive tracks get no new entry, but an older entry in mAudioOutbound still counts
            // toward the totals.
            if (localTrack.isActive()) {
                OutboundAudioStats outboundAudioStats = new OutboundAudioStats();

                // The first lookup finds the track entry whose trackIdentifier equals the stream
                // id. The second lookup finds the rtp entry whose trackId equals that entry's id.
                RTCStats mediaSource = findReportInList(localAudioTracksStats, "trackIdentifier", localTrack.getAudioStreamId());
                if (mediaSource != null) {
                    outboundAudioStats.timestamp = mediaSource.getTimestampUs();
                    outboundAudioStats.audioLevel = (Double) mediaSource.getMembers().get("audioLevel");
                    RTCStats track = findReportInList(localAudioTracksStats, "trackId", mediaSource.getId());
                    if (track != null) {
                        String transportId = (String) track.getMembers().get("transportId");
                        transportRTCReport = report.getStatsMap().get(transportId);
                        // The report gives bytesSent as a BigInteger. longValue() turns it into
                        // the long field.
                        outboundAudioStats.bytesSent = ((BigInteger) track.getMembers().get("bytesSent")).longValue();
                        outboundAudioStats.packetsSent = (Long) track.getMembers().get("packetsSent");
                        String codecId = (String) track.getMembers().get("codecId");
                        RTCStats codec = report.getStatsMap().get(codecId);
                        outboundAudioStats.codec = getCodeName(codec);
                    }
                }
                // An empty stats object is still stored when no report matched. That way the track
                // shows up in the result with default values.
                mAudioOutbound.put(localTrack, outboundAudioStats);
                callStats.localAudioStats.put(localTrack, outboundAudioStats);
            }
        }

        // The sent totals add up every stored audio entry, not just the tracks in this call's
        // list.
        if (mAudioOutbound != null) {
            for (Map.Entry<AudioStream, OutboundAudioStats> entry : mAudioOutbound.entrySet()) {
                callStats.audioBytesSent += entry.getValue().bytesSent;
                callStats.audioPacketsSent += entry.getValue().packetsSent;
            }
        }

        callStats.localVideoStats = new HashMap<>();
        for (VideoStream localTrack : localVideoTracks) {
            if (localTrack.isActive()) {
                // Unlike audio, a video track with no matching track entry is left out of both
                // maps.
                RTCStats mediaSource = findReportInList(localVideoTracksStats, "trackIdentifier", localTrack.getVideoStreamId());
                if (mediaSource != null) {
                    OutboundVideoStats outboundVideoStats = new OutboundVideoStats();
                    outboundVideoStats.timestamp = mediaSource.getTimestampUs();
                    // Each member is read only when it is present, because video reports do not
                    // always contain every field.
                    if (mediaSource.getMembers().containsKey("frameWidth")) {
                        outboundVideoStats.frameWidth = ((Long) mediaSource.getMembers().get("frameWidth")).intValue();
                    }
                    if (mediaSource.getMembers().containsKey("frameHeight")) {
                        outboundVideoStats.frameHeight = ((Long) mediaSource.getMembers().get("frameHeight")).intValue();
                    }
                    if (mediaSource.getMembers().containsKey("inputFrameWidth")) {
                        outboundVideoStats.cameraFrameWidth = ((Long) mediaSource.getMembers().get("inputFrameWidth")).intValue();
                    }
                    if (mediaSource.getMembers().containsKey("inputFrameHeight")) {
                        outboundVideoStats.cameraFrameHeight = ((Long) mediaSource.getMembers().get("inputFrameHeight")).intValue();
                    }
                    if (mediaSource.getMembers().containsKey("framesPerSecond")) {
                        // The frame rate comes as a Double and is cut to an int, so 29.97 becomes
                        // 29.
                        outboundVideoStats.fps = ((Double) mediaSource.getMembers().get("framesPerSecond")).intValue();
                    }

                    // When no rtp entry matches, the sent counters and codec keep their default
                    // values, and the object is still stored.
                    RTCStats track = findReportInList(localVideoTracksStats, "trackId", mediaSource.getId());
                    if (track != null) {
                        if (track.getMembers().containsKey("bytesSent")) {
                            outboundVideoStats.bytesSent = ((BigInteger) track.getMembers().get("bytesSent")).longValue();
                        }
                        if (track.getMembers().containsKey("packetsSent")) {
                            outboundVideoStats.packetsSent = (Long) track.getMembers().get("packetsSent");
                        }
                        if (track.getMembers().containsKey("targetBitrate")) {
                            outboundVideoStats.targetBitrate = (Double) track.getMembers().get("targetBitrate");
                        }
                        if (track.getMembers().containsKey("nominalBitrate")) {
                            outboundVideoStats.encoderBitrate = (Double) track.getMembers().get("nominalBitrate");
                        }
                        if (track.getMembers().containsKey("codecId")) {
                            String codecId = (String) track.getMembers().get("codecId");
                            RTCStats codec = report.getStatsMap().get(codecId);
                            outboundVideoStats.codec = getCodeName(codec);
                        }
                    }
                    mVideoOutbound.put(localTrack, outboundVideoStats);
                    callStats.localVideoStats.put(localTrack, outboundVideoStats);
                }
            }
        }

        // Like audio, this sums every stored video entry, including tracks that are no longer
        // active.
        for (Map.Entry<VideoStream, OutboundVideoStats> entry : mVideoOutbound.entrySet()) {
            callStats.videoBytesSent += entry.getValue().bytesSent;
            callStats.videoPacketsSent += entry.getValue().packetsSent;
        }
        //total
        callStats.totalBytesSent = callStats.audioBytesSent + callStats.videoBytesSent;
        // The sent totals are rebuilt from scratch on each run, because the stored per-track
        // values already hold the latest counter readings.
        callStats.totalPacketsSent = callStats.audioPacketsSent + callStats.videoPacketsSent;

        //find remote endpoints stats
        callStats.endpointStats = new HashMap<>();
        // Only endpoints in the given list are refreshed here. Endpoints stored from earlier runs
        // keep their old values and still count in the call totals below.
        for (Endpoint endpoint : endpoints) {
            EndpointStats currentEndpointStats = new EndpointStats();
            currentEndpointStats.remoteAudioStats = new HashMap<>();
            currentEndpointStats.remoteVideoStats = new HashMap<>();

            //get previous values (update not rewrite)
            EndpointStats previousEndpointStats = mEndpointInbound.get(endpoint);
            // The first time an endpoint is seen it starts empty. Its per-stream maps must exist,
            // because they are read and filled below.
            if (previousEndpointStats == null) {
                previousEndpointStats = new EndpointStats();
                previousEndpointStats.remoteAudioStats = new HashMap<>();
                previousEndpointStats.remoteVideoStats = new HashMap<>();
            }

            for (IAudioStream endpointAudioStream : endpoint.getAudioStreams()) {
                // The object from the earlier run is reused, so the accumulated counters carry
                // over. The same object goes into both the stored map and the returned map, so a
                // CallStats returned earlier sees these values change on later runs.
                InboundAudioStats ias = previousEndpointStats.remoteAudioStats.get(endpointAudioStream);
                if (ias == null) {
                    ias = new InboundAudioStats();
                }
                // The lookup works the same way as for local audio: first the track entry by
                // stream id, then the rtp entry whose trackId points at it.
                RTCStats mediaSource = findReportInList(remoteAudioTracksStats, "trackIdentifier", endpointAudioStream.getAudioStreamId());
                if (mediaSource != null) {
                    ias.timestamp = mediaSource.getTimestampUs();

                    if (mediaSource.getMembers().containsKey("jitterBufferMs")) {
                        ias.jitterBufferMs = ((Integer) mediaSource.getMembers().get("jitterBufferMs"));
                    }

                    RTCStats track = findReportInList(remoteAudioTracksStats, "trackId", mediaSource.getId());
                    if (track != null) {
                        // Raw readings are kept per stream object, separate from the accumulated
                        // totals. They hold three slots in the order bytes, packets and lost.
                        // Zeros on the first reading mean the whole first value is added.
                        long[] last = mLastInboundReadings.get(endpointAudioStream);
                        if (last == null) {
                            last = new long[3];
                            mLastInboundReadings.put(endpointAudioStream, last);
                        }
                        long bytesReceived = ((BigInteger) track.getMembers().get("bytesReceived")).longValue();
                        // Counters only grow. If the new reading is smaller than the last reading,
                        // it is treated as a restart and added to the running total. For example,
                        // total 5000, last reading 5000 and a new reading of 1200 gives 6200.
                        ias.bytesReceived = accumulate(ias.bytesReceived, last[0], bytesReceived);
                        last[0] = bytesReceived;

                        // Packets use the same restart-aware accumulation, with the last raw
                        // reading kept in slot 1.
                        long packetsReceived = (Long) track.getMembers().get("packetsReceived");
                        ias.packetsReceived = accumulate(ias.packetsReceived, last[1], packetsReceived);
                        last[1] = packetsReceived;

                        // The loss count goes through the long-based accumulate and is cast back
                        // to int for the int field.
                        int packetsLost = (Integer) track.getMembers().get("packetsLost");
                        ias.packetsLost = (int) accumulate(ias.packetsLost, last[2], packetsLost);
                        last[2] = packetsLost;

                        // Loss is lost packets divided by all expected packets. For example, 5
                        // lost and 95 received gives 0.05. The check skips the division when there
                        // is no traffic at all, leaving the earlier value.
                        if (ias.packetsReceived + ias.packetsLost != 0) {
                            ias.loss = (double) ias.packetsLost / (ias.packetsReceived + ias.packetsLost);
                        }

                        String codecId = (String) track.getMembers().get("codecId");
                        RTCStats codec = report.getStatsMap().get(codecId);
                        ias.codec = getCodeName(codec);
                    }
                }
                // Writing the stream back keeps it in the stored stats for later runs, even when
                // no report matched this time.
                previousEndpointStats.remoteAudioStats.put(endpointAudioStream, ias);
                currentEndpointStats.remoteAudioStats.put(endpointAudioStream, ias);
            }

            // The video path works like the audio one. It also reads the frame size, and uses the
            // same restart-aware counters in the same slots.
            for (IVideoStream endpointVideoStream : endpoint.getVideoStreams()) {
                InboundVideoStats ivs = previousEndpointStats.remoteVideoStats.get(endpointVideoStream);
                if (ivs == null) {
                    ivs = new InboundVideoStats();
                }
                RTCStats mediaSource = findReportInList(remoteVideoTracksStats, "trackIdentifier", endpointVideoStream.getVideoStreamId());
                if (mediaSource != null) {
                    ivs.timestamp = mediaSource.getTimestampUs();
                    if (mediaSource.getMembers().containsKey("frameWidth")) {
                        ivs.frameWidth = ((Long) mediaSource.getMembers().get("frameWidth")).intValue();
                    }
                    if (mediaSource.getMembers().containsKey("frameHeight")) {
                        ivs.frameHeight = ((Long) mediaSource.getMembers().get("frameHeight")).intValue();
                    }
                    if (mediaSource.getMembers().containsKey("jitterBufferMs")) {
                        ivs.jitterBufferMs = ((Integer) mediaSource.getMembers().get("jitterBufferMs"));
                    }

                    // The raw readings map is keyed by the stream object itself. The audio and
                    // video streams share that map without mixing, because they are different
                    // objects.
                    RTCStats track = findReportInList(remoteVideoTracksStats, "trackId", mediaSource.getId());
                    if (track != null) {
                        // Slots 0, 1 and 2 hold the last raw bytes, packets and lost readings for
                        // this video stream.
                        long[] last = mLastInboundReadings.get(endpointVideoStream);
                        if (last == null) {
                            last = new long[3];
                            mLastInboundReadings.put(endpointVideoStream, last);
                        }
                        long bytesReceived = ((BigInteger) track.getMembers().get("bytesReceived")).longValue();
                        ivs.bytesReceived = accumulate(ivs.bytesReceived, last[0], bytesReceived);
                        last[0] = bytesReceived;

                        long packetsReceived = (Long) track.getMembers().get("packetsReceived");
                        ivs.packetsReceived = accumulate(ivs.packetsReceived, last[1], packetsReceived);
                        last[1] = packetsReceived;

                        int packetsLost = (Integer) track.getMembers().get("packetsLost");
                        ivs.packetsLost = (int) accumulate(ivs.packetsLost, last[2], packetsLost);
                        last[2] = packetsLost;

                        // Video loss works the same way. For example, 10 lost and 990 received
                        // gives 0.01.
                        if (ivs.packetsReceived + ivs.packetsLost != 0) {
                            ivs.loss = (double) ivs.packetsLost / (ivs.packetsReceived + ivs.packetsLost);
                        }

                        String codecId = (String) track.getMembers().get("codecId");
                        RTCStats codec = report.getStatsMap().get(codecId);
                        ivs.codec = getCodeName(codec);
                    }
                }
                previousEndpointStats.remoteVideoStats.put(endpointVideoStream, ivs);
                currentEndpointStats.remoteVideoStats.put(endpointVideoStream, ivs);
            }

            // The endpoint totals add up every stream ever stored for this endpoint, not just the
            // streams it has now.
            for (Map.Entry<IAudioStream, InboundAudioStats> stringInboundAudioStatsEntry : previousEndpointStats.remoteAudioStats.entrySet()) {
                currentEndpointStats.audioPacketsReceived += stringInboundAudioStatsEntry.getValue().packetsReceived;
                currentEndpointStats.audioBytesReceived += stringInboundAudioStatsEntry.getValue().bytesReceived;
                currentEndpointStats.audioPacketsLost += stringInboundAudioStatsEntry.getValue().packetsLost;
            }
            // save values for the next update
            previousEndpointStats.audioPacketsReceived = currentEndpointStats.audioPacketsReceived;
            previousEndpointStats.audioBytesReceived = currentEndpointStats.audioBytesReceived;
            previousEndpointStats.audioPacketsLost = currentEndpointStats.audioPacketsLost;

            // The saved totals are overwritten, not added to, because the per-stream values they
            // are built from are already cumulative.
            for (Map.Entry<IVideoStream, InboundVideoStats> stringInboundVideoStatsEntry : previousEndpointStats.remoteVideoStats.entrySet()) {
                currentEndpointStats.videoPacketsReceived += stringInboundVideoStatsEntry.getValue().packetsReceived;
                currentEndpointStats.videoBytesReceived += stringInboundVideoStatsEntry.getValue().bytesReceived;
                currentEndpointStats.videoPacketsLost += stringInboundVideoStatsEntry.getValue().packetsLost;
            }
            // save values for the next update
            previousEndpointStats.videoPacketsReceived = currentEndpointStats.videoPacketsReceived;
            previousEndpointStats.videoBytesReceived = currentEndpointStats.videoBytesReceived;
            previousEndpointStats.videoPacketsLost = currentEndpointStats.videoPacketsLost;

            // The endpoint timestamp comes from the whole report, not from any one stream entry.
            currentEndpointStats.timestamp = report.getTimestampUs();
            currentEndpointStats.totalPacketsReceived = currentEndpointStats.audioPacketsReceived + currentEndpointStats.videoPacketsReceived;
            currentEndpointStats.totalBytesReceived = currentEndpointStats.audioBytesReceived + currentEndpointStats.videoBytesReceived;

            // save values for the next update
            previousEndpointStats.totalPacketsReceived = currentEndpointStats.totalPacketsReceived;
            previousEndpointStats.totalBytesReceived = currentEndpointStats.totalBytesReceived;

            //save endpoint stats until the next processing
            mEndpointInbound.put(endpoint, previousEndpointStats);

            //total
            callStats.endpointStats.put(endpoint, currentEndpointStats);
        }
        // The call timestamp is the report's own timestamp, the same one used for each endpoint.
        callStats.timestamp = report.getTimestampUs();

        //total values
        for (Map.Entry<Endpoint, EndpointStats> stringInboundStatsEntry : mEndpointInbound.entrySet()) {
            // These totals cover all endpoints stored since the last close(), including ones
            // missing from this call's list.
            callStats.audioBytesReceived += stringInboundStatsEntry.getValue().audioBytesReceived;
            callStats.audioPacketsReceived += stringInboundStatsEntry.getValue().audioPacketsReceived;
            callStats.videoBytesReceived += stringInboundStatsEntry.getValue().videoBytesReceived;
            callStats.videoPacketsReceived += stringInboundStatsEntry.getValue().videoPacketsReceived;
            callStats.audioPacketsLost += stringInboundStatsEntry.getValue().audioPacketsLost;
            callStats.videoPacketsLost += stringInboundStatsEntry.getValue().videoPacketsLost;
            // Total lost is audio lost plus video lost, added per endpoint.
            callStats.totalPacketsLost += stringInboundStatsEntry.getValue().audioPacketsLost + stringInboundStatsEntry.getValue().videoPacketsLost;
        }

        // Total received is audio plus video. For example, 30000 audio bytes and 120000 video
        // bytes gives 150000.
        callStats.totalBytesReceived += callStats.audioBytesReceived + callStats.videoBytesReceived;
        callStats.totalPacketsReceived += callStats.audioPacketsReceived + callStats.videoPacketsReceived;
        // Each loss ratio is computed only when its denominator is not zero. For example, 2 lost
        // and 198 received gives an audio loss of 0.01.
        if (callStats.audioPacketsReceived + callStats.audioPacketsLost != 0) {
            callStats.audioLoss = (double) callStats.audioPacketsLost / (callStats.audioPacketsReceived + callStats.audioPacketsLost);
        }
        if (callStats.videoPacketsReceived + callStats.videoPacketsLost != 0) {
            callStats.videoLoss = (double) callStats.videoPacketsLost / (callStats.videoPacketsReceived + callStats.videoPacketsLost);
        }
        if (callStats.totalPacketsReceived + callStats.totalPacketsLost != 0) {
            callStats.totalLoss = (double) callStats.totalPacketsLost / (callStats.totalPacketsReceived + callStats.totalPacketsLost);
        }

        // Connection stats
        if (transportRTCReport != null) {
            // The transport report points to the chosen candidate pair. That pair supplies the
            // bitrate and round-trip time, and its local candidate supplies the network type.
            String selectedCandidatePairId = (String) transportRTCReport.getMembers().get("selectedCandidatePairId");
            RTCStats selectedCandidatePair = report.getStatsMap().get(selectedCandidatePairId);
            if (selectedCandidatePair != null) {
                // These values are unboxed straight from the report. A missing value comes back as
                // null.
                callStats.availableOutgoingBitrate = (Double) selectedCandidatePair.getMembers().get("availableOutgoingBitrate");
                callStats.rtt = (Double) selectedCandidatePair.getMembers().get("currentRoundTripTime");

                String localCandidateId = (String) selectedCandidatePair.getMembers().get("localCandidateId");
                RTCStats localCandidate = report.getStatsMap().get(localCandidateId);
                if (localCandidate != null) {
                    callStats.networkType = (String) localCandidate.getMembers().get("networkType");
                }
            }
        }

        // The callback runs on the worker thread while the lock is still held, so a slow callback
        // delays close() and the next report.
        callback.statsReady(callStats);
    }

    /**
     * Find report in list by some field value.
     */
    private RTCStats findReportInList(List<RTCStats> list, String field, String value) {
        // The first entry that matches is returned, so list order decides when more than one entry
        // has the same value. Entries without the field are skipped, so the track entries and the
        // rtp entries never match each other's keys.
        for (RTCStats item : list) {
            // The stored value is compared with equals, so it must be a String equal to the one
            // given.
            if (item.getMembers().containsKey(field) && item.getMembers().get(field).equals(value)) {
                return item;
            }
        }
        return null;
    }

    /**
     * A counter that has not reset adds only what grew since the last reading. For example, total
     * 300, last 300 and current 450 gives 450, which is 300 plus 150.
     */
    private static long accumulate(long total, long last, long current) {
        return current >= last ? total + (current - last) : total + current;
    }

    private String getCodeName(RTCStats stats) {
        // A missing codec report, or one without a mimeType, gives null.
        if (stats != null && stats.getMembers().containsKey("mimeType")) {
            String mimeType = (String) stats.getMembers().get("mimeType");
            // Keeps the text after the first slash, so audio/opus becomes opus. With no slash,
            // indexOf gives -1 and the whole string is returned.
            return mimeType.substring(mimeType.indexOf("/") + 1);
        } else {
            return null;
        }
    }

}
