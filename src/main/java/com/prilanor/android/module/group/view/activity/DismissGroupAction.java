/*
 * Click action for the dismiss-group view. It takes the activity from its listener and calls
 * startDismissGroup, returning null. There is no creator check here, unlike the avatar and name
 * actions.
 */
package com.prilanor.android.module.group.view.activity;

import java.util.Objects;

import com.prilanor.android.utils.ViewUtils;

import binding.runtime.ClickAction;

import app.coroutine.CoroutineLauncher;

public class DismissGroupAction extends ClickAction {
    public final DismissGroupClickListener listener;

    public DismissGroupAction(DismissGroupClickListener listener, String mark) {
        super(mark);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        GroupChatDetailActivity groupChatDetailActivity = this.listener.activity;
        // Throws NullPointerException if the listener holds no activity, before startDismissGroup
        // is reached.
        Objects.requireNonNull(groupChatDetailActivity);
        groupChatDetailActivity.startDismissGroup();
        return null;
    }
}
