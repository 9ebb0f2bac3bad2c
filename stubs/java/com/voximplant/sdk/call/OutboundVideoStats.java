/* Stand-in for the Voximplant VoIP SDK (com.voximplant.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.voximplant.sdk.call;

/** Statistics of a local video stream. */
public class OutboundVideoStats {
    public double timestamp;
    public int frameWidth;
    public int frameHeight;
    public int cameraFrameWidth;
    public int cameraFrameHeight;
    public int fps;
    public long bytesSent;
    public long packetsSent;
    public double targetBitrate;
    public double encoderBitrate;
    public String codec;
}
