/*
 * Click listener that cancels its DefaultProgressDialog when a view it is attached to is clicked;
 * the view argument is unused.
 */
package app.base.dialog.action;

import android.view.View;

import com.prilanor.android.app.common.dialog.DefaultProgressDialog;

public final class ProgressCancelListener implements View.OnClickListener {

    public final DefaultProgressDialog dialog;

    public ProgressCancelListener(DefaultProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.cancel();
    }
}
