/*
 * Handles a click on the coin pay button. The ClickAction it builds carries a PayCoinTask and two
 * conditions, a login check in slot 0 and a light-click check in slot 1, and each of them reads
 * the dialog through this listener. The pre-click hook runs first, and the post-click hook runs
 * only when execute(true) returns true.
 */
package com.selvinor.SelneLio.module.vip.helper;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPDialogBase;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class PayCoinClickListener extends DebouncedClickListener {
    public final PostPaidAdRewardDialog dialog;

    public PayCoinClickListener(PostPaidAdRewardDialog_ViewBinding postPaidAdRewardDialog_ViewBinding, PostPaidAdRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSingleClick(View view) {
        // The array length must match the number of conditions assigned below, which is two here.
        ActionCondition[] conditions = new ActionCondition[2];
        PayCoinTask task = new PayCoinTask(this, "payCoin");
        LocalMVPDialogBase target = this.dialog;
        final ClickAction clickAction = new ClickAction(target, view, "", new String[0], conditions, task, false);
        // The conditions refer to the action, so they are filled in after it is created
        conditions[0] = new PayCoinLoginCheck(this, "checkLoggedIn", clickAction);
        conditions[1] = new PayCoinLightClickCheck(this, "checkLightClick", clickAction);
        target.onPreClick(clickAction);
        if (clickAction.execute(true)) {
            this.dialog.onPostClick(clickAction);
        }
    }
}
