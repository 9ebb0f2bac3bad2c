/* Stand-in for the Voximplant VoIP SDK (com.voximplant.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.voximplant.sdk.internal.call;

import com.voximplant.sdk.call.IVideoStream;

/** A video track of a call. */
public class VideoStream implements IVideoStream {
    private final String videoStreamId;
    private boolean active = true;

    public VideoStream(String videoStreamId) {
        this.videoStreamId = videoStreamId;
    }

    @Override
    public String getVideoStreamId() {
        return videoStreamId;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
