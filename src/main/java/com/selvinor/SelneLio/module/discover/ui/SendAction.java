/*
 * Action for the send click guard. It collects the id and the name of every checked group from the
 * activity's adapter into two parallel lists and passes both lists to the activity's send method.
 */
package com.selvinor.SelneLio.module.discover.ui;

import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;


import binding.runtime.ClickAction;

import java.util.ArrayList;
import java.util.List;


public class SendAction extends ClickAction {
    public final SendClickListener listener;

    public SendAction(SendClickListener sendClickListener, String methodName) {
        super(methodName);
        this.listener = sendClickListener;
    }

    @Override
    public Object execute() {
        ShareToGroupChatActivity shareToGroupChatActivity = this.listener.activity;
        ArrayList<String> groupIds = new ArrayList<>();
        ArrayList<String> groupNames = new ArrayList<>();
        // The checked items are cast to TIMGroupBaseInfo, so the adapter must hold only that type;
        // index i of groupIds and groupNames always describes the same group.
        for (TIMGroupBaseInfo info : (List<TIMGroupBaseInfo>) shareToGroupChatActivity.getAdapter().getCheckedItems()) {
            groupIds.add(info.getGroupId());
            groupNames.add(info.getGroupName());
        }
        // Send only when at least one group is checked.
        if (!groupIds.isEmpty()) {
            shareToGroupChatActivity.send(groupIds, groupNames);
        }
        return null;
    }
}
