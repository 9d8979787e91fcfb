/*
 * Runs the application's asyncSetup on whatever thread executes this Runnable, telling it whether
 * PreferenceStore found the initialized flag, hands any Exception to onExceptionCatch, and logs
 * the elapsed time in every case.
 */
package app.dialog;

import com.prilanor.android.app.core.ApplicationBase;

import app.util.AppUtils;

public final class AsyncSetupTask implements Runnable {
    public final ApplicationBase app;

    public AsyncSetupTask(ApplicationBase app) {
        this.app = app;
    }

    @Override
    public final void run() {
        long ts0 = System.currentTimeMillis();
        try {
            app.asyncSetup(PreferenceStore.instance.initialized);
        } catch (Exception e) {
            app.onExceptionCatch(e);
        } finally {
            long ts1 = System.currentTimeMillis();
            AppUtils.logCost(ApplicationBase.LOGCAT, ts0, ts1, ts1, "execute async tasks");
        }
    }
}
