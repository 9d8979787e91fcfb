/*
 * Dismisses the activity's loadingDialog when run, so the dismissal can be queued like the show
 * tasks beside it.
 */
package app.login.loading;

import com.prilanor.android.module.base.mvp.LocalMVPActivityBase;

public final class DismissLoadingDialogTask implements Runnable {

    public final LocalMVPActivityBase activity;

    public DismissLoadingDialogTask(LocalMVPActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.loadingDialog.dismiss();
    }
}
