/* Stand-in for the Voximplant VoIP SDK (com.voximplant.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.voximplant.sdk.call;

import java.util.Map;

public interface ICall {
    /** Starts the outgoing call; headers are sent with the call request. */
    void start(Map<String, String> headers);

    void hangup(Map<String, String> headers);

    void sendDTMF(String dtmf);

    void addCallListener(ICallListener listener);
}
