/*
 * Handles the delete-history click by asking for confirmation in a message dialog built on the
 * search history fragment, and hands that fragment to the dialog's confirm listener.
 */
package com.selvinor.SelneLio.module.search.fragment;

import com.prilanor.android.module.widget.CommonAlertDialog;
import com.selvinor.SelneLio.R;

import app.search.fragment.HistoryClearConfirmListener;

import widget.click.MethodExecutor;

public class ClearHistoryAction extends MethodExecutor {
    public final DeleteHistoryClickListener listener;

    public ClearHistoryAction(DeleteHistoryClickListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        SearchHistoryFragment fragment = listener.fragment;
        CommonAlertDialog dialog = CommonAlertDialog.createMessage(fragment,
                fragment.getString(R.string.search_clear_history));
        // The listener is set before show, so it is attached when the dialog appears; nothing is
        // deleted in this method itself.
        dialog.listener = new HistoryClearConfirmListener(fragment);
        dialog.show();

        return null;
    }
}
