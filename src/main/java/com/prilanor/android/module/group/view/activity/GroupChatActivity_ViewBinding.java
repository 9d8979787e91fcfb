/*
 * Attaches the group chat screen's three click handlers, each given the target activity. ivBack
 * goes to CloseClickListener, tvInvite to InviteClickListener and ivMenu to ManagerClickListener.
 * Each view is fetched from source with findRequiredView, and unbind is empty.
 */
package com.prilanor.android.module.group.view.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.R;

import butterknife.internal.Utils;

public final class GroupChatActivity_ViewBinding implements Unbinder {
    @UiThread
    public GroupChatActivity_ViewBinding(final GroupChatActivity target, View source) {
        Utils.findRequiredView(source, R.id.ivBack, "method 'close'").setOnClickListener(new CloseClickListener(this, target));
        Utils.findRequiredView(source, R.id.tvInvite, "method 'invite'").setOnClickListener(new InviteClickListener(this, target));
        Utils.findRequiredView(source, R.id.ivMenu, "method 'forwardGroupChatManager'").setOnClickListener(new ManagerClickListener(this, target));
    }

    @Override
    public void unbind() {
    }
}
