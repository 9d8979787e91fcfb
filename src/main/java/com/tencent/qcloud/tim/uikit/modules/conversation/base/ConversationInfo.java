/*
 * A value object for one entry of the conversation list, filled by ConversationManagerKit.toInfo
 * and ordered by compareTo: pinned entries come before unpinned ones, and within each group newer
 * lastMessageTime comes first. It is Serializable, but lastMessage is transient and is null after
 * deserialization.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the conversation list.
 */
public class ConversationInfo implements Serializable, Comparable<ConversationInfo> {
    /**
     * id holds the SDK peer; conversationId adds the conversation type's name in front of it.
     */
    private String id = "";
    private String conversationId = "";
    private boolean group;
    private String title = "";
    private List<String> iconUrlList = new ArrayList<>();
    private int unRead;
    private long lastMessageTime;
    private transient MessageInfo lastMessage;
    private boolean top;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    /** The group's id for a group conversation, else null. */
    public String getGroupId() {
        return group ? id : null;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getIconUrlList() {
        return iconUrlList;
    }

    public void setIconUrlList(List<String> iconUrlList) {
        this.iconUrlList = iconUrlList;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public MessageInfo getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(MessageInfo lastMessage) {
        this.lastMessage = lastMessage;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    @Override
    public int compareTo(ConversationInfo other) {
        // Pinned entries sort first. Otherwise Long.compare gets its arguments swapped so larger
        // times come first: times 200 and 100 sort as 200, 100. Since Collections.sort is stable,
        // equal entries keep their order.
        if (top != other.top) return top ? -1 : 1;
        return Long.compare(other.lastMessageTime, lastMessageTime);
    }
}
