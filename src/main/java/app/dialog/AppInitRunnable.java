/*
 * Runnable that calls AppUtils.init when run. The application it is given is stored but not used
 * by run.
 */
package app.dialog;

import com.prilanor.android.app.core.ApplicationBase;

import app.util.AppUtils;

public final class AppInitRunnable implements Runnable {

    public final ApplicationBase application;

    public AppInitRunnable(ApplicationBase application) {
        this.application = application;
    }

    @Override
    public final void run() {
        AppUtils.init();
    }
}
