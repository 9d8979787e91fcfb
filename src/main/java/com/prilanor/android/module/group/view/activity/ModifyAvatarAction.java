package com.prilanor.android.module.group.view.activity;

import binding.runtime.ClickAction;

import app.coroutine.CoroutineJob;
import app.coroutine.CoroutineLauncher;

import com.prilanor.android.utils.ViewUtils;

/**
 * Click action for the group avatar view. It starts avatar modification through the activity only
 * when the activity reports that the user is the group creator, and it returns null in every case.
 */
public class ModifyAvatarAction extends ClickAction {
    public final ModifyAvatarClickListener listener;

    public ModifyAvatarAction(ModifyAvatarClickListener listener, String mark) {
        super(mark);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        GroupChatDetailActivity groupChatDetailActivity = this.listener.activity;
        // For a non-creator the tap does nothing visible: the action returns before
        // startModifyGroupAvatar runs.
        if (!groupChatDetailActivity.isGroupCreator()) {
            return null;
        }
        groupChatDetailActivity.startModifyGroupAvatar();
        return null;
    }
}
