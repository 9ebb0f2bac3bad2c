/*
 * Buffers endpoint events in a thread-safe FIFO queue and delivers them on the shared callback
 * executor to a weakly held listener. Adding an event or setting a live listener schedules a drain
 * task. The drain polls events in order and calls the listener method that matches each event
 * type, until the queue is empty or the listener has been collected. Events recorded before any
 * listener exists wait in the queue until setEndpointListener supplies one.
 */
package com.voximplant.sdk.internal.callbacks;

import com.voximplant.sdk.call.IEndpointListener;
import com.voximplant.sdk.internal.Logger;
import com.voximplant.sdk.internal.SharedData;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public class EndpointCallbackController {
    /**
     * Held weakly so this controller does not keep the listener reachable; it stays null until
     * setEndpointListener is first called, which is why addEndpointCallbackToQueue checks it for
     * null before calling get().
     */
    private WeakReference<IEndpointListener> mEndpointListener;
    private ConcurrentLinkedQueue<Callback> mEndpointCallCallbackQueue = new ConcurrentLinkedQueue<>();
    private Executor mCallbackExecutor = SharedData.getCallbackExecutor();

    private void runEndpointCallbackQueue() {
        // Each call submits its own drain task, so several may be pending; a later task that finds
        // the queue already empty exits at once.
        mCallbackExecutor.execute(() -> {
            while (!mEndpointCallCallbackQueue.isEmpty()) {
                // Once the weakly held listener is gone, the remaining callbacks stay queued
                IEndpointListener listener = mEndpointListener.get();
                if (listener == null) break;
                // poll can return null if another drain took the last event after the isEmpty
                // check; every instanceof test then fails and nothing is invoked.
                Callback callback = mEndpointCallCallbackQueue.poll();
                // The type checks are independent, so a callback of any other type is polled and
                // discarded without a listener call.
                if (callback instanceof OnRemoteVideoStreamAdded) {
                    Logger.i("Invoke onRemoteVideoStreamAdded");
                    OnRemoteVideoStreamAdded event = (OnRemoteVideoStreamAdded) callback;
                    listener.onRemoteVideoStreamAdded(event.getEndpoint(), event.getVideoStream());
                }
                if (callback instanceof OnRemoteVideoStreamRemoved) {
                    Logger.i("Invoke onRemoteVideoStreamRemoved");
                    OnRemoteVideoStreamRemoved event = (OnRemoteVideoStreamRemoved) callback;
                    listener.onRemoteVideoStreamRemoved(event.getEndpoint(), event.getVideoStream());
                }
                if (callback instanceof OnEndpointInfoUpdated) {
                    Logger.i("Invoke onEndpointInfoUpdated");
                    listener.onEndpointInfoUpdated(((OnEndpointInfoUpdated) callback).getEndpoint());
                }
                if (callback instanceof OnEndpointRemoved) {
                    Logger.i("Invoke onEndpointRemoved");
                    listener.onEndpointRemoved(((OnEndpointRemoved) callback).getEndpoint());
                }
            }
        });
    }

    /**
     * The event is enqueued before the listener check, so it is kept rather than dropped while no
     * live listener exists.
     */
    public void addEndpointCallbackToQueue(Callback callback) {
        mEndpointCallCallbackQueue.add(callback);
        if (mEndpointListener != null && mEndpointListener.get() != null) {
            runEndpointCallbackQueue();
        }
    }

    /**
     * Passing null still replaces the reference; its get() then returns null, so no drain runs and
     * events keep accumulating.
     */
    public void setEndpointListener(IEndpointListener endpointListener) {
        this.mEndpointListener = new WeakReference<>(endpointListener);
        if (mEndpointListener.get() != null) {
            runEndpointCallbackQueue();
        }
    }
}
