/*
 * Condition for the switch-clock-text click guard: require() asks the dialog's checkLightClick
 * about the guard that holds this condition and returns that answer. It reaches the dialog through
 * SwitchClockTextClick.
 */
package com.prilanor.android.camera.ui.item;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class SwitchClockTextLightRequirement extends ClickCondition {
    public final SwitchClockTextClick click;
    public final ClickGuard guard;

    public SwitchClockTextLightRequirement(SwitchClockTextClick click, String methodName, ClickGuard guard) {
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
