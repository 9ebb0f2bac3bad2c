/* Stand-in for the Melbevex VoIP SDK (com.melbevex.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.melbevex.sdk.internal.call;

import com.melbevex.sdk.call.IAudioStream;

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
