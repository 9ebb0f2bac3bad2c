/* Stand-in for the Voximplant VoIP SDK (com.voximplant.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.voximplant.sdk.call;

import java.util.Map;

/** Statistics of what one call participant sends. */
public class EndpointStats {
    public double timestamp;
    public long totalBytesReceived;
    public long totalPacketsReceived;
    public long audioBytesReceived;
    public long audioPacketsReceived;
    public int audioPacketsLost;
    public long videoBytesReceived;
    public long videoPacketsReceived;
    public int videoPacketsLost;
    public Map<IAudioStream, InboundAudioStats> remoteAudioStats;
    public Map<IVideoStream, InboundVideoStats> remoteVideoStats;
}
