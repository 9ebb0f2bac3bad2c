/* Stand-in for the Voximplant VoIP SDK (com.voximplant.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.voximplant.sdk.internal.callbacks;

import com.voximplant.sdk.call.ICall;

import java.util.Map;

public class OnIncomingCall extends Callback {
    private final ICall call;
    private final boolean videoCall;
    private final Map<String,String> headers;

    public OnIncomingCall(ICall call, boolean videoCall, Map<String,String> headers) {
        this.call = call;
        this.videoCall = videoCall;
        this.headers = headers;
    }

    public ICall getCall() {
        return call;
    }

    public boolean isVideoCall() {
        return videoCall;
    }

    public Map<String,String> getHeaders() {
        return headers;
    }
}
