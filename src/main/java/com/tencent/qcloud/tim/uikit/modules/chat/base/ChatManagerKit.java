/*
 * Base for the per-kind chat managers. initChat opens the IM conversation for a chat's id, typed
 * by isGroup, and creates the provider that holds its message list; destroyChat releases both.
 * loadChatMessages fetches history in pages of 20, one request at a time, and tracks whether older
 * pages remain. sendMessage, deleteMessage and revokeMessage act on both the conversation and the
 * provider, and onReceiveMessage adds incoming messages only when they belong to the open
 * conversation. SDK replies work on the provider captured when the request was made, and a history
 * page is dropped if the conversation changed in the meantime.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.helper.TIMException;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatLoadCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatSendCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessagePayload;
import com.tencent.qcloud.tim.uikit.modules.group.base.GroupChatProviderImpl;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The open chat of one kind (private or group): its info, its IM conversation and the provider holding its
 * message list. Loads history, sends messages and takes in the ones received for it.
 */
public abstract class ChatManagerKit {
    /**
     * Page size; a page shorter than this means no older history is left.
     */
    private static final int MSG_PAGE_COUNT = 20;

    protected ChatInfo currentChaInfo;
    protected ChatProvider currentChatProvider;
    protected TIMConversation currentConversation;
    protected ChatContext chatContext;
    /**
     * True while a history request is in flight; further load calls return without calling back.
     */
    private boolean loading;
    /**
     * Becomes false once a short page arrives; reset to true by initChat and destroyChat.
     */
    private boolean more = true;

    protected void init() {
        // Called from subclass init blocks, as GroupChatManager's is, so each manager is
        // registered when it is created.
        TUIKit.registerChatManager(this);
    }

    public abstract boolean isGroup();

    public void initChat(ChatInfo chatInfo, ChatContext chatContext) {
        this.currentChaInfo = chatInfo;
        this.chatContext = chatContext;
        this.currentConversation = TIMManager.getInstance().getConversation(
                isGroup() ? TIMConversationType.Group : TIMConversationType.C2C, chatInfo.getId());
        // A new provider is created on each call, and the paging state starts over.
        this.currentChatProvider = isGroup() ? new GroupChatProviderImpl(chatContext) : new ChatProviderImpl(chatContext);
        this.loading = false;
        this.more = true;
    }

    public void destroyChat() {
        if (currentChatProvider != null) currentChatProvider.release();
        currentChaInfo = null;
        currentChatProvider = null;
        currentConversation = null;
        chatContext = null;
        loading = false;
        more = true;
    }

    public ChatInfo getCurrentChaInfo() {
        return currentChaInfo;
    }

    public ChatProvider getCurrentChatProvider() {
        return currentChatProvider;
    }

    public TIMConversation getCurrentConversation() {
        return currentConversation;
    }

    public boolean hasMore() {
        return more;
    }

