package com.prilanor.android.module.group.view.activity;

import i0.b.b;
import i0.b.c;

/**
 * Menu condition: asks GroupChatActivity.checkLightClick with the guard that runs OpenDetailTask.
 */
public class DetailLightClickGuard extends c {
    public final b guard;
    public final ManagerClickListener listener;

    public DetailLightClickGuard(ManagerClickListener managerClickListener, String str, b clickGuard) {
        super(str);
        listener = managerClickListener;
        guard = clickGuard;
    }

    @Override
    public boolean require() {
        return listener.activity.checkLightClick(guard);
    }
}
