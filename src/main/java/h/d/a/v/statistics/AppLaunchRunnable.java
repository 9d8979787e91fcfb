/*
 * Uploads cached statistics under the "app_launch" classify once: the first run clears the shared
 * appLaunchPending flag before uploading, so later runs skip the upload unless the flag is set
 * again.
 */
package h.d.a.v.statistics;

import android.content.Context;

public final class AppLaunchRunnable implements Runnable {
    public final Context context;

    public AppLaunchRunnable(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Context context = this.context;
        if (StatReporter.appLaunchPending) {
            StatReporter.appLaunchPending = false;
            StatReporter.uploadStats(context, "app_launch");
        }
    }
}
