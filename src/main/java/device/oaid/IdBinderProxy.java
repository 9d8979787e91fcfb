/*
 * Wraps a remote binder so one call can send the caller's package name, signature digest and ID
 * type to the other side and read back a single string. The caller supplies the transaction code,
 * and the descriptor is written as the interface token so the remote stub can check it.
 */
package device.oaid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.text.TextUtils;

public class IdBinderProxy implements IInterface {
    public IBinder binder;
    public String descriptor;

    public IdBinderProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }

    /**
     * Only non-empty arguments are written, so the remote side sees fewer strings when any are
     * empty. For example, ("pkg", "", "OUID") sends the token, "pkg", "OUID". Any failure,
     * including a remote exception raised by readException, returns "" after recycling both
     * parcels.
     */
    public String transactString(String packageName, String signature, String idType, int code) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken(this.descriptor);
            if (!TextUtils.isEmpty(packageName)) {
                data.writeString(packageName);
            }

            if (!TextUtils.isEmpty(signature)) {
                data.writeString(signature);
            }

            if (!TextUtils.isEmpty(idType)) {
                data.writeString(idType);
            }

            this.binder.transact(code, data, reply, 0);
            reply.readException();
            String result = reply.readString();
            data.recycle();
            reply.recycle();
            return result;
        } catch (Throwable e) {
            try {
                data.recycle();
                reply.recycle();
            } catch (Exception ignored) {
                ;
            }
            return "";
        }
    }
}
