package com.prilanor.android.module.group.view.activity;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPActivityBase;

import binding.runtime.ClickAction;
import widget.click.ClickCondition;
import widget.click.ClickGuard;
import widget.click.ClickListenerBase;

/**
 * Handles taps on the members row. It wraps MembersAction in a ClickGuard with an empty condition
 * list, runs the activity's onPreClick hook, and calls onPostClick only if guard.proceed(true)
 * returns true.
 */
public class MembersClickListener extends ClickListenerBase {
    public final GroupChatDetailActivity activity;

    public MembersClickListener(GroupChatDetailActivity_ViewBinding binding, GroupChatDetailActivity target) {
        this.activity = target;
    }

    @Override
    public void doClick(View source) {
        // No conditions are supplied, so no light-click or network check is attached to this
        // guard.
        ClickCondition[] conditionsTemp = new ClickCondition[0];
        ClickAction fuseAction = new MembersAction(this, "forwardGroupMembers");
        LocalMVPActivityBase target = this.activity;
        ClickGuard guard = new ClickGuard(target, source, "", new String[0], conditionsTemp, fuseAction, false);
        target.onPreClick(guard);
        if (guard.proceed(true)) {
            target.onPostClick(guard);
        }
    }
}
