/*
 * Condition that ManagerClickListener attaches to its guard. require delegates to
 * GroupChatActivity.checkLightClick with that same guard, so the activity decides whether the
 * manager click passes.
 */
package com.prilanor.android.module.group.view.activity;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class DetailLightClickGuard extends ClickCondition {
    public final ClickGuard guard;
    public final ManagerClickListener listener;

    public DetailLightClickGuard(ManagerClickListener managerClickListener, String name, ClickGuard clickGuard) {
        super(name);
        listener = managerClickListener;
        guard = clickGuard;
    }

    @Override
    public boolean require() {
        return listener.activity.checkLightClick(guard);
    }
}
