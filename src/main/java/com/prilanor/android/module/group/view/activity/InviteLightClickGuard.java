/*
 * Condition that InviteClickListener attaches to its guard. require delegates to
 * GroupChatActivity.checkLightClick with that same guard, so the activity decides whether the
 * invite click passes.
 */
package com.prilanor.android.module.group.view.activity;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class InviteLightClickGuard extends ClickCondition {
    public final ClickGuard guard;
    public final InviteClickListener listener;

    public InviteLightClickGuard(InviteClickListener inviteClickListener, String name, ClickGuard clickGuard) {
        super(name);
        listener = inviteClickListener;
        guard = clickGuard;
    }

    @Override
    public boolean require() {
        return listener.activity.checkLightClick(guard);
    }
}
