/*
 * Opens the confirmation step for clearing search history. invoke2 builds a message dialog on the
 * owning history fragment, attaches a SearchHistoryClearAction to it and shows it. The history is
 * cleared only through that listener, so nothing is removed until the dialog answers.
 */
package com.prilanor.android.module.music.fragment;

import com.prilanor.android.module.music.R;
import com.prilanor.android.module.widget.CommonAlertDialog;

import widget.click.MethodExecutor;

import music.list.task.SearchHistoryClearAction;

public class ClearHistoryAction extends MethodExecutor {

    public final ClearHistoryClick owner;

    public ClearHistoryAction(ClearHistoryClick owner, String action) {
        super(action);
        this.owner = owner;
    }

    @Override
    public Object invoke2() {
        CommonAlertDialog commonAlertDialog = CommonAlertDialog.createMessage(owner.fragment, owner.fragment.getAppContext().getString(R.string.search_clear_history));
        commonAlertDialog.listener = new SearchHistoryClearAction(owner.fragment);
        commonAlertDialog.show();
        return null;
    }
}
