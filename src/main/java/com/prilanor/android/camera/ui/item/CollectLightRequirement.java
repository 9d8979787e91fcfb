/*
 * The single condition on the collect click's guard. require() returns the dialog's
 * checkLightClick result for the same guard that holds this condition, and it reaches the dialog
 * through CollectClick.
 */
package com.prilanor.android.camera.ui.item;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class CollectLightRequirement extends ClickCondition {
    public final CollectClick click;
    public final ClickGuard guard;

    public CollectLightRequirement(CollectClick click, String methodName, ClickGuard guard) {
        super(methodName);
        this.click = click;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        PropsSelectDialog theFragment = this.click.dialog;
        return theFragment.checkLightClick(this.guard);
    }
}
