/*
 * Works like ShowLoadingDialogTask on the activity's loading dialog, except that
 * setCancelable(false) stops the user from cancelling it, so it stays open until code such as
 * DismissLoadingDialogTask dismisses it.
 */
package app.login.loading;

import com.prilanor.android.module.base.LocalLoadingDialog;
import com.prilanor.android.module.base.mvp.LocalMVPActivityBase;

import app.login.state.LoadingTextTask;

public final class ShowNonCancelableLoadingTask implements Runnable {

    public final LocalMVPActivityBase activity;

    public final String text;

    public ShowNonCancelableLoadingTask(LocalMVPActivityBase activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        LocalMVPActivityBase componentActivity = this.activity;
        String text = this.text;
        LocalLoadingDialog loading = componentActivity.loadingDialog;
        // The text task is queued first, and only then is the dialog configured and shown.
        loading.post(new LoadingTextTask(loading, text));
        loading.setCancelable(false).setClickOutsideHide(false).show();
    }
}
