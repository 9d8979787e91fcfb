/*
 * Dismisses the gender picker, then reports the private choice by passing 0 to the dialog's
 * onGenderSelected callback when it is set.
 */
package com.selvinor.SelneLio.common.dialog;

import widget.click.MethodExecutor;

public class PrivateSelectAction extends MethodExecutor {
    public final PrivateClickListener owner;

    public PrivateSelectAction(PrivateClickListener owner, String identifier) {
        super(identifier);
        this.owner = owner;
    }

    @Override
    public Object invoke2() {
        owner.dialog.dismiss();
        if (owner.dialog.onGenderSelected != null) {
            owner.dialog.onGenderSelected.invoke(0);
        }
        return null;
    }
}
