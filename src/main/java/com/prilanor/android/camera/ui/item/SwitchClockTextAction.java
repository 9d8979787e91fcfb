/*
 * Action run by the guard of an llChangeClockText click: it calls onClickSwitchClockText on the
 * PropsSelectDialog held by its SwitchClockTextClick and always returns null.
 */
package com.prilanor.android.camera.ui.item;

import binding.runtime.ClickAction;

public class SwitchClockTextAction extends ClickAction {
    public final SwitchClockTextClick click;

    public SwitchClockTextAction(SwitchClockTextClick click, String methodName) {
        super(methodName);
        this.click = click;
    }

    @Override
    public Object execute() {
        PropsSelectDialog theFragment = this.click.dialog;
        theFragment.onClickSwitchClockText();
        return null;
    }
}
