/*
 * Item click listener that first dismisses its DialogOptions, then passes the clicked Option2 and
 * its position to the options' listener when one is set.
 */
package app.base.dialog.action;

import com.prilanor.android.app.common.dialog.DialogOptions;

import app.recycler.adapter.ItemClickListener;

public final class DialogResultListener implements ItemClickListener {
    public final DialogOptions options;

    public DialogResultListener(DialogOptions options) {
        this.options = options;
    }

    @Override
    public final void onItemClick(Object item, int position) {
        final DialogOptions options = this.options;
        // Items must be Option2 instances; anything else throws ClassCastException before the
        // dialog is dismissed.
        final DialogOptions.Option2 option = (DialogOptions.Option2) item;
        options.dismiss();
        if (options.listener != null) {
            options.listener.onItemClick(option, position);
        }
    }
}
