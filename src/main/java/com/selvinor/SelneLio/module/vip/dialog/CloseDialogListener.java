package com.selvinor.SelneLio.module.vip.dialog;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

/**
 * Handles the close button. It builds a join point holding the close task and one check, then runs
 * the dialog's pre and post click hooks around it.
 */
public class CloseDialogListener extends ClickListenerBase {
    public final FullScreenVipDialog dialog;

    public CloseDialogListener(FullScreenVipDialog_ViewBinding fullScreenVipDialog_ViewBinding, FullScreenVipDialog fullScreenVipDialog) {
        this.dialog = fullScreenVipDialog;
    }

    @Override
    public void doClick(View view) {
        ClickCondition[] conditions = new ClickCondition[1];
        FullScreenVipCloseDialogTask task = new FullScreenVipCloseDialogTask(this, "clickCloseDialog");
        ClickGuard joinPoint = new ClickGuard(this.dialog, view, "", new String[0], conditions, task, false);
        // The check needs the join point, so it is filled in after the join point exists.
        conditions[0] = new CloseLightClickCheck(this, "checkLightClick", joinPoint);
        this.dialog.onPreClick(joinPoint);
        // onPreClick always runs first, but onPostClick runs only when joinPoint.execute(true) returns
        // true.
        if (joinPoint.execute(true)) {
            this.dialog.onPostClick(joinPoint);
        }
    }
}
