/*
 * Handles a click on the coin tips icon: it builds a ClickAction whose task opens the coin usage
 * rules page and whose single condition is the dialog's light-click check. It then calls the
 * dialog's pre-click hook, executes the action, and calls the post-click hook only when execution
 * returns true.
 */
package com.selvinor.SelneLio.module.vip.helper;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPDialogBase;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class CoinTipsClickListener extends DebouncedClickListener {
    public final PostPaidAdRewardDialog dialog;

    public CoinTipsClickListener(PostPaidAdRewardDialog_ViewBinding postPaidAdRewardDialog_ViewBinding, PostPaidAdRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSingleClick(View view) {
        // Sized for exactly one condition, the light-click check.
        ActionCondition[] conditions = new ActionCondition[1];
        CoinTipsRuleTask task = new CoinTipsRuleTask(this, "openCoinTipsRule");
        LocalMVPDialogBase target = this.dialog;
        final ClickAction clickAction = new ClickAction(target, view, "", new String[0], conditions, task, false);
        // The condition refers to the action, so it is filled in after it is created
        conditions[0] = new CoinTipsLightClickCheck(this, "checkLightClick", clickAction);
        target.onPreClick(clickAction);
        if (clickAction.execute(true)) {
            this.dialog.onPostClick(clickAction);
        }
    }
}
