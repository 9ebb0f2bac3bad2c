package com.voximplant.sdk.hardware;

/**
 * Interface for sending custom video frames.
 */
public interface ICustomVideoSource {
    /**
     * Use this method to pass a received video frame.
     * @param videoFrame - buffer with frame data
     * @param offset - offset
     * @param length - length
     */
    void sendFrame(byte[] videoFrame, int offset, int length);

    /**
     * Use this method to set a listener for video source to receive video source events.
     * @param listener - interface implementation
     */
    void setCustomVideoSourceListener(ICustomVideoSourceListener listener);

    /**
     * Call this method to release current custom video source instance
     */
    void release();
}
