/*
 * Runnable that shows or hides a loading dialog's cancel view and adjusts the hint's margin to
 * match.
 */
package app.login.state;

import android.view.View;
import android.view.ViewGroup;

import com.prilanor.android.module.base.LocalLoadingDialog;

import app.ui.effect.ViewUtils2;

public final class LoadingVisibilityTask implements Runnable {

    public final LocalLoadingDialog dialog;

    public final boolean visible;

    @Override
    public final void run() {
        // The hint gets an 11dp end margin while the cancel view is visible and none while it is
        // gone; the cast requires the hint's layout params to be margin params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dialog.hintView.getLayoutParams();
        params.setMarginEnd(visible ? ViewUtils2.dpToPx(dialog.getContext(), 11.0F) : 0);
        dialog.hintView.setLayoutParams(params);
        dialog.cancelView.setVisibility(!visible ? View.GONE : View.VISIBLE);
    }

    public LoadingVisibilityTask(LocalLoadingDialog dialog, boolean visible) {
        this.dialog = dialog;
        this.visible = visible;
    }
}
