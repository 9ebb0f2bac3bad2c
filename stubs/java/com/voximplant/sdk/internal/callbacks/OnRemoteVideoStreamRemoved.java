/* Stand-in for the Voximplant VoIP SDK (com.voximplant.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.voximplant.sdk.internal.callbacks;

import com.voximplant.sdk.call.IEndpoint;
import com.voximplant.sdk.call.IVideoStream;

public class OnRemoteVideoStreamRemoved extends Callback {
    private final IEndpoint endpoint;
    private final IVideoStream videoStream;

    public OnRemoteVideoStreamRemoved(IEndpoint endpoint, IVideoStream videoStream) {
        this.endpoint = endpoint;
        this.videoStream = videoStream;
    }

    public IEndpoint getEndpoint() {
        return endpoint;
    }

    public IVideoStream getVideoStream() {
        return videoStream;
    }
}
