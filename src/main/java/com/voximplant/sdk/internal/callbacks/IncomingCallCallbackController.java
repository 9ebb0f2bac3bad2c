/*
 * Queues incoming-call events and hands them to the listener on the shared callback executor.
 * Adding an event or setting a non-null listener schedules a drain. The drain polls the queue in
 * FIFO order and calls onIncomingCall with each event's call, video flag and headers. While no
 * listener is set, events stay queued and are delivered once setIncomingCallListener provides one.
 */
package com.voximplant.sdk.internal.callbacks;

import com.voximplant.sdk.client.IClientIncomingCallListener;
import com.voximplant.sdk.internal.Logger;
import com.voximplant.sdk.internal.SharedData;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public class IncomingCallCallbackController {
    private IClientIncomingCallListener incomingCallListener;
    private ConcurrentLinkedQueue<Callback> incomingCallCallbackQueue = new ConcurrentLinkedQueue<>();
    private Executor callbackExecutor = SharedData.getCallbackExecutor();

    private void runIncomingCallCallbackQueue() {
        callbackExecutor.execute(() -> {
            while (!incomingCallCallbackQueue.isEmpty()) {
                // The field is copied into a local once per event, so this event's null check and
                // its dispatch use the same listener.
                IClientIncomingCallListener listener = incomingCallListener;
                if (listener == null) {
                    break;
                }
                Callback callback = incomingCallCallbackQueue.poll();
                // Only OnIncomingCall is dispatched; any other callback type taken from this queue
                // is removed without notification.
                if (callback instanceof OnIncomingCall) {
                    OnIncomingCall event = (OnIncomingCall) callback;
                    Logger.i("Invoke onIncomingCall");
                    listener.onIncomingCall(event.getCall(), event.isVideoCall(), event.getHeaders());
                }
            }
        });
    }

    /**
     * Enqueue first, then schedule, so an incoming call that arrives before a listener is
     * registered is delivered later instead of lost.
     */
    public void addIncomingCallCallbackToQueue(Callback callback) {
        incomingCallCallbackQueue.add(callback);
        if (incomingCallListener != null) {
            runIncomingCallCallbackQueue();
        }
    }

    /**
     * Setting null leaves queued events in place and schedules nothing; a drain already running
     * stops at its next listener check.
     */
    public void setIncomingCallListener(IClientIncomingCallListener listener) {
        this.incomingCallListener = listener;
        if (listener != null) {
            runIncomingCallCallbackQueue();
        }
    }
}
