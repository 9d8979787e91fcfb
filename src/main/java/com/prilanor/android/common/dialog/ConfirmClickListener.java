/*
 * Click listener on the confirm view of a LiveMasterRecommendDialog; each click builds a new
 * ConfirmAction and a guard holding it with one condition slot, and then runs that guard.
 */
package com.prilanor.android.common.dialog;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class ConfirmClickListener extends ClickListenerBase {
    public final LiveMasterRecommendDialog dialog;

    /**
     * Only the dialog is stored; ConfirmAction reads its view cache, ids and service from this
     * field.
     */
    public ConfirmClickListener(LiveMasterRecommendDialog_ViewBinding binding,
            LiveMasterRecommendDialog target) {
        this.dialog = target;
    }

    @Override
    public void doClick(View source) {
        ClickCondition[] conditions = new ClickCondition[1];
        ConfirmAction action = new ConfirmAction(this, "onClickConfirm");
        ClickGuard guard = new ClickGuard(dialog, source, "", new String[0], conditions, action, false);
        // The check needs the guard, so it is filled in after the guard exists
        conditions[0] = new ConfirmCheck(this, "checkLightClick", guard);
        guard.execute(true);
    }
}
