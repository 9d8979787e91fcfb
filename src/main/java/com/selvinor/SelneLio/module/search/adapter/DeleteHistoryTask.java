/*
 * Task run on a delete click. It takes the Keyword bound to the outer listener's holder, deletes
 * that keyword through Keyword.delete with the app context, then posts MSG_HISTORY_UPDATE to the
 * activity's handler.
 */
package com.selvinor.SelneLio.module.search.adapter;

import com.selvinor.SelneLio.model.Keyword;
import com.selvinor.SelneLio.module.search.constant.SearchCate;

import binding.runtime.ClickAction;

public class DeleteHistoryTask extends ClickAction {
    public final DeleteClickListener outer;

    public DeleteHistoryTask(DeleteClickListener deleteClickListener, String name) {
        super(name);
        this.outer = deleteClickListener;
    }

    @Override
    public Object execute() {
        RvHistoryAdapter$ViewHolder rvHistoryAdapter$ViewHolder = this.outer.holder;
        String keyword = ((Keyword) rvHistoryAdapter$ViewHolder.getItem()).keyword;
        Keyword.delete(rvHistoryAdapter$ViewHolder.component.getAppContext(), keyword, -1);
        // Sent only after the delete call returns. The adapter's list is not touched here.
        rvHistoryAdapter$ViewHolder.component.getTheActivity().getHandler().sendEmptyMessage(SearchCate.MSG_HISTORY_UPDATE);
        return null;
    }
}
