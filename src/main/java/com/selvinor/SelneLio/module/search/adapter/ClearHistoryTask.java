/*
 * Task run on a clear-all click. It builds a CommonAlertDialog with the clear_search_history
 * string from the holder's component, sets a ClearHistoryDialogListener holding the holder as the
 * dialog's listener, shows the dialog and returns null. This method itself removes nothing.
 */
package com.selvinor.SelneLio.module.search.adapter;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.widget.CommonAlertDialog;
import com.selvinor.SelneLio.R;

import binding.runtime.ClickAction;

import shared.feature.app.module.search.adapter.ClearHistoryDialogListener;

public class ClearHistoryTask extends ClickAction {
    public final ClearClickListener outer;

    public ClearHistoryTask(ClearClickListener clearClickListener, String name) {
        super(name);
        this.outer = clearClickListener;
    }

    @Override
    public Object execute() {
        RvHistoryAdapter$ViewHolder rvHistoryAdapter$ViewHolder = this.outer.holder;
        ViewComponent component = rvHistoryAdapter$ViewHolder.component;
        CommonAlertDialog dialog = CommonAlertDialog.create(component, component.getAppContext().getString(R.string.clear_search_history));
        dialog.listener = new ClearHistoryDialogListener(rvHistoryAdapter$ViewHolder);
        dialog.show();
        return null;
    }
}
