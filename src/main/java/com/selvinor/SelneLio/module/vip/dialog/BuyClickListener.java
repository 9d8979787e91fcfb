package com.selvinor.SelneLio.module.vip.dialog;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

/**
 * Same flow as the close listener, except that the task buys the selected good. Its name matches
 * the clickBuy method named in the binding.
 */
public class BuyClickListener extends ClickListenerBase {
    public final FullScreenVipDialog dialog;

    public BuyClickListener(FullScreenVipDialog_ViewBinding fullScreenVipDialog_ViewBinding, FullScreenVipDialog fullScreenVipDialog) {
        this.dialog = fullScreenVipDialog;
    }

    @Override
    public void doClick(View view) {
        ClickCondition[] conditions = new ClickCondition[1];
        BuyTask task = new BuyTask(this, "clickBuy");
        ClickGuard joinPoint = new ClickGuard(this.dialog, view, "", new String[0], conditions, task, false);
        // The check needs the join point, so it is filled in after the join point exists.
        conditions[0] = new BuyLightClickCheck(this, "checkLightClick", joinPoint);
        this.dialog.onPreClick(joinPoint);
        // The post click hook is skipped whenever joinPoint.execute(true) returns false.
        if (joinPoint.execute(true)) {
            this.dialog.onPostClick(joinPoint);
        }
    }
}
