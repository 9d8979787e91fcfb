/*
 * Opens GroupChatDetailActivity from the group chat screen through
 * Navigation.startActivityByClass, passing null as the third argument. The chat activity is not
 * finished here, and execute returns null.
 */
package com.prilanor.android.module.group.view.activity;

import com.prilanor.android.app.core.Navigation;

import binding.runtime.ClickAction;

public class OpenDetailTask extends ClickAction {
    public final ManagerClickListener listener;

    public OpenDetailTask(ManagerClickListener managerClickListener, String methodName) {
        super(methodName);
        listener = managerClickListener;
    }

    @Override
    public Object execute() {
        GroupChatActivity groupChatActivity = listener.activity;
        Navigation.startActivityByClass(groupChatActivity, GroupChatDetailActivity.class, null);
        return null;
    }
}
