/*
 * Holds video settings: a preferred codec, a start bitrate and four flags, where only camera
 * mirroring starts on. Package code reads the flags directly and the codec through getCodec.
 */
package com.voximplant.sdk.internal.call;

import com.voximplant.sdk.call.VideoCodec;
import com.voximplant.sdk.internal.Logger;

public class PCVideoParameters {
    /**
     * VP8 is used until setCodec is called.
     */
    private VideoCodec codec = VideoCodec.VP8;
    private int startBitrate;

    VideoCodec getCodec() { return codec; }

    boolean videoSendEnabled = false;
    boolean videoReceiveEnabled = false;
    boolean localFramesInByteBuffers = false;
    boolean cameraMirroring = true;


    PCVideoParameters() {}

    /**
     * Stores the codec without any check and logs it at debug level.
     */
    public void setCodec(VideoCodec codec) {
        this.codec = codec;
        Logger.d("PCVideoParameters: Preferred video codec: " + codec);
    }
}
