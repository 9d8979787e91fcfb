/*
 * Action run by the guard of an ivNothing click on PropsSelectDialog: it calls the dialog's
 * onClickInvalidateProp through the InvalidatePropClick and always returns null.
 */
package com.prilanor.android.camera.ui.item;

import binding.runtime.ClickAction;

public class InvalidatePropAction extends ClickAction {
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
