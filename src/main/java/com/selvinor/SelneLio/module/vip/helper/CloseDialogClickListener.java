/*
 * Handles a click on the dialog's close view: it wraps a CloseDialogTask in a ClickAction with an
 * empty conditions array, calls the dialog's onPreClick, and calls onPostClick only when
 * execute(true) returns true.
 */
package com.selvinor.SelneLio.module.vip.helper;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPDialogBase;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class CloseDialogClickListener extends DebouncedClickListener {
    public final PostPaidAdRewardDialog dialog;

    public CloseDialogClickListener(PostPaidAdRewardDialog_ViewBinding postPaidAdRewardDialog_ViewBinding, PostPaidAdRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSingleClick(View view) {
        ActionCondition[] conditions = new ActionCondition[0];
        // The task reaches the dialog through this listener's dialog field, which the constructor
        // sets.
        CloseDialogTask task = new CloseDialogTask(this, "closeDialog");
        LocalMVPDialogBase target = this.dialog;
        final ClickAction clickAction = new ClickAction(target, view, "", new String[0], conditions, task, false);
        target.onPreClick(clickAction);
        if (clickAction.execute(true)) {
            this.dialog.onPostClick(clickAction);
        }
    }
}
