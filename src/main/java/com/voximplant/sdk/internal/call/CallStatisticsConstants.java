/*
 * Holds the string keys and type values used to find entries and members in WebRTC statistics
 * reports for a call.
 */
package com.voximplant.sdk.internal.call;

/**
 * A package-private holder with only static final String constants and no state.
 */
class CallStatisticsConstants {
    static final String MEDIA_TYPE = "mediaType";
    /**
     * Unlike most constants here, this is a stats entry type value; MEDIA_TYPE_AUDIO and
     * MEDIA_TYPE_VIDEO are values of the mediaType or kind member, not member names.
     */
    static final String TYPE_TRACK = "track";
    static final String MEDIA_TYPE_AUDIO = "audio";
    static final String MEDIA_TYPE_VIDEO = "video";
    static final String KIND = "kind";
    static final String AUDIO_LEVEL = "audioLevel";
    static final String REMOTE_SOURCE = "remoteSource";
    static final String TRACK_IDENTIFIER = "trackIdentifier";
    static final String TOTAL_AUDIO_ENERGY = "totalAudioEnergy";
    static final String FRAME_WIDTH = "frameWidth";
    static final String FRAME_HEIGHT = "frameHeight";
    static final String INPUT_FRAME_WIDTH = "inputFrameWidth";
    static final String INPUT_FRAME_HEIGHT = "inputFrameHeight";
    static final String FPS = "framesPerSecond";
    /**
     * A stats type value for received RTP streams; the keys after it name members of such entries.
     */
    static final String INBOUND_RTP = "inbound-rtp";
    static final String NETWORK_TYPE = "networkType";
    static final String PACKETS_LOST = "packetsLost";
    static final String JITTER_BUFFER_MS = "jitterBufferMs";
    static final String CODEC_ID = "codecId";
    static final String TRACK_ID = "trackId";
    static final String BYTES_RECEIVED = "bytesReceived";
    static final String PACKETS_RECEIVED = "packetsReceived";
    static final String MIME_TYPE = "mimeType";
    /**
     * A stats type value for sent RTP streams, grouped with its member keys.
     */
    static final String OUTBOUND_RTP = "outbound-rtp";
    static final String BYTES_SENT = "bytesSent";
    static final String PACKETS_SENT = "packetsSent";
    static final String TARGET_BITRATE = "targetBitrate";
    static final String ENCODER_BITRATE = "nominalBitrate";
    static final String CURRENT_ROUND_TRIP_TIME = "currentRoundTripTime";
    /**
     * These members hold ids of other stats entries, so their values are themselves keys into the
     * same report.
     */
    static final String LOCAL_CANDIDATE_ID = "localCandidateId";
    static final String TRANSPORT_ID = "transportId";
    static final String AVAILABLE_OUTGOING_BITRATE = "availableOutgoingBitrate";
    static final String SELECTED_CANDIDATE_PAIR_ID = "selectedCandidatePairId";
}
