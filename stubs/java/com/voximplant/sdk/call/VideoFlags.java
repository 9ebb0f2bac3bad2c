/* Stand-in for the Voximplant VoIP SDK (com.voximplant.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.voximplant.sdk.call;

public class VideoFlags {
    public boolean receiveVideo;
    public boolean sendVideo;

    public VideoFlags(boolean receiveVideo, boolean sendVideo) {
        this.receiveVideo = receiveVideo;
        this.sendVideo = sendVideo;
    }
}
