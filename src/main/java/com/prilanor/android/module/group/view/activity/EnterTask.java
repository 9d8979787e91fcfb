/*
 * Click action behind the enter button that calls the invite screen's onEnterClick, reaching the
 * screen through the listener that created it.
 */
package com.prilanor.android.module.group.view.activity;

import com.prilanor.android.utils.ViewUtils;

import binding.runtime.ClickAction;

import app.coroutine.CoroutineLauncher;

public class EnterTask extends ClickAction {
    public final EnterClickListener listener;

    public EnterTask(EnterClickListener listener, String name)
    {
        super(name);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        // The screen is read from the listener each time, so this task needs no reference of its
        // own.
        GroupInviteDataActivity activity = listener.activity;
        activity.onEnterClick();
        return null;
    }
}
