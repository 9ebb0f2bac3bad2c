/* Stand-in for the Voximplant VoIP SDK (com.voximplant.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.voximplant.sdk.internal.callbacks;

import com.voximplant.sdk.call.IEndpoint;

public class OnEndpointInfoUpdated extends Callback {
    private final IEndpoint endpoint;

    public OnEndpointInfoUpdated(IEndpoint endpoint) {
        this.endpoint = endpoint;
    }

    public IEndpoint getEndpoint() {
        return endpoint;
    }
}
