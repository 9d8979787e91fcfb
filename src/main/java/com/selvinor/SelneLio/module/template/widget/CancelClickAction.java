package com.selvinor.SelneLio.module.template.widget;

import i0.b.e;

public class CancelClickAction extends e {
    public final CancelClickListener owner;

    public CancelClickAction(CancelClickListener owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public Object execute() {
        // Only closes the dialog. No reason is set and nothing is sent.
        this.owner.report.dismiss();
        return null;
    }

}
