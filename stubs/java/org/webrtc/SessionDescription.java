/* Stand-in for WebRTC (org.webrtc, google-webrtc), which no reachable registry serves: the plain data classes the in-tree VoIP SDK code uses, without the native media engine. */
package org.webrtc;

/** An SDP offer or answer. */
public class SessionDescription {
    public enum Type {
        OFFER,
        PRANSWER,
        ANSWER
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
