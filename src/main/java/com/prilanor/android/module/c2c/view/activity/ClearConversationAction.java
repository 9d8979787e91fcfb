package com.prilanor.android.module.c2c.view.activity;

import i0.b.e;

public class ClearConversationAction extends e {
    public final ClearClickListener parent;

    public ClearConversationAction(ClearClickListener parent, String actionId) {
        super(actionId);
        this.parent = parent;
    }

    /**
     * Both clearConversation blocks are bound to this activity; the method always returns null.
     */
    @Override
    public Object execute() {
        C2CChatDetailActivity activity = parent.activity;
        activity.clearConversation();
        return null;
    }
}
