package com.prilanor.android.module.group.view.activity;

import java.util.Objects;

import com.prilanor.android.utils.ViewUtils;

import binding.runtime.ClickAction;

import app.coroutine.CoroutineLauncher;

/**
 * Click action for the quit-group view. It takes the activity from its listener and calls
 * startQuitGroup, returning null, with no creator check.
 */
public class QuitGroupAction extends ClickAction {
    public final QuitGroupClickListener listener;

    public QuitGroupAction(QuitGroupClickListener listener, String mark) {
        super(mark);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        GroupChatDetailActivity groupChatDetailActivity = this.listener.activity;
        // Throws NullPointerException if the listener holds no activity, before startQuitGroup is
        // called.
        Objects.requireNonNull(groupChatDetailActivity);
        groupChatDetailActivity.startQuitGroup();
        return null;
    }
}
