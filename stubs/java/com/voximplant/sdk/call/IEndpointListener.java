/* Stand-in for the Voximplant VoIP SDK (com.voximplant.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.voximplant.sdk.call;

public interface IEndpointListener {
    void onRemoteVideoStreamAdded(IEndpoint endpoint, IVideoStream videoStream);

    void onRemoteVideoStreamRemoved(IEndpoint endpoint, IVideoStream videoStream);

    void onEndpointInfoUpdated(IEndpoint endpoint);

    void onEndpointRemoved(IEndpoint endpoint);
}
