package com.prilanor.android.module.c2c.view.activity;

import g0.a.q.a;

import i0.b.e;

import z.a.a.w.k.b;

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
        a.x(b.a(activity, null, null, new C2CChatDetailActivity$clearConversation$1(activity, null), 3),
                new C2CChatDetailActivity$clearConversation$2(activity));
        return null;
    }
}
