/*
 * Dismisses the gender picker, then reports the male choice by passing 1 to the dialog's
 * onGenderSelected callback when it is not null.
 */
package com.selvinor.SelneLio.common.dialog;

import widget.click.MethodExecutor;

public class MaleSelectAction extends MethodExecutor {
    public final MaleClickListener owner;

    public MaleSelectAction(MaleClickListener owner, String identifier) {
        super(identifier);
        this.owner = owner;
    }

    @Override
    public Object invoke2() {
        owner.dialog.dismiss();
        if (owner.dialog.onGenderSelected != null) {
            owner.dialog.onGenderSelected.invoke(1);
        }
        return null;
    }
}
