/*
 * Wires the notice-edit screen's two click targets: tvEdit to an EditClickListener and fl_back to
 * a BackClickListener, each holding the target activity. Both views are required lookups in
 * source, and unbind is empty.
 */
package com.prilanor.android.module.group.view.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.R;

import butterknife.internal.Utils;

public final class GroupChatNoticeEditActivity_ViewBinding implements Unbinder {
    @UiThread
    public GroupChatNoticeEditActivity_ViewBinding(final GroupChatNoticeEditActivity target, View source) {
        Utils.findRequiredView(source, R.id.tvEdit, "method 'onEditClick'").setOnClickListener(new EditClickListener(this, target));
        Utils.findRequiredView(source, R.id.fl_back, "method 'onBackClick'").setOnClickListener(new BackClickListener(this, target));
    }

    @Override
    public void unbind() {
    }
}
