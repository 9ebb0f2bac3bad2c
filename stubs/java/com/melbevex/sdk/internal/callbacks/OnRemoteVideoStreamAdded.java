/* Stand-in for the Melbevex VoIP SDK (com.melbevex.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.IEndpoint;
import com.melbevex.sdk.call.IVideoStream;

public class OnRemoteVideoStreamAdded extends Callback {
    private final IEndpoint endpoint;
    private final IVideoStream videoStream;

    public OnRemoteVideoStreamAdded(IEndpoint endpoint, IVideoStream videoStream) {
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
