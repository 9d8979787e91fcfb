/*
 * Declares the two-call binder contract for the log-writing service and both of its ends. Stub
 * unpacks incoming parcels and calls the implementation. Proxy2 packs a caller's arguments into
 * parcels and sends them through a remote IBinder. Both sides use the same interface descriptor
 * string, and booleans travel as an int that is 1 or 0.
 */
package app.log2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;



/**
 * Binder interface for the log file-writing service. Transaction codes are 1 for setTagEnabled, 2
 * and 3 for flushing both writers (through setFileWriting), and 4 for setFileWriting. Proxy2 and onTransact must agree on both the codes
 * and the argument order.
 */
public interface LogAidlInterface extends IInterface {
    void setFileWriting(boolean enabled) throws RemoteException;

    void setTagEnabled(String tag, boolean enabled) throws RemoteException;

    public static abstract class Stub extends Binder implements LogAidlInterface {
        public static final int NO_RESULT = 0;

        /**
         * Registers this object under the descriptor, so a same-process lookup of that descriptor
         * can return it directly.
         */
        public Stub() {
            attachInterface(this, "com.prilanor.android.logcat.ILogAidlInterface");
        }

        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
            if (i == 1) {
                parcel.enforceInterface("com.prilanor.android.logcat.ILogAidlInterface");
                String readString = parcel.readString();
                boolean enabled = parcel.readInt() != 0;
                setTagEnabled(readString, enabled);
                parcel2.writeNoException();
                return true;
            } else if (i == 2 || i == 3) {
                // Flushes both writers: the system file (true) first, then the app file.
                parcel.enforceInterface("com.prilanor.android.logcat.ILogAidlInterface");
                setFileWriting(true);
                setFileWriting(false);
                parcel2.writeNoException();
                return true;
            } else if (i != 4) {
                // Codes other than 1 to 4 and the interface query fall through to Binder's default
                // handling.
                if (i != INTERFACE_TRANSACTION) {
                    return super.onTransact(i, parcel, parcel2, flags);
                }
                parcel2.writeString("com.prilanor.android.logcat.ILogAidlInterface");
                return true;
            } else {
                parcel.enforceInterface("com.prilanor.android.logcat.ILogAidlInterface");
                boolean fileWriting = parcel.readInt() != 0;
                setFileWriting(fileWriting);
                parcel2.writeNoException();
                return true;
            }
        }

        /**
         * Client side: each method writes the token, then its arguments in the order onTransact
         * reads them; no method here sends code 2 or 3.
         */
        public static class Proxy2 implements LogAidlInterface {
            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void setTagEnabled(String tag, boolean enabled) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.prilanor.android.logcat.ILogAidlInterface");
                    obtain.writeString(tag);
                    obtain.writeInt(enabled ? 1 : 0);
                    // The transact result is not acted on; readException rethrows any exception
                    // the Stub side wrote into the reply.
                    if (!this.remote.transact(1, obtain, obtain2, 0)) {
                        int i = Stub.NO_RESULT;
                    }
                    obtain2.readException();
                } finally {
                    // Placed in finally, so both pooled parcels are returned even when transact
                    // throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void setFileWriting(boolean enabled) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.prilanor.android.logcat.ILogAidlInterface");
                    obtain.writeInt(enabled ? 1 : 0);
                    // Code 4 matches the single-argument setFileWriting branch of onTransact.
                    if (!this.remote.transact(4, obtain, obtain2, 0)) {
                        int i = Stub.NO_RESULT;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
