/*
 * On each onSingleClick of the check-upgrade view, builds a ClickAction around CheckUpdateAction
 * with two conditions, a light-click check and a network check, then calls execute(true) on it.
 */
package com.prilanor.android.module.setting.ui;

import android.view.View;

import java.util.Objects;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class CheckUpdateClickListener extends DebouncedClickListener {
    public final AboutAppActivity activity;

    public CheckUpdateClickListener(AboutAppActivity_ViewBinding binding, AboutAppActivity target) {
        this.activity = target;
    }

    @Override // widget.click.DebouncedClickListener
    public void onSingleClick(View source) {
        // The array is sized for both checks but filled only after the ClickAction exists, because
        // each check keeps the ClickAction it guards.
        ActionCondition[] conditionArr = new ActionCondition[2];
        CheckUpdateAction checkUpdateAction = new CheckUpdateAction(this, "checkUpdate");
        String[] strArr = new String[0];
        AboutAppActivity target = this.activity;
        ClickAction clickAction = new ClickAction(target, source, "", strArr, conditionArr, checkUpdateAction, false);
        // The light-click check takes slot 0 and the network check slot 1; both slots are set
        // before execute is called.
        conditionArr[0] = new CheckUpdateLightCheck(this, "checkLightClick", clickAction);
        conditionArr[1] = new CheckUpdateNetworkCheck(this, "checkNetwork", clickAction);
        Objects.requireNonNull(target);
        if (clickAction.execute(true)) {
            Objects.requireNonNull(this.activity);
        }
    }
}
