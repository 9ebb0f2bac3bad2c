/* Stand-in for the Voximplant VoIP SDK (com.voximplant.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.voximplant.sdk.call;

/** Statistics of a local audio stream. */
public class OutboundAudioStats {
    public double timestamp;
    public double audioLevel;
    public long bytesSent;
    public long packetsSent;
    public String codec;
}
