/*
 * Shows the activity's loading dialog with a message, attaches a DialogDismissPolicy as its
 * loadingListener and queues a visibility change before showing it. Unlike ShowLoadingDialogTask,
 * the dialog cannot be cancelled.
 */
package app.login.loading;

import com.prilanor.android.module.base.LocalLoadingDialog;
import com.prilanor.android.module.base.mvp.LocalMVPActivityBase;

import app.base.dialog.action.DialogDismissPolicy;
import app.login.state.LoadingTextTask;
import app.login.state.LoadingVisibilityTask;

public final class ShowLoadingWithDataTask implements Runnable {

    public final LocalMVPActivityBase activity;

    public final String text;

    public final DialogDismissPolicy policy;

    public ShowLoadingWithDataTask(LocalMVPActivityBase activity, String text, DialogDismissPolicy actionEntity) {
        this.activity = activity;
        this.text = text;
        this.policy = actionEntity;
    }

    @Override
    public final void run() {
        LocalMVPActivityBase componentActivity = this.activity;
        String text = this.text;
        DialogDismissPolicy entity = this.policy;
        LocalLoadingDialog loading = componentActivity.loadingDialog;
        loading.post(new LoadingTextTask(loading, text));
        // The policy is stored on the dialog before show is called, so it is already set when the
        // dialog appears; a null policy is stored as it is.
        loading.loadingListener = entity;
        // Queued after the text task, so the two run in that order on the dialog's queue.
        loading.post(new LoadingVisibilityTask(loading, true));
        loading.setCancelable(false).setClickOutsideHide(false).show();
    }
}
