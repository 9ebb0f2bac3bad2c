/*
 * Buffers connection lifecycle events and delivers them on the shared callback executor to the
 * session listener. Adding an event or setting a non-null listener schedules a drain. The drain
 * polls in FIFO order and rereads the listener before each event. It maps OnConnectionEstablished,
 * OnConnectionFailed and OnConnectionClosed to the listener's matching methods, passing the error
 * only for failures.
 */
package com.voximplant.sdk.internal.callbacks;

import com.voximplant.sdk.client.IClientSessionListener;
import com.voximplant.sdk.internal.Logger;
import com.voximplant.sdk.internal.SharedData;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public class SessionCallbackController {
    /**
     * Declared volatile, so a listener change made on another thread is seen by a running drain at
     * its next iteration, which the setter's documented behaviour depends on.
     */
    private volatile IClientSessionListener sessionListener;
    private ConcurrentLinkedQueue<Callback> sessionCallbacksQueue = new ConcurrentLinkedQueue<>();
    private Executor callbackExecutor = SharedData.getCallbackExecutor();


    private void runSessionCallbackQueue() {
        callbackExecutor.execute(() -> {
            while (!sessionCallbacksQueue.isEmpty()) {
                // The local copy keeps one listener for this whole event, even if the field is
                // changed while the event is dispatched.
                IClientSessionListener listener = sessionListener;
                if (listener == null) {
                    break;
                }
                // If a concurrent drain emptied the queue after the isEmpty check, poll returns
                // null and none of the branches fire.
                Callback callback = sessionCallbacksQueue.poll();
                if (callback instanceof OnConnectionEstablished) {
                    Logger.i("Invoke onConnectionEstablished");
                    listener.onConnectionEstablished();
                }
                if (callback instanceof OnConnectionFailed) {
                    Logger.i("Invoke onConnectionFailed");
                    OnConnectionFailed event = (OnConnectionFailed) callback;
                    listener.onConnectionFailed(event.getError());
                }
                if (callback instanceof OnConnectionClosed) {
                    Logger.i("Invoke onConnectionClosed");
                    listener.onConnectionClosed();
                }
            }
        });
    }

    /**
     * The event is enqueued before the listener check, so an event raised while no listener is set
     * is kept rather than dropped.
     */
    public void addSessionCallbackToQueue(Callback callback) {
        sessionCallbacksQueue.add(callback);
        if (sessionListener != null) {
            runSessionCallbackQueue();
        }
    }

    /**
     * Passing null stops further delivery, including in a drain already running, and events keep accumulating until
     * a listener is set again.
     */
    public void setSessionListener(IClientSessionListener sessionListener) {
        this.sessionListener = sessionListener;
        if (sessionListener != null) {
            runSessionCallbackQueue();
        }
    }
}
