/*
 * Dismisses the dialog held by its owning RegionNoClickListener and reports no selection to any
 * callback.
 */
package com.selvinor.SelneLio.common.dialog;

import widget.click.MethodExecutor;

public class NoSelectAction extends MethodExecutor {
    public final RegionNoClickListener owner;

    public NoSelectAction(RegionNoClickListener owner, String identifier) {
        super(identifier);
        this.owner = owner;
    }

    @Override
    public Object invoke2() {
        owner.dialog.dismiss();
        return null;
    }
}
