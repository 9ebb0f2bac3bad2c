/*
 * Binder interface for delivering a result code and an optional Bundle. ResultReceiverStub is the
 * receiving side: it registers itself under DESCRIPTOR and, in onTransact, unpacks a send
 * transaction into onReceiveResult. asInterface returns the local object when the binder lives in
 * this process and otherwise wraps the binder in ResultReceiverProxy, whose onReceiveResult
 * throws, so results reach only a stub in the same process.
 */
package app.result;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {
    abstract class ResultReceiverStub extends Binder implements IResultReceiver {
        private static final String DESCRIPTOR = "android.support.v4.os.IResultReceiver";
        /**
         * This is the first user transaction code, and onTransact dispatches on it.
         */
        static final int TRANSACTION_send = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public ResultReceiverStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IResultReceiver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface finds a stub in this process that was registered in the
            // constructor, so callers can use it directly without parceling.
            if (iInterface != null && iInterface instanceof IResultReceiver) {
                return (IResultReceiver) iInterface;
            }

            return new ResultReceiverProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user transaction codes carry the interface token, so system codes such as
            // INTERFACE_TRANSACTION skip the check.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_send:
                    // Reads the int result code first, then the Bundle through ParcelHelper. No
                    // reply is written.
                    onReceiveResult(data.readInt(), ParcelHelper.readNullableParcelable(data, Bundle.CREATOR));
                    return true;
            }
            // Any other code falls back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class ResultReceiverProxy implements IResultReceiver {
            private IBinder remote;

            ResultReceiverProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                // Sending results to a remote receiver is not supported.
                throw new UnsupportedOperationException();
            }
        }
    }

    class ParcelHelper {
        /**
         * @param in Stream to read from
         * @param creator Factory for creating T instance
         * @return new T parcelable instance or null
         */
        private static <T> T readNullableParcelable(Parcel in, Parcelable.Creator<T> creator) {
            // A leading int of 0 means null. Any other value means the object follows in the
            // parcel.
            return in.readInt() != 0 ? creator.createFromParcel(in) : null;
        }
    }

    void onReceiveResult(int resultCode, Bundle resultData);
}
