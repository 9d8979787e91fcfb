/*
 * Click action for the members row. It calls the activity's forwardGroupMembers with no creator
 * check and returns null.
 */
package com.prilanor.android.module.group.view.activity;

import binding.runtime.ClickAction;

public class MembersAction extends ClickAction {
    public final MembersClickListener listener;

    public MembersAction(MembersClickListener listener, String mark) {
        super(mark);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        this.listener.activity.forwardGroupMembers();
        return null;
    }
}
