/*
 * Action run for the cancel button once its guard lets the tap through. It only dismisses the
 * dialog and returns null.
 */
package com.selvinor.SelneLio.module.userinfo.widget.personal;

import binding.runtime.ClickAction;

class CancelAction extends ClickAction {
    final CancelClick owner;

    CancelAction(CancelClick owner, String methodName) {
        super(methodName);
        this.owner = owner;
    }

    @Override
    public Object execute() {

        owner.dialog.dismiss();
        return null;
    }

}
