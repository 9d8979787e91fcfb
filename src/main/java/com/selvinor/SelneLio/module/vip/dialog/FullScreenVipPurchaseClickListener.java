package com.selvinor.SelneLio.module.vip.dialog;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

/**
 * Handles tvPurchase clicks. Its task name, forwardPurchase, matches the method named in the
 * binding.
 */
public class FullScreenVipPurchaseClickListener extends ClickListenerBase {
    public final FullScreenVipDialog dialog;

    public FullScreenVipPurchaseClickListener(FullScreenVipDialog_ViewBinding fullScreenVipDialog_ViewBinding, FullScreenVipDialog fullScreenVipDialog) {
        this.dialog = fullScreenVipDialog;
    }

    @Override
    public void doClick(View view) {
        ClickCondition[] conditions = new ClickCondition[1];
        PurchaseTask task = new PurchaseTask(this, "forwardPurchase");
        ClickGuard joinPoint = new ClickGuard(this.dialog, view, "", new String[0], conditions, task, false);
        // The check needs the join point, so it is filled in after the join point exists.
        conditions[0] = new PurchaseLightClickCheck(this, "checkLightClick", joinPoint);
        this.dialog.onPreClick(joinPoint);
        // onPostClick is skipped when joinPoint.execute(true) returns false, but onPreClick has already
        // run.
        if (joinPoint.execute(true)) {
            this.dialog.onPostClick(joinPoint);
        }
    }
}
