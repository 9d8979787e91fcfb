/*
 * Click action for the clear-conversation view. It reads the activity from its listener, starts
 * the clearing flow there with startClearConversation, and always returns null as its result.
 */
package com.prilanor.android.module.group.view.activity;

import java.util.Objects;

import com.prilanor.android.utils.ViewUtils;

import binding.runtime.ClickAction;

import app.coroutine.CoroutineLauncher;

public class ClearConversationAction extends ClickAction {
    public final ClearConversationClickListener listener;

    public ClearConversationAction(ClearConversationClickListener listener, String mark) {
        super(mark);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        GroupChatDetailActivity groupChatDetailActivity = this.listener.activity;
        // Throws NullPointerException here if the listener holds no activity, before any activity
        // method runs.
        Objects.requireNonNull(groupChatDetailActivity);
        groupChatDetailActivity.startClearConversation();
        return null;
    }
}
