/*
 * Action for the back icon on the chat screen; it finishes the chat activity it reaches through
 * its parent listener and returns null.
 */
package com.prilanor.android.module.c2c.view.activity;

import binding.runtime.ClickAction;

public class CloseAction extends ClickAction {
    public final CloseClickListener parent;

    public CloseAction(CloseClickListener parent, String actionId) {
        super(actionId);
        this.parent = parent;
    }

    @Override
    public Object execute() {
        parent.activity.finish();
        return null;
    }
}
