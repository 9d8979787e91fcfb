/*
 * Tracks the binding to the log service: a connection stores an interface for the binder and links
 * the death recipient, and a disconnect clears it, so isConnected tells whether an interface is
 * held.
 */
package app.logcat.service

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import app.log2.LogAidlInterface

/*
* 日志服务通道连接对象
* */
class LogServiceConnection(
    recipient: IBinder.DeathRecipient
): ServiceConnection {

    private val deathRecipient: IBinder.DeathRecipient = recipient

    var aidl: LogAidlInterface? = null

    fun isConnected(): Boolean {
        return aidl != null
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        aidl = if (binder == null) {
            null
        } else {
            val localInterface = binder.queryLocalInterface("com.prilanor.android.logcat.ILogAidlInterface")
            // A binder whose local interface is already a LogAidlInterface is used directly;
            // otherwise calls go through a proxy over the binder.
            if (localInterface is LogAidlInterface) localInterface else LogAidlInterface.Stub.Proxy2(binder)
        }

        try {
            // A RemoteException here is ignored and the stored interface is kept.
            binder?.linkToDeath(deathRecipient, 0)
        } catch (e: RemoteException) {
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        aidl = null
    }
}
