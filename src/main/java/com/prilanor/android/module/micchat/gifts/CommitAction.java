package com.prilanor.android.module.micchat.gifts;

import i0.b.e;

public class CommitAction extends e {
    public final CommitClickListener outer;

    public CommitAction(CommitClickListener outer, String methodName) {
        super(methodName);
        this.outer = outer;
    }

    @Override
    public Object execute() {
        this.outer.dialog.dismiss();
        return null;
    }
}
