/* Stand-in for WebRTC (org.webrtc, google-webrtc), which no reachable registry serves: the plain data classes the in-tree VoIP SDK code uses, without the native media engine. */
package org.webrtc;

import java.util.Map;

/** The statistics of a peer connection at one time, by entry id. */
public class RTCStatsReport {
    private final long timestampUs;
    private final Map<String, RTCStats> stats;

    public RTCStatsReport(long timestampUs, Map<String, RTCStats> stats) {
        this.timestampUs = timestampUs;
        this.stats = stats;
    }

    public double getTimestampUs() {
        return timestampUs;
    }

    public Map<String, RTCStats> getStatsMap() {
        return stats;
    }
}
