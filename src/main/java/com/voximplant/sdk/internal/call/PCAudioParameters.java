/*
 * Holds one call's audio settings for a WebRTC peer connection: the codec name, a start bitrate,
 * whether audio processing is off, and an enabled flag. Each constructor builds the media
 * constraints once from the processing choice, and package code reads the codec or toggles the
 * flag afterwards.
 */
package com.voximplant.sdk.internal.call;

import org.webrtc.MediaConstraints;

public class PCAudioParameters {

    private String codec = "opus";
    private boolean noProcessing = false;
    private int startBitrate = 0;
    boolean audioEnabled;

    MediaConstraints constraints = new MediaConstraints();

    public PCAudioParameters() {
        this.audioEnabled = true;
        this.initAudioConstraints(noProcessing);
    }

    /**
     * Stores the given codec as is, so getAudioCodec returns whatever is passed here, including
     * null.
     */
    public PCAudioParameters(int startBitrate, String codec, boolean disableAudioProcessing) {
        this.audioEnabled = true;
        this.startBitrate = startBitrate;
        this.codec = codec;
        this.noProcessing = disableAudioProcessing;
        this.initAudioConstraints(disableAudioProcessing);
    }

    /**
     * Appends four mandatory keys, all "false" when processing is disabled and all "true"
     * otherwise. Because it adds rather than replaces, it runs once per instance, from a
     * constructor.
     */
    private void initAudioConstraints(boolean disableAudioProcessing) {
        if(disableAudioProcessing) {
            this.constraints.mandatory.add(new MediaConstraints.KeyValuePair("googEchoCancellation", "false"));
            this.constraints.mandatory.add(new MediaConstraints.KeyValuePair("googAutoGainControl", "false"));
            this.constraints.mandatory.add(new MediaConstraints.KeyValuePair("googHighpassFilter", "false"));
            this.constraints.mandatory.add(new MediaConstraints.KeyValuePair("googNoiseSuppression", "false"));
        } else {
            this.constraints.mandatory.add(new MediaConstraints.KeyValuePair("googEchoCancellation", "true"));
            this.constraints.mandatory.add(new MediaConstraints.KeyValuePair("googAutoGainControl", "true"));
            this.constraints.mandatory.add(new MediaConstraints.KeyValuePair("googHighpassFilter", "true"));
            this.constraints.mandatory.add(new MediaConstraints.KeyValuePair("googNoiseSuppression", "true"));
        }
    }

    String getAudioCodec() {
        return this.codec;
    }

    /**
     * Changes only the flag and leaves the constraints built at construction as they were.
     */
    void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }
}
