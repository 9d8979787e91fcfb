/*
 * A process-wide singleton that turns the IM SDK's TIMConversation list into ConversationInfo
 * entries held by one ConversationProvider. loadConversation must run first: it builds a fresh
 * provider and hands it to the callback. onRefreshConversation and deleteConversation only touch
 * that provider once it exists. toInfo is the shared mapping, while getUnreadTotal reads the SDK
 * directly.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's conversations, built from the IM SDK's conversation list.
 */
public class ConversationManagerKit {
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();
    private ConversationProvider provider;

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    public void loadConversation(IUIKitCallBack callBack) {
        // Each load builds a new provider that replaces the stored one; later refreshes and
        // deletions go only to the new one.
        ConversationProvider p = new ConversationProvider();
        List<ConversationInfo> infos = new ArrayList<>();
        for (TIMConversation c : TIMManager.getInstance().getConversationList()) {
            ConversationInfo info = toInfo(c);
            if (info != null) infos.add(info);
        }
        p.setDataSource(infos);
        provider = p;
        // The callback runs synchronously on the caller's thread. A null callback still leaves the
        // provider stored.
        if (callBack != null) callBack.onSuccess(p);
    }

    private ConversationInfo toInfo(TIMConversation c) {
        // System and Invalid conversations map to null and are left out of the list.
        if (c.getType() == TIMConversationType.System || c.getType() == TIMConversationType.Invalid) return null;
        ConversationInfo info = new ConversationInfo();
        boolean group = c.getType() == TIMConversationType.Group;
        info.setId(c.getPeer());
        // Joins the enum name and the peer without a separator; type C2C with peer abc gives
        // C2Cabc.
        info.setConversationId(c.getType().name() + c.getPeer());
        info.setGroup(group);
        // The title starts as the peer id; no display name is looked up here.
        info.setTitle(c.getPeer());
        info.setUnRead((int) c.getUnreadMessageNum());
        TIMMessage last = c.getLastMsg();
        if (last != null) {
            MessageInfo m = MessageInfoUtil.TIMMessage2MessageInfo(last, group);
            info.setLastMessage(m);
            info.setLastMessageTime(last.timestamp());
        }
        return info;
    }

    /** Called when messages arrive: the loaded list takes the conversations' new state. */
    public void onRefreshConversation() {
        // Before the first loadConversation there is nothing to refresh.
        if (provider == null) return;
        List<ConversationInfo> infos = new ArrayList<>();
        for (TIMConversation c : TIMManager.getInstance().getConversationList()) {
            ConversationInfo info = toInfo(c);
            if (info != null) infos.add(info);
        }
        // Merges rather than replaces: entries with the same id are swapped for the new ones,
        // while entries no longer in the SDK list stay.
        provider.addConversations(infos);
    }

    public void deleteConversation(String id, boolean isGroup) {
        // The SDK deletion runs even when no provider has been loaded.
        TIMManager.getInstance().deleteConversationAndLocalMsgs(isGroup ? TIMConversationType.Group : TIMConversationType.C2C, id);
        if (provider != null) {
            // Matches are collected first and removed afterwards, so the provider's list is not
            // changed while it is being iterated.
            List<ConversationInfo> gone = new ArrayList<>();
            for (ConversationInfo c : provider.getDataSource()) {
                if (c.getId().equals(id) && c.isGroup() == isGroup) gone.add(c);
            }
            provider.deleteConversations(gone);
        }
    }

    public int getUnreadTotal() {
        int total = 0;
        // Sums over every SDK conversation, including the System and Invalid ones that toInfo
        // leaves out of the list. Each count is cast to int before adding.
        for (TIMConversation c : TIMManager.getInstance().getConversationList()) total += (int) c.getUnreadMessageNum();
        return total;
    }
}
