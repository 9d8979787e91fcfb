package app.startup;

import android.content.DialogInterface;

import com.prilanor.android.app.core.ActivityBase;

public final class CrashRestartListener implements DialogInterface.OnClickListener {
    public final ActivityBase activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityBase activity = this.activity;
        // The dialog is dismissed and the crash tag is set before the activity is recreated.
        dialog.dismiss();
        activity.setTag("crash", Boolean.TRUE);
        activity.recreate();
    }

    public CrashRestartListener(ActivityBase activity) {
        this.activity = activity;
    }
}
