/*
 * Shared stateless dialog listener that exits the application through AppCrashMonitor's
 * application API, whichever button was pressed.
 */
package app.startup;

import android.content.DialogInterface;

import com.selvinor.SelneLio.AppCrashMonitor;

public final class ExitOnClickListener implements DialogInterface.OnClickListener {
    public final static ExitOnClickListener INSTANCE = new ExitOnClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppCrashMonitor.apiApplication.exit();
    }
}
