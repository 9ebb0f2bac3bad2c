/* Stand-in for the Voximplant VoIP SDK (com.voximplant.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.voximplant.sdk.call;

import java.util.Map;

public interface ICallListener {
    void onCallConnected(ICall call, Map<String, String> headers);

    void onCallDisconnected(ICall call, Map<String, String> headers, boolean answeredElsewhere);

    void onCallRinging(ICall call, Map<String, String> headers);

    void onCallFailed(ICall call, int code, String description, Map<String, String> headers);

    void onCallAudioStarted(ICall call);

    void onSIPInfoReceived(ICall call, String type, String content, Map<String, String> headers);

    void onMessageReceived(ICall call, String text);

    void onLocalVideoStreamAdded(ICall call, IVideoStream videoStream);

    void onLocalVideoStreamRemoved(ICall call, IVideoStream videoStream);

    void onICETimeout(ICall call);

    void onICECompleted(ICall call);

    void onEndpointAdded(ICall call, IEndpoint endpoint);

    void onCallStatsReceived(ICall call, CallStats callStats);
}
