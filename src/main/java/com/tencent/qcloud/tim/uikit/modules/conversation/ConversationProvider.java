/*
 * Keeps the conversation list in one ArrayList and sorts it with ConversationInfo.compareTo after
 * each load or merge, so pinned entries come first and then the newest. addConversations replaces
 * entries by id and deleteConversations removes them by id. The attached adapter is only stored
 * for callers to read; no method here notifies it.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list, newest first.
 */
public class ConversationProvider implements IConversationProvider {
    private final ArrayList<ConversationInfo> dataSource = new ArrayList<>();
    private IConversationAdapter<?, ?> adapter;

    @Override
    public List<ConversationInfo> getDataSource() {
        // Returns the live list, not a copy, so outside edits skip the sorting done here.
        return dataSource;
    }

    public void setDataSource(List<ConversationInfo> dataSource) {
        this.dataSource.clear();
        this.dataSource.addAll(dataSource);
        // The entries are copied into this list, so later changes to the argument list do not
        // affect it.
        java.util.Collections.sort(this.dataSource);
    }

    @Override
    public boolean addConversations(List<ConversationInfo> conversations) {
        for (ConversationInfo c : conversations) {
            // Iterating backwards lets remove(i) run without skipping the next element, and every
            // entry with the same id is removed, not only the first.
            for (int i = dataSource.size() - 1; i >= 0; i--) {
                if (dataSource.get(i).getId().equals(c.getId())) dataSource.remove(i);
            }
            dataSource.add(c);
        }
        java.util.Collections.sort(dataSource);
        // Always returns true.
        return true;
    }

    @Override
    public boolean deleteConversations(List<ConversationInfo> conversations) {
        boolean removed = false;
        for (ConversationInfo c : conversations) {
            for (int i = dataSource.size() - 1; i >= 0; i--) {
                // Matches on id alone, as addConversations does.
                if (dataSource.get(i).getId().equals(c.getId())) {
                    dataSource.remove(i);
                    removed = true;
                }
            }
        }
        // True when at least one entry was removed; an empty argument gives false.
        return removed;
    }

    @Override
    public void attachAdapter(IConversationAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    public IConversationAdapter<?, ?> getAdapter() {
        return adapter;
    }
}
