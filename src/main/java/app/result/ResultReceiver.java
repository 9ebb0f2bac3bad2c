/*
 * Parcelable holder for an IResultReceiver that lets a result be sent back. Writing it to a parcel
 * lazily creates a ReceiverCallbackStub and writes that stub's binder. Reading it back wraps the
 * binder through asInterface, which gives the local stub in the same process and a proxy
 * otherwise. Incoming results go to onReceiveResult, either posted to the handler when one is set
 * or run directly on the calling thread.
 */
package app.result;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public class ResultReceiver implements Parcelable{
    IResultReceiver receiver;
    final boolean isLocal;
    final Handler handler;

    public static final Creator<ResultReceiver> CREATOR = new Creator<ResultReceiver>() {
        @Override
        public ResultReceiver createFromParcel(Parcel in) {
            return new ResultReceiver(in);
        }

        @Override
        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Synchronized so that concurrent writes share one lazily created stub instead of each
        // making its own.
        synchronized (this) {
            if (receiver == null) {
                receiver = new ReceiverCallbackStub();
            }
            dest.writeStrongBinder(receiver.asBinder());
        }
    }

    ResultReceiver(Parcel in) {
        isLocal = false;
        handler = null;
        // Instances created from a parcel have no handler and are not local, so delivered results
        // run on the calling thread.
        receiver = IResultReceiver.ResultReceiverStub.asInterface(in.readStrongBinder());
    }

    /**
     * Hook for subclasses. By default it does nothing.
     */
    protected void onReceiveResult(int resultCode, Bundle resultData) {
    }

    class ReceiverCallbackStub extends IResultReceiver.ResultReceiverStub {
        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            if (handler != null) {
                handler.post(new ResultRunnable(resultCode, resultData));
            } else {
                ResultReceiver.this.onReceiveResult(resultCode, resultData);
            }
        }
    }

    class ResultRunnable implements Runnable {
        final int resultCode;
        final Bundle resultData;

        ResultRunnable(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run() {
            onReceiveResult(resultCode, resultData);
        }
    }
}