    /** Loads the page of history older than lastMessage (the newest page when null) to the front of the list. */
    public void loadChatMessages(MessageInfo lastMessage, final ChatLoadCallback callback) {
        final TIMConversation conversation = currentConversation;
        final ChatProvider provider = currentChatProvider;
        // With no open chat, or with a request already running, the call returns without touching
        // the callback.
        if (conversation == null || provider == null || loading) return;
        // At the known end of history, it reports fully loaded without asking the SDK.
        if (!more) {
            if (callback != null) callback.onLoadFully();
            return;
        }
        loading = true;
        // The SDK pages from this message toward older ones; null asks for the newest page.
        TIMMessage last = lastMessage == null ? null : lastMessage.getTimMessage();
        conversation.getMessage(MSG_PAGE_COUNT, last, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                loading = false;
                if (callback != null) callback.onError("ChatManagerKit", code, desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                loading = false;
                // A chat closed or reopened while waiting gets no stale page; loading was already
                // cleared above.
                if (currentConversation != conversation) return;
                // Example: 20 messages back means more may exist, while 13 means this was the last
                // page, and onLoadFully then follows onSuccess below.
                more = messages.size() >= MSG_PAGE_COUNT;
                List<TIMMessage> ordered = new ArrayList<>(messages);
                // The provider receives the page in the reverse of the order the SDK returned it.
                java.util.Collections.reverse(ordered);
                List<MessageInfo> infos = MessageInfoUtil.TIMMessages2MessageInfos(ordered, isGroup());
                // The last argument is true only for the first, newest page.
                provider.addMessages(infos, true, lastMessage == null);
                // Reports the conversation as read after each page is added.
                conversation.setReadMessage(null, null);
                if (callback != null) {
                    callback.onSuccess(provider);
                    if (!more) callback.onLoadFully();
                }
            }
        });
    }

    /** Sends message through the IM conversation; its status and the provider follow the answer. */
    public void sendMessage(final MessageInfo message, final boolean retry, final List<ChatSendCallback> callbacks) {
        final ChatProvider provider = currentChatProvider;
        // With no open chat or no IM message, the message is dropped without any callback.
        if (currentConversation == null || provider == null || message.getTimMessage() == null) return;
        message.setSelf(true);
        message.setGroup(isGroup());
        message.setStatus(MessageInfo.MSG_STATUS_SENDING);
        // Callbacks see the message as sending before it enters the list.
        for (ChatSendCallback c : callbacks) c.onSendBefore(message, retry);
        // A retry hands the already listed message to resendMessage; a first send adds it to the
        // list.
        if (retry) {
            provider.resendMessage(message);
        } else {
            provider.addMessage(message, false, true);
        }
        currentConversation.sendMessage(message.getTimMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                message.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                provider.updateMessage(message, MessagePayload.SEND_STATUS);
                // The SDK's code and text are wrapped once, and the same exception goes to every
                // callback.
                TIMException e = TIMException.Factory.invoke(code, desc);
                for (ChatSendCallback c : callbacks) c.onError(message, e, retry);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                message.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                // Time and unique id are taken from the message the SDK returns.
                message.setMsgTime(timMessage.timestamp());
                message.setUniqueId(timMessage.getMsgUniqueId());
                provider.updateMessage(message, MessagePayload.SEND_STATUS);
                for (ChatSendCallback c : callbacks) c.onSuccess(message, timMessage, provider, retry);
            }
        });
    }

    /** Messages still marked sending whose IM message has an answer take that answer's status. */
    public void retrySendingStatusMessage(List<MessageInfo> messages) {
        ChatProvider provider = currentChatProvider;
        if (provider == null) return;
        for (MessageInfo m : messages) {
            TIMMessage t = m.getTimMessage();
            // Only entries still marked sending that have an IM message are checked. One whose IM
            // status is neither success nor failure stays sending.
            if (m.getStatus() != MessageInfo.MSG_STATUS_SENDING || t == null) continue;
            if (t.status() == TIMMessageStatus.SendSucc) {
                m.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                provider.updateMessage(m, MessagePayload.SEND_STATUS);
            } else if (t.status() == TIMMessageStatus.SendFail) {
                m.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                provider.updateMessage(m, MessagePayload.SEND_STATUS);
            }
        }
    }

    /** A message received for the open conversation joins its list and counts as read. */
    public void onReceiveMessage(TIMConversation conversation, TIMMessage msg) {
        TIMConversation current = currentConversation;
        ChatProvider provider = currentChatProvider;
        if (current == null || provider == null || conversation == null) return;
        // Matches on both type and peer, so a private chat and a group with the same id are kept
        // apart.
        if (current.getType() != conversation.getType() || !current.getPeer().equals(conversation.getPeer())) return;
        // Own messages are skipped because sendMessage already put them in the list.
        if (msg.isSelf()) return;
        MessageInfo info = MessageInfoUtil.TIMMessage2MessageInfo(msg, isGroup());
        // Messages the converter cannot turn into a MessageInfo are left out.
        if (info == null) return;
        provider.addMessage(info, false, true);
        // Marks the open conversation read up to this message.
        current.setReadMessage(msg, null);
    }

    public void deleteMessage(MessageInfo message) {
        ChatProvider provider = currentChatProvider;
        if (provider == null) return;
        // Removes the IM copy first, then the list entry; a message without an IM message is only
        // taken off the list.
        if (message.getTimMessage() != null) message.getTimMessage().remove();
        provider.deleteMessage(message);
    }

    public void revokeMessage(final MessageInfo message, final TIMValueCallBack<MessageInfo> callback) {
        final ChatProvider provider = currentChatProvider;
        if (currentConversation == null || provider == null || message.getTimMessage() == null) return;
        currentConversation.revokeMessage(message.getTimMessage(), new com.tencent.imsdk.TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                // The list changes only after the SDK confirms the revoke; on failure it is left
                // as is.
                provider.updateRevokeMessage(message.getId());
                if (callback != null) callback.onSuccess(message);
            }
        });
    }
}
