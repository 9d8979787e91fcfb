/*
 * Click listener for a history row's delete icon, attached in
 * RvHistoryAdapter$ViewHolder_ViewBinding. Each click wraps a new DeleteHistoryTask named "delete"
 * in a ClickGuard with no conditions and no arguments.
 */
package com.selvinor.SelneLio.module.search.adapter;

import android.view.View;

import com.prilanor.android.module.base.LocalRvHolderBase;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class DeleteClickListener extends ClickListenerBase {
    public final RvHistoryAdapter$ViewHolder holder;

    /**
     * The binding argument is not kept. Only the holder is stored, and the task reads it back
     * through this listener.
     */
    public DeleteClickListener(RvHistoryAdapter$ViewHolder_ViewBinding rvHistoryAdapter$ViewHolder_ViewBinding, RvHistoryAdapter$ViewHolder rvHistoryAdapter$ViewHolder) {
        this.holder = rvHistoryAdapter$ViewHolder;
    }

    @Override
    public void doClick(View view) {
        // runs the "delete" task between the holder's pre- and post-click hooks
        ClickCondition[] conditions = new ClickCondition[0];
        DeleteHistoryTask task = new DeleteHistoryTask(this, "delete");
        String[] args = new String[0];
        LocalRvHolderBase holderBase = this.holder;
        ClickGuard click = new ClickGuard(holderBase, view, "", args, conditions, task, false);
        holderBase.onPreClick(click);
        // onPreClick always runs first, and onPostClick is skipped whenever execute(true) returns
        // false.
        if (click.execute(true)) {
            this.holder.onPostClick(click);
        }
    }
}
