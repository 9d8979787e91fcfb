package com.prilanor.android.camera.ui.item;

import i0.b.e;

public class InvalidatePropAction extends e {
    public final InvalidatePropClick click;

    public InvalidatePropAction(InvalidatePropClick click, String methodName) {
        super(methodName);
        this.click = click;
    }

    @Override
    public Object execute() {
        PropsSelectDialog theFragment = this.click.dialog;
        theFragment.onClickInvalidateProp();
        return null;
    }
}
