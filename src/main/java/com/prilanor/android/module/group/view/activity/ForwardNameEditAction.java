/*
 * Opens the group-name editor, but only for the group creator. It passes the current group detail
 * as an argument keyed "entity", then attaches ForwardGroupChatNameEditCallback to the returned
 * result.
 */
package com.prilanor.android.module.group.view.activity;

import com.prilanor.android.data.KeyValuePair;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerPlugin;

import binding.runtime.ClickAction;

public class ForwardNameEditAction extends ClickAction {
    public final ForwardNameEditClickListener listener;

    public ForwardNameEditAction(ForwardNameEditClickListener listener, String mark) {
        super(mark);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        GroupChatDetailActivity groupChatDetailActivity = this.listener.activity;
        // Non-creators get no response: the action returns null without opening anything.
        if (!groupChatDetailActivity.isGroupCreator()) {
            return null;
        }
        // The call is typed with MGroupDetail as its result type. The callback is bound to this
        // same activity instance.
        groupChatDetailActivity.<com.selvinor.SelneLio.model.MGroupDetail>dispatchActivityWithArgs(GroupChatNameEditActivity.class, null, new KeyValuePair<>("entity", groupChatDetailActivity.getCurrentGroupDetail())).then(new GroupChatDetailActivity.ForwardGroupChatNameEditCallback(groupChatDetailActivity));
        return null;
    }
}
