/* Stand-in for the Voximplant VoIP SDK (com.voximplant.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.voximplant.sdk.internal.proto;

import java.util.ArrayList;

/** A signaling message about a call: params[0] is the call id. */
public class WSMessageCall extends WSMessage {
    public WSMessageCall(ArrayList params) {
        super(params);
    }

    public WSMessageCall() {
        super();
    }
}
