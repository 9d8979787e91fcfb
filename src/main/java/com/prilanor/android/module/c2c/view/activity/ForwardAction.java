/*
 * Action for the menu icon: it starts the chat detail activity from the chat activity through the
 * navigation helper, passing null as the third argument, and returns null.
 */
package com.prilanor.android.module.c2c.view.activity;

import com.prilanor.android.app.core.Navigation;

import binding.runtime.ClickAction;

public class ForwardAction extends ClickAction {
    public final ForwardClickListener parent;

    public ForwardAction(ForwardClickListener parent, String actionId) {
        super(actionId);
        this.parent = parent;
    }

    @Override
    public Object execute() {
        C2CChatActivity activity = parent.activity;
        Navigation.startActivityByClass(activity, C2CChatDetailActivity.class, null);
        return null;
    }
}
