/*
 * Cancel-click handler for a loading dialog that tells the dialog's loading listener first and
 * then dismisses the dialog.
 */
package app.login.state;

import android.view.View;

import com.prilanor.android.module.base.LocalLoadingDialog;

public final class LoadingCancelClickListener implements View.OnClickListener {

    public final LocalLoadingDialog dialog;

    @Override
    public final void onClick(View v) {
        // loadingListener is called without a null check, so it must be set.
        dialog.loadingListener.onCancel(dialog);
        dialog.dismiss();
    }

    public LoadingCancelClickListener(LocalLoadingDialog dialog) {
        this.dialog = dialog;
    }
}
