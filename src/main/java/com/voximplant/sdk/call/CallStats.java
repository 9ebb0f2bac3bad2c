package com.voximplant.sdk.call;

import java.util.Map;

/**
 * The class represents statistics of the call.
 */
public class CallStats {
    /**
     * Timestamp of this call stats instance.
     */
    public double timestamp;

    /**
     * The type of the current used network.
     */
    public String networkType;

    /**
     * The available outgoing bitrate.
     */
    public double availableOutgoingBitrate;

    /**
     * Total bytes sent.
     */
    public long totalBytesSent;

    /**
     * Total bytes received.
     */
    public long totalBytesReceived;

    /**
     * Total packets sent.
     */
    public long totalPacketsSent;

    /**
     * Total packets received.
     */
    public long totalPacketsReceived;

    /**
     * The round-trip time.
     */
    public double rtt;

    /**
     * Audio bytes sent.
     */
    public long audioBytesSent;

    /**
     * Audio bytes received.
     */
    public long audioBytesReceived;

    /**
     * Audio packets sent.
     */
    public long audioPacketsSent;

    /**
     * Audio packets received.
     */
    public long audioPacketsReceived;

    /**
     * Audio loss.
     */
    public double audioLoss;

    /**
     * Video bytes sent.
     */
    public long videoBytesSent;

    /**
     * Video bytes received.
     */
    public long videoBytesReceived;

    /**
     * Video packets sent.
     */
    public long videoPacketsSent;

    /**
     * Video packets received.
     */
    public long videoPacketsReceived;

    /**
     * Video loss.
     */
    public double videoLoss;

    /**
     * Total loss.
     */
    public double totalLoss;

    /**
     * Total packets lost.
     */
    public int totalPacketsLost;

    /**
     * Audio packets lost.
     */
    public int audioPacketsLost;

    /**
     * Video packets lost.
     */
    public int videoPacketsLost;

    /**
     * Map contains {@link IAudioStream} as a key and {@link OutboundAudioStats} as a value.
     */
    public Map<IAudioStream, OutboundAudioStats> localAudioStats;

    /**
     * Map contains {@link IVideoStream} as a key and {@link OutboundVideoStats} as a value.
     */
    public Map<IVideoStream, OutboundVideoStats> localVideoStats;

    /**
     * Map contains {@link IEndpoint} as a key and {@link EndpointStats} as a value.
     */
    public Map<IEndpoint, EndpointStats> endpointStats;

    /**
     * Only some fields are included: total bytes and packets sent or received, rtt, audioLoss,
     * videoLoss and the per-media lost counts are left out, so add any new field here too if it
     * should show up in logs.
     */
    @Override
    public String toString() {
        // Null fields and maps print as "null", and the maps use their own toString. Doubles
        // always carry a decimal point, so a timestamp of 1000 gives "Timestamp:1000.0.Network:",
        // and splitting the text on "." does not separate fields cleanly.
        return "Timestamp:" + timestamp +
                ".Network:" + networkType + "," +
                "bitrate:" + availableOutgoingBitrate + "." +
                "Total audioBytesSent:" + audioBytesSent + "," + "packets:" + audioPacketsSent + "." +
                "Total audioBytesReceived:" + audioBytesReceived + "," + "packets:" + audioPacketsReceived + "." +
                "Total videoBytesSent:" + videoBytesSent + "," + "packets:" + videoPacketsSent + "." +
                "Total videoBytesReceived:" + videoBytesReceived + "," + "packets:" + videoPacketsReceived + "." +
                "Total packets lost:" + totalPacketsLost + "," + "total loss:" + totalLoss + "." +
                "Active local audio:" + localAudioStats +
                ".Active local video:" + localVideoStats +
                ".Endpoints:" + endpointStats;
    }
}
