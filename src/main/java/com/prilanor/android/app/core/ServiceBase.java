/*
 * An abstract base for Android services that ties a SafeHandler's lifecycle to the service. The
 * handler is created in the constructor and exited after the platform's onDestroy. It is restarted
 * on rebind and stopped on unbind. Binding hands out no binder, and restart behaviour is chosen
 * per start intent.
 */
package com.prilanor.android.app.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import app.dialog.SafeHandler;
import app.log2.Logger;

public abstract class ServiceBase extends Service {

    /**
     * Created once per instance in the constructor; subclasses share it for the service's whole
     * life.
     */
    public final SafeHandler lifecycleHelper;
    
    public ServiceBase() {
        Logger.ofClass(this);
        this.lifecycleHelper = new SafeHandler(this);
    }
    
    @Override
    @CallSuper
    public void onDestroy() {
        super.onDestroy();
        lifecycleHelper.exit();
    }

    @Override
    public void onRebind(final Intent intent) {
        lifecycleHelper.tryStart();
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        int res = super.onStartCommand(intent, flags, startId);
        // An intent without the extra counts as true and keeps super's mode; a null intent, as on
        // a system restart, or an extra of false gives START_NOT_STICKY.
        if (intent != null && intent.getBooleanExtra("start_sticker", true)) {
            return res;
        } else {
            return START_NOT_STICKY;
        }
    }
    
    @Override
    public boolean onUnbind(Intent intent){
        lifecycleHelper.stop();
        return super.onUnbind(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
