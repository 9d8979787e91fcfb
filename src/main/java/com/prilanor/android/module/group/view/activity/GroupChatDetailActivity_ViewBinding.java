/*
 * Wires eight views of the group detail screen to their click listeners when constructed with the
 * activity and its root view. Each view is found by id through ButterKnifeFinder.findRequiredView
 * and receives a new listener that keeps the activity as its target. The listeners accept this
 * binding but do not store it, so each tap goes only through the listener, its guard and the
 * activity.
 */
package com.prilanor.android.module.group.view.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.R;

import widget.click.ButterKnifeFinder;

public final class GroupChatDetailActivity_ViewBinding implements Unbinder {
    @UiThread
    public GroupChatDetailActivity_ViewBinding(GroupChatDetailActivity target, View source) {
        // The text passed with each id names the handler, and it matches the mark of that
        // listener's action. For example, "modifyGroupAvatar" here is also the mark given to
        // ModifyAvatarAction.
        View ivGroupAvatar = ButterKnifeFinder.findRequiredView(source, R.id.ivGroupAvatar, "method 'modifyGroupAvatar'");
        ((View) ivGroupAvatar).setOnClickListener(new ModifyAvatarClickListener(this, target));
        View clGroupChatName = ButterKnifeFinder.findRequiredView(source, R.id.clGroupChatName, "method 'forwardGroupChatNameEdit'");
        ((View) clGroupChatName).setOnClickListener(new ForwardNameEditClickListener(this, target));
        View clGroupNameCard = ButterKnifeFinder.findRequiredView(source, R.id.clGroupNameCard, "method 'forwardGroupNameCardEdit'");
        ((View) clGroupNameCard).setOnClickListener(new NameCardEditClickListener(this, target));
        View clGroupMembers = ButterKnifeFinder.findRequiredView(source, R.id.clGroupMembers, "method 'forwardGroupMembers'");
        ((View) clGroupMembers).setOnClickListener(new MembersClickListener(this, target));
        // Report, quit and dismiss attach both light-click and network conditions in their
        // listeners. Clear attaches only light-click, and the other four listeners attach none.
        View flReport = ButterKnifeFinder.findRequiredView(source, R.id.fl_report, "method 'reportGroup'");
        ((View) flReport).setOnClickListener(new ReportClickListener(this, target));
        View tvClear = ButterKnifeFinder.findRequiredView(source, R.id.tvClear, "method 'clearConversation'");
        ((View) tvClear).setOnClickListener(new ClearConversationClickListener(this, target));
        View tvQuit = ButterKnifeFinder.findRequiredView(source, R.id.tvQuit, "method 'quitGroup'");
        ((View) tvQuit).setOnClickListener(new QuitGroupClickListener(this, target));
        View tvDismiss = ButterKnifeFinder.findRequiredView(source, R.id.tvDismiss, "method 'dismissGroup'");
        ((View) tvDismiss).setOnClickListener(new DismissGroupClickListener(this, target));
    }

    /**
     * The listeners set in the constructor stay attached to their views after unbind, since
     * nothing here clears them.
     */
    @Override
    public void unbind() {
        // No view references are kept, so there is nothing to release.
    }
}
