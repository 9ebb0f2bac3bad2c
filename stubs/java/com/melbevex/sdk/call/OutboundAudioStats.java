/* Stand-in for the Melbevex VoIP SDK (com.melbevex.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.melbevex.sdk.call;

/** Statistics of a local audio stream. */
public class OutboundAudioStats {
    public double timestamp;
    public double audioLevel;
    public long bytesSent;
    public long packetsSent;
    public String codec;
}
