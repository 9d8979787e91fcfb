package com.prilanor.android.module.group.view.activity;

import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.GroupChatProvider;
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.GroupChatProviderKt;

import com.prilanor.android.utils.ViewUtils;

import binding.runtime.ClickAction;

import app.coroutine.CoroutineJob;
import app.coroutine.CoroutineLauncher;

/**
 * Saves the name-card edit for the chat that GroupChatManager currently holds.
 */
public class ConfirmModifyTask extends ClickAction {
    public final ConfirmModifyClickListener listener;

    public ConfirmModifyTask(ConfirmModifyClickListener listener, String name)
    {
        super(name);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        GroupNameCardEditActivity activity = listener.activity;
        ChatManagerKit kit = GroupChatManager.INSTANCE;
        ChatInfo currentChaInfo = kit.getCurrentChaInfo();
        // The click ends silently, with no loading shown, if there is no current chat info or no
        // chat provider, or if asGroup returns null.
        if (currentChaInfo != null) {
            ChatProvider currentChatProvider = kit.getCurrentChatProvider();
            if (currentChatProvider != null) {
                GroupChatProvider provider = GroupChatProviderKt.asGroup(currentChatProvider);
                if (provider != null) {
                    // The forced loading appears only once a group provider is found.
                    activity.showForceLoading(null);
                    CoroutineJob job = CoroutineLauncher.launch(activity, null, null,
                            new GroupNameCardEditActivity$onConfirmModify$1(activity, currentChaInfo, provider, null),
                            3);
                    // The callback is attached before startJob, so it is in place before the job
                    // runs.
                    ViewUtils.addCompletionCallback(job, new GroupNameCardEditActivity$onConfirmModify$2(activity));
                    ViewUtils.startJob(job);
                }
            }
        }
        return null;
    }
}
