/* Stand-in for the Voximplant VoIP SDK (com.voximplant.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.voximplant.sdk.call;

/** Statistics of a remote audio stream. */
public class InboundAudioStats {
    public double timestamp;
    public int jitterBufferMs;
    public long bytesReceived;
    public long packetsReceived;
    public int packetsLost;
    public double loss;
    public String codec;
}
