/* Stand-in for the Voximplant VoIP SDK (com.voximplant.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.voximplant.sdk.internal.call;

import com.voximplant.sdk.call.IAudioStream;
import com.voximplant.sdk.call.IEndpoint;
import com.voximplant.sdk.call.IVideoStream;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A participant of a call with the streams it sends. */
public class Endpoint implements IEndpoint {
    private final List<IAudioStream> audioStreams = new CopyOnWriteArrayList<>();
    private final List<IVideoStream> videoStreams = new CopyOnWriteArrayList<>();

    public List<IAudioStream> getAudioStreams() {
        return audioStreams;
    }

    public List<IVideoStream> getVideoStreams() {
        return videoStreams;
    }
}
