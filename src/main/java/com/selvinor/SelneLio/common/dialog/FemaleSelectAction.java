/*
 * Dismisses the gender picker, then reports the female choice by passing 2 to the dialog's
 * onGenderSelected callback when one is set.
 */
package com.selvinor.SelneLio.common.dialog;

import widget.click.MethodExecutor;

public class FemaleSelectAction extends MethodExecutor {
    public final FemaleClickListener owner;

    public FemaleSelectAction(FemaleClickListener owner, String identifier) {
        super(identifier);
        this.owner = owner;
    }

    @Override
    public Object invoke2() {
        owner.dialog.dismiss();
        if (owner.dialog.onGenderSelected != null) {
            owner.dialog.onGenderSelected.invoke(2);
        }
        return null;
    }
}
