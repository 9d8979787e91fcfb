/*
 * Light-click condition for the clear-conversation guard. It returns the clear listener's
 * activity's checkLightClick result for the guard passed at construction.
 */
package com.prilanor.android.module.group.view.activity;

import widget.click.ClickCondition;
import widget.click.ClickGuard;

public class ClearConversationLightClickRequirement extends ClickCondition {
    public final ClearConversationClickListener listener;
    public final ClickGuard guard;

    public ClearConversationLightClickRequirement(ClearConversationClickListener clearConversationClickListener, String mark, ClickGuard guard) {
        super(mark);
        this.listener = clearConversationClickListener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        // The answer comes straight from the activity; this class adds no logic of its own.
        return this.listener.activity.checkLightClick(this.guard);
    }
}
