package com.prilanor.android.module.c2c.view.activity;

import i0.b.e;

public class CloseAction extends e {
    public final CloseClickListener parent;

    public CloseAction(CloseClickListener parent, String actionId) {
        super(actionId);
        this.parent = parent;
    }

    /**
     * Finishes the chat activity and always returns null.
     */
    @Override
    public Object execute() {
        parent.activity.finish();
        return null;
    }
}
