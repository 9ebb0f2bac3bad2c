/*
 * Reads a call-connected message by position in params: index 0 is the call id read by
 * WSMessage.callId, index 1 holds headers, index 2 holds the answer SDP, and an optional index 3
 * holds user info.
 */
package com.voximplant.sdk.internal.proto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.webrtc.SessionDescription;

public class M_handleConnectionConnected extends WSMessageCall {

    /**
     * Wraps the SDP string as an ANSWER description; params must hold at least three entries.
     */
    public SessionDescription sdpAnswer() {
        String sdp = (String)params.get(2);
        return new SessionDescription(SessionDescription.Type.ANSWER, sdp);
    }

    /**
     * Returns null when params has four entries or fewer, so both accessors below return null
     * instead of failing.
     */
    private ArrayList<String> getUserInfo() {
        if (params.size() > 3) {
            return (ArrayList<String>) params.get(3);
        }
        return null;
    }

    public String sipUri() {
        ArrayList<String> info = getUserInfo();
        if (info != null) {
            // The first info entry is read as the SIP URI and the second as the display name.
            return info.get(0);
        } else {
            return null;
        }
    }

    public String userDisplayName() {
        ArrayList<String> info = getUserInfo();
        if (info != null) {
            return info.get(1);
        } else {
            return null;
        }
    }

    public Map<String, String> headers() {
        // A size of two or more means index 1 exists; otherwise an empty, mutable map stands in
        // for absent headers.
        if (params.size() >= 2) {
            return (Map<String, String>) params.get(1);
        } else {
            return new HashMap<>();
        }
    }
}
