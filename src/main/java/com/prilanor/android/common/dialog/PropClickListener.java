/*
 * Click listener on the prop row of a LiveEffectDialog; each click builds a new PropAction and a
 * guard holding it with one condition slot, and then runs that guard.
 */
package com.prilanor.android.common.dialog;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class PropClickListener extends ClickListenerBase {
    public final LiveEffectDialog dialog;

    /**
     * The binding argument is unused; only the dialog is kept for PropAction and PropCheck.
     */
    public PropClickListener(LiveEffectDialog_ViewBinding binding, LiveEffectDialog target) {
        this.dialog = target;
    }

    @Override
    public void doClick(View source) {
        ClickCondition[] conditions = new ClickCondition[1];
        PropAction action = new PropAction(this, "onClickProp");
        ClickGuard guard = new ClickGuard(dialog, source, "", new String[0], conditions, action, false);
        // The check needs the guard, so it is filled in after the guard exists
        conditions[0] = new PropCheck(this, "checkLightClick", guard);
        guard.execute(true);
    }
}
