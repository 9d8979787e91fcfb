package com.prilanor.android.camera.ui.item;

import i0.b.e;

public class SwitchClockTextAction extends e {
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
