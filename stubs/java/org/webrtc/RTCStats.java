/* Stand-in for WebRTC (org.webrtc, google-webrtc), which no reachable registry serves: the plain data classes the in-tree VoIP SDK code uses, without the native media engine. */
package org.webrtc;

import java.util.Map;

/** One entry of a statistics report: its id, type, time and named values. */
public class RTCStats {
    private final long timestampUs;
    private final String type;
    private final String id;
    private final Map<String, Object> members;

    public RTCStats(long timestampUs, String type, String id, Map<String, Object> members) {
        this.timestampUs = timestampUs;
        this.type = type;
        this.id = id;
        this.members = members;
    }

    public double getTimestampUs() {
        return timestampUs;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public Map<String, Object> getMembers() {
        return members;
    }
}
