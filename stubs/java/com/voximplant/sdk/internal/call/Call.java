/* Stand-in for the Voximplant VoIP SDK (com.voximplant.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.voximplant.sdk.internal.call;

import com.voximplant.sdk.call.CallSettings;
import com.voximplant.sdk.call.ICall;
import com.voximplant.sdk.call.ICallListener;
import com.voximplant.sdk.internal.Logger;
import com.voximplant.sdk.internal.SharedData;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Stand-in outgoing call: start() reports ringing and then an answered call (no audio flows),
 * unless the bank's side refuses it from what the app sent: 603 (declined) when the "X-Phone"
 * header that names the caller is empty, 503 (unavailable) while another call is under way.
 * hangup() reports the disconnect. The DTMF tones sent are kept in {@link #getSentDtmf()}.
 * Listener calls run on the SDK callback executor, after the code that started the call has
 * added its listener.
 */
public class Call implements ICall {
    /** The call that is under way (started, answered, not hung up), if any. */
    private static Call underWay;

    private final String number;
    private final CallSettings callSettings;
    private final List<ICallListener> listeners = new CopyOnWriteArrayList<>();
    private final Executor executor = SharedData.getCallbackExecutor();
    private final StringBuilder sentDtmf = new StringBuilder();
    private Map<String, String> headers = Collections.emptyMap();
    private boolean started;
    private boolean ended;

    public Call(String number, CallSettings callSettings) {
        this.number = number;
        this.callSettings = callSettings;
    }

    @Override
    public synchronized void start(Map<String, String> headers) {
        if (started) {
            return;
        }
        started = true;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
        Logger.i("Call " + number + ": start, headers " + this.headers);
        String caller = this.headers.get("X-Phone");
        int refusal;
        synchronized (Call.class) {
            refusal = caller == null || caller.isEmpty() ? 603 : underWay != null ? 503 : 0;
            if (refusal == 0) underWay = this;
        }
        if (refusal != 0) {
            ended = true;
            Logger.i("Call " + number + ": failed " + refusal);
            executor.execute(() -> {
                for (ICallListener listener : listeners) {
                    listener.onCallFailed(this, refusal, refusal == 603 ? "Decline" : "Service Unavailable",
                            Collections.<String, String>emptyMap());
                }
            });
            return;
        }
        executor.execute(() -> {
            for (ICallListener listener : listeners) {
                if (!ended) listener.onCallRinging(this, Collections.<String, String>emptyMap());
            }
            for (ICallListener listener : listeners) {
                if (!ended) listener.onCallConnected(this, Collections.<String, String>emptyMap());
            }
            for (ICallListener listener : listeners) {
                if (!ended) listener.onCallAudioStarted(this);
            }
        });
    }

    @Override
    public synchronized void hangup(Map<String, String> headers) {
        if (ended) {
            return;
        }
        ended = true;
        synchronized (Call.class) {
            if (underWay == this) underWay = null;
        }
        Logger.i("Call " + number + ": hangup");
        if (started) {
            executor.execute(() -> {
                for (ICallListener listener : listeners) {
                    listener.onCallDisconnected(this, Collections.<String, String>emptyMap(), false);
                }
            });
        }
    }

    @Override
    public synchronized void sendDTMF(String dtmf) {
        Logger.i("Call " + number + ": DTMF " + dtmf);
        sentDtmf.append(dtmf);
    }

    @Override
    public void addCallListener(ICallListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /** The number the call was placed to. */
    public String getNumber() {
        return number;
    }

    /** The headers given to start(). */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public CallSettings getCallSettings() {
        return callSettings;
    }

    /** The DTMF tones sent so far, in order. */
    public synchronized String getSentDtmf() {
        return sentDtmf.toString();
    }
}
