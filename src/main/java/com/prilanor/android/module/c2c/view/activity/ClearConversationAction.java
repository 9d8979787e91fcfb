/*
 * Action run by the clear listener's guard. It reaches the detail activity through its parent
 * listener, clears the conversation and returns null as its result.
 */
package com.prilanor.android.module.c2c.view.activity;

import binding.runtime.ClickAction;

public class ClearConversationAction extends ClickAction {
    public final ClearClickListener parent;

    public ClearConversationAction(ClearClickListener parent, String actionId) {
        super(actionId);
        this.parent = parent;
    }

    @Override
    public Object execute() {
        C2CChatDetailActivity activity = parent.activity;
        activity.clearConversation();
        return null;
    }
}
