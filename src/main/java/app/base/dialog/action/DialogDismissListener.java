/*
 * Click listener that dismisses the DialogOptions it was built with; it ignores the clicked view,
 * so it can be attached to any view.
 */
package app.base.dialog.action;

import android.view.View;

import com.prilanor.android.app.common.dialog.DialogOptions;

public final class DialogDismissListener implements View.OnClickListener {
    public final DialogOptions options;

    public DialogDismissListener(DialogOptions options) {
        this.options = options;
    }

    @Override
    public final void onClick(View v) {
        options.dismiss();
    }
}
