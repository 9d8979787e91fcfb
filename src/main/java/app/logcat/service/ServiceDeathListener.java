/*
 * Reacts when the remote log-writing binder dies by asking LogFileWriteHelper to reconnect with
 * the stored context and name.
 */
package app.logcat.service;

import android.content.Context;
import android.os.IBinder;

import com.prilanor.android.logcat.printer.file.LogFileWriteHelper;

public final class ServiceDeathListener implements IBinder.DeathRecipient {
    public final Context context;
    public final String name;

    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        Context context = this.context;
        String name = this.name;
        // Fires only if this object was registered on the binder through linkToDeath.
        LogFileWriteHelper.INSTANCE.reconnect(context, name);
    }

    public ServiceDeathListener(Context context, String name) {
        this.context = context;
        this.name = name;
    }
}
