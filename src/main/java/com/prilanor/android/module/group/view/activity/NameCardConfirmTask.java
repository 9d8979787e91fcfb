/*
 * Starts a name-card change for the group chat that is currently open. It reads the current chat
 * info and provider from GroupChatManager and continues only if the provider converts to a group
 * provider. It then shows a forced loading state and calls startConfirmModify with the screen, the
 * chat info and that provider.
 */
package com.prilanor.android.module.group.view.activity;

import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.GroupChatProvider;
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.GroupChatProviderKt;


import binding.runtime.ClickAction;


public class NameCardConfirmTask extends ClickAction {
    public final ConfirmModifyClickListener listener;

    public NameCardConfirmTask(ConfirmModifyClickListener listener, String name)
    {
        super(name);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        GroupNameCardEditActivity activity = listener.activity;
        ChatManagerKit kit = GroupChatManager.INSTANCE;
        ChatInfo currentChaInfo = kit.getCurrentChaInfo();
        // If the chat info, the provider or its group form is null, the tap does nothing and no
        // loading is shown.
        if (currentChaInfo != null) {
            ChatProvider currentChatProvider = kit.getCurrentChatProvider();
            if (currentChatProvider != null) {
                GroupChatProvider provider = GroupChatProviderKt.asGroup(currentChatProvider);
                if (provider != null) {
                    // The loading state is shown just before startConfirmModify is called, and
                    // only on the path that reaches it.
                    activity.showForceLoading(null);
                    ConfirmModifyKt.startConfirmModify(activity, currentChaInfo, provider);
                }
            }
        }
        return null;
    }
}
