/*
 * Attaches a ConfirmClickListener holding the target activity to the name-edit screen's tvConfirm
 * view, found as a required view in source. unbind does nothing.
 */
package com.prilanor.android.module.group.view.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.R;

import butterknife.internal.Utils;

public final class GroupChatNameEditActivity_ViewBinding implements Unbinder {
    @UiThread
    public GroupChatNameEditActivity_ViewBinding(final GroupChatNameEditActivity target, View source) {
        Utils.findRequiredView(source, R.id.tvConfirm, "method 'onConfirmModify'").setOnClickListener(new ConfirmClickListener(this, target));
    }

    @Override
    public void unbind() {
    }
}
