/*
 * Shows the activity's loading dialog with a message, and lets the user cancel it but not hide it
 * by touching outside it.
 */
package app.login.loading;

import com.prilanor.android.module.base.LocalLoadingDialog;
import com.prilanor.android.module.base.mvp.LocalMVPActivityBase;

import app.login.state.LoadingTextTask;

public final class ShowLoadingDialogTask implements Runnable {

    public final LocalMVPActivityBase activity;

    public final String text;

    public ShowLoadingDialogTask(LocalMVPActivityBase activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        LocalMVPActivityBase componentActivity = this.activity;
        String text = this.text;
        LocalLoadingDialog loading = componentActivity.loadingDialog;
        // The text is applied by a LoadingTextTask queued on the dialog rather than set directly,
        // and it is queued before the dialog is configured and shown.
        loading.post(new LoadingTextTask(loading, text));
        loading.setCancelable(true).setClickOutsideHide(false).show();
    }
}
