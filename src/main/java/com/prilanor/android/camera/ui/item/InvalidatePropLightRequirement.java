/*
 * Condition for the invalidate-prop click guard: require() passes its own guard to the dialog's
 * checkLightClick and returns that result unchanged. It reaches the dialog through
 * InvalidatePropClick.
 */
package com.prilanor.android.camera.ui.item;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class InvalidatePropLightRequirement extends ClickCondition {
    public final InvalidatePropClick click;
    public final ClickGuard guard;

    public InvalidatePropLightRequirement(InvalidatePropClick click, String methodName, ClickGuard guard) {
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
