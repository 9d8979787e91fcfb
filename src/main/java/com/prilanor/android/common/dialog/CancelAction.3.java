package com.prilanor.android.common.dialog;

import i0.b.e;

public class CancelAction extends e {
    public final CancelClickListener outer;

    public CancelAction(CancelClickListener listener, String name) {
        super(name);
        this.outer = listener;
    }

    /**
     * Cancel only dismisses the dialog; no request is sent.
     */
    @Override
    public Object execute() {
        this.outer.dialog.dismissDialog();
        return null;
    }
}
