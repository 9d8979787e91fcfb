/*
 * Runnable that applies a hint text to a LoadingDialog's hint view. Text that is not empty is
 * shown, while null or empty text hides the view. Both fields are fixed at construction.
 */
package app.base.dialog.action;

import android.text.TextUtils;
import android.view.View;

import com.prilanor.android.app.common.dialog.LoadingDialog;

public final class LoadingMessageUpdater implements Runnable {

    public final LoadingDialog dialog;

    public final String text;

    public LoadingMessageUpdater(LoadingDialog dialog, String text) {
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public final void run() {
        if (!TextUtils.isEmpty(text)) {
            dialog.hintView.setVisibility(View.VISIBLE);
            dialog.hintView.setText(text);
        } else {
            dialog.hintView.setVisibility(View.GONE);
        }
    }
}
