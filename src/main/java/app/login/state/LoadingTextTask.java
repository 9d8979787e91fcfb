/*
 * Runnable that sets a loading dialog's hint text. It shows the hint view for a non-empty message,
 * and for a null or empty one hides it with GONE, so the view takes no space.
 */
package app.login.state;

import android.text.TextUtils;
import android.view.View;

import com.prilanor.android.module.base.LocalLoadingDialog;

public final class LoadingTextTask implements Runnable {

    public final LocalLoadingDialog dialog;

    public final String message;

    @Override
    public final void run() {
        if (!TextUtils.isEmpty(message)) {
            dialog.hintView.setVisibility(View.VISIBLE);
            dialog.hintView.setText(message);
        } else {
            dialog.hintView.setVisibility(View.GONE);
        }
    }

    public LoadingTextTask(LocalLoadingDialog dialog, String message) {
        this.dialog = dialog;
        this.message = message;
    }
}
