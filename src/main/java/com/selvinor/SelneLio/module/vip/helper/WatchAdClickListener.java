/*
 * Handles a click on the ad reward button by building a ClickAction around a WatchAdRewardTask
 * with three conditions: login in slot 0, light click in slot 1 and network in slot 2. Each
 * condition calls the matching check on the dialog. The dialog's pre-click hook runs first, and
 * its post-click hook runs only when execute(true) returns true.
 */
package com.selvinor.SelneLio.module.vip.helper;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPDialogBase;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class WatchAdClickListener extends DebouncedClickListener {
    public final PostPaidAdRewardDialog dialog;

    public WatchAdClickListener(PostPaidAdRewardDialog_ViewBinding postPaidAdRewardDialog_ViewBinding, PostPaidAdRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSingleClick(View view) {
        // The length of three matches the slots assigned below.
        ActionCondition[] conditions = new ActionCondition[3];
        WatchAdRewardTask task = new WatchAdRewardTask(this, "watchAdReward");
        LocalMVPDialogBase target = this.dialog;
        final ClickAction clickAction = new ClickAction(target, view, "", new String[0], conditions, task, false);
        // The conditions refer to the action, so they are filled in after it is created
        conditions[0] = new WatchAdLoginCheck(this, "checkLoggedIn", clickAction);
        conditions[1] = new WatchAdLightClickCheck(this, "checkLightClick", clickAction);
        conditions[2] = new WatchAdNetworkCheck(this, "checkNetwork", clickAction);
        target.onPreClick(clickAction);
        if (clickAction.execute(true)) {
            this.dialog.onPostClick(clickAction);
        }
    }
}
