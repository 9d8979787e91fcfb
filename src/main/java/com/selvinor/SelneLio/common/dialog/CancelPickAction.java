/*
 * Closes the gender picker dialog when its cancel option fires. The click listener that owns this
 * action supplies the dialog.
 */
package com.selvinor.SelneLio.common.dialog;

import widget.click.MethodExecutor;

public class CancelPickAction extends MethodExecutor {
    public final CancelPickClickListener owner;

    public CancelPickAction(CancelPickClickListener owner, String identifier) {
        super(identifier);
        this.owner = owner;
    }

    @Override
    public Object invoke2() {
        owner.dialog.dismiss();
        return null;
    }
}
