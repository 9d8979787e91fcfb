/*
 * Adapter for the message list that puts a loading header row at position 0 before the provider's
 * messages, so an adapter position is always the data index plus one. setDataProvider gives the
 * provider this adapter, and the provider reports each data change as a MessageNotify.
 * notifyDataSourceChanged turns that into the matching RecyclerView notifications, updates the
 * time labels through ChatTimeUpdateHelper, then passes it to every registered listener. Binding
 * gives each holder the layout's click listener and either the loading flag, for the header, or
 * the message at that position.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.glide.ImageLoader2;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.qcloud.tim.uikit.helper.ChatTimeUpdateHelper;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatDataNotifyListener;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageHeaderHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.base.MessageBaseHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.base.MessageHolderFactory;
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.GroupChatProvider;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The message list's adapter: a loading header at position 0, then the provider's messages (adapter position
 * = data index + 1). The provider changes the data and tells the adapter through {@link MessageNotify}.
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageBaseHolder> {
    /**
     * View type of the header row, and of any position with no message behind it.
     */
    public static final int MSG_TYPE_HEADER_VIEW = -99;

    private final ChatContext chatContext;
    private final MessageLayout messageLayout;
    private final ImageLoader2 imageLoader;
    private final ChatTimeUpdateHelper timeUpdateHelper = new ChatTimeUpdateHelper(this);
    /**
     * Copy-on-write, so a listener may add or remove listeners while notifyDataSourceChanged walks
     * the list.
     */
    private final List<ChatDataNotifyListener> dataNotifyListeners = new CopyOnWriteArrayList<>();
    private ChatProvider provider;
    /**
     * True until the first LoadFinish or FrontInsert notify; the header row shows it when bound.
     */
    private boolean loading = true;

    public MessageListAdapter(ChatContext chatContext, MessageLayout messageLayout) {
        this.chatContext = chatContext;
        this.messageLayout = messageLayout;
        this.imageLoader = ImageLoader2.with(chatContext);
    }

    public ChatContext getChatContext() {
        return chatContext;
    }

    public ViewComponent getComponent() {
        return chatContext;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public ImageLoader2 getImageLoader() {
        return imageLoader;
    }

    public void setDataProvider(ChatProvider provider) {
        this.provider = provider;
        if (provider != null) provider.setAdapter(this);
        notifyDataSetChanged();
    }

    public List<MessageInfo> getDataSource() {
        // With no provider the data is empty and getItemCount returns 1, the header alone.
        return provider == null ? Collections.<MessageInfo>emptyList() : provider.getDataSource();
    }

    /** The group members known to the provider, by user id (empty for a private chat). */
    public Map<String, TIMGroupMemberInfo> getMemberInfoCache() {
        if (provider instanceof GroupChatProvider) return ((GroupChatProvider) provider).getMemberInfoCache();
        return Collections.emptyMap();
    }

    public void addChatDataNotifyListener(ChatDataNotifyListener listener) {
        // Duplicates are skipped, so each listener receives a notify only once.
        if (!dataNotifyListeners.contains(listener)) dataNotifyListeners.add(listener);
    }

    public void removeChatDataNotifyListener(ChatDataNotifyListener listener) {
        dataNotifyListeners.remove(listener);
    }

    /** The message at an adapter position; null for the header. */
    public MessageInfo getItem(int position) {
        List<MessageInfo> data = getDataSource();
        // Position 0 is the header; with 3 messages, positions 1 to 3 map to data 0 to 2, and
        // position 4 gives null.
        if (position <= 0 || position > data.size()) return null;
        return data.get(position - 1);
    }

    @Override
    public int getItemCount() {
        return getDataSource().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return MSG_TYPE_HEADER_VIEW;
        MessageInfo info = getItem(position);
        // A position past the data, as when the data shrank before a rebind, falls back to the
        // header type.
        return info == null ? MSG_TYPE_HEADER_VIEW : info.getMsgType();
    }

    @NonNull
    @Override
    public MessageBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return MessageHolderFactory.getInstance(chatContext, parent, this, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageBaseHolder holder, int position) {
        holder.setOnItemClickListener(messageLayout.getOnItemClickListener());
        if (holder instanceof MessageHeaderHolder) {
            ((MessageHeaderHolder) holder).setLoadingStatus(loading);
            return;
        }
        MessageInfo info = getItem(position);
        // With no message at this position the holder is not laid out again and keeps its previous
        // contents.
        if (info != null) holder.layoutViews(info, position);
    }

    public void notifyDataSourceChanged(MessageNotify notify) {
        // Read after the provider has already changed its data, so size already counts inserted
        // rows and no longer counts deleted ones.
        int size = getDataSource().size();
        // Compared by identity with the single LoadFinish instance; loading ends and the header is
        // rebound to drop its loading state.
        if (notify == MessageNotify.LoadFinish.INSTANCE) {
            loading = false;
            notifyItemChanged(0);
        } else if (notify instanceof MessageNotify.FrontInsert) {
            MessageNotify.FrontInsert n = (MessageNotify.FrontInsert) notify;
            loading = false;
            timeUpdateHelper.updateWhenFrontInsert(n.getInsertCount());
            notifyItemChanged(0);
            // Older messages go in right after the header: with 20 inserted and 50 now in the
            // data, rows 1 to 20 are inserted and row 21, the message that was first before, is
            // rebound; when every message is new, there is no row to rebind.
            notifyItemRangeInserted(1, n.getInsertCount());
            if (size > n.getInsertCount()) notifyItemChanged(n.getInsertCount() + 1);
            if (n.getMove()) messageLayout.moveToEnd();
        } else if (notify instanceof MessageNotify.BackInsert) {
            MessageNotify.BackInsert n = (MessageNotify.BackInsert) notify;
            timeUpdateHelper.updateWhenBackInsert(n.getInsertCount());
            // New messages go at the end: with 2 inserted and 50 now in the data, rows 49 and 50
            // are inserted, which are data indexes 48 and 49 plus one.
            notifyItemRangeInserted(size - n.getInsertCount() + 1, n.getInsertCount());
            if (n.getMove()) messageLayout.moveToEnd();
        } else if (notify instanceof MessageNotify.Update) {
            MessageNotify.Update n = (MessageNotify.Update) notify;
            // The payload is passed through so the holder can rebind only what changed.
            notifyItemChanged(n.getUpdateSourceIndex() + 1, n.getPayload());
        } else if (notify instanceof MessageNotify.Delete) {
            MessageNotify.Delete n = (MessageNotify.Delete) notify;
            // The row is removed first, then the time helper gets the deleted message and its old
            // data index.
            notifyItemRemoved(n.getDeleteSourceIndex() + 1);
            timeUpdateHelper.updateWhenDelete(n.getDeleteSourceIndex(), n.getDeleteMessage());
        } else {
            // Any other notify kind rebinds every row.
            notifyDataSetChanged();
        }
        // Listeners run after the RecyclerView has been told, for every kind of notify.
        for (ChatDataNotifyListener l : dataNotifyListeners) l.invokeOnNotify(notify);
    }

    /** Rebinds the messages sent by these users (their profile or member card changed). */
    public void notifyDataSetChanged(List<String> userIds, MessagePayload payload) {
        // Walks a copy of the data, rebinding with the payload each message whose sender is in
        // userIds; each check is a list lookup, so the cost grows with messages times user ids.
        List<MessageInfo> data = new ArrayList<>(getDataSource());
        for (int i = 0; i < data.size(); i++) {
            if (userIds.contains(data.get(i).getFromUser())) notifyItemChanged(i + 1, payload);
        }
    }
}
