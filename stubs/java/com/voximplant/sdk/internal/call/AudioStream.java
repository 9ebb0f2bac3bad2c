/* Stand-in for the Voximplant VoIP SDK (com.voximplant.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.voximplant.sdk.internal.call;

import com.voximplant.sdk.call.IAudioStream;

/** An audio track of a call. */
public class AudioStream implements IAudioStream {
    private final String audioStreamId;
    private boolean active = true;

    public AudioStream(String audioStreamId) {
        this.audioStreamId = audioStreamId;
    }

    @Override
    public String getAudioStreamId() {
        return audioStreamId;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
