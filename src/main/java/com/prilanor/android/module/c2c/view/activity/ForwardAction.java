package com.prilanor.android.module.c2c.view.activity;

import com.prilanor.android.app.core.Navigation;

import i0.b.e;

public class ForwardAction extends e {
    public final ForwardClickListener parent;

    public ForwardAction(ForwardClickListener parent, String actionId) {
        super(actionId);
        this.parent = parent;
    }

    /**
     * Opens the chat detail screen with no extras and always returns null.
     */
    @Override
    public Object execute() {
        C2CChatActivity activity = parent.activity;
        Navigation.startActivityByClass(activity, C2CChatDetailActivity.class, null);
        return null;
    }
}
