package com.prilanor.android.module.group.view.activity;

import widget.click.ClickGuard;
import i0.b.c;

/**
 * Invite condition: asks GroupChatActivity.checkLightClick with the same guard that runs
 * ShareDialogTask.
 */
public class InviteLightClickGuard extends c {
    public final ClickGuard guard;
    public final InviteClickListener listener;

    public InviteLightClickGuard(InviteClickListener inviteClickListener, String str, ClickGuard clickGuard) {
        super(str);
        listener = inviteClickListener;
        guard = clickGuard;
    }

    @Override
    public boolean require() {
        return listener.activity.checkLightClick(guard);
    }
}
