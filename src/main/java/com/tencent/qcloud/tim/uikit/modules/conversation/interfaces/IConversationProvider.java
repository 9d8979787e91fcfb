/*
 * A contract that ConversationProvider implements: a readable list, batch add and delete that each
 * return a boolean, and a slot for the adapter showing the list.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.interfaces;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.List;

/**
 * Holds the conversation list shown by an {@link IConversationAdapter}.
 */
public interface IConversationProvider {
    List<ConversationInfo> getDataSource();

    boolean addConversations(List<ConversationInfo> conversations);

    boolean deleteConversations(List<ConversationInfo> conversations);

    void attachAdapter(IConversationAdapter<?, ?> adapter);
}
