/*
 * Stateless dialog listener, shared through INSTANCE, that restarts the app process using the
 * application object from AppCrashMonitor, whichever button was pressed.
 */
package app.startup;

import android.content.DialogInterface;

import com.selvinor.SelneLio.AppCrashMonitor;

import app.util.AppUtils;

public final class ApplicationRestartListener implements DialogInterface.OnClickListener {
    public static final ApplicationRestartListener INSTANCE = new ApplicationRestartListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.restartProcess(AppCrashMonitor.apiApplication.getApplication());
    }
}
