/*
 * Binds the cancel and send views of the group-share screen to CancelClickListener and
 * SendClickListener. Both views are looked up with findRequiredView, so binding fails at once when
 * the layout lacks tvCancel or tvSend.
 */
package com.selvinor.SelneLio.module.discover.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import butterknife.internal.Utils;

public final class ShareToGroupChatActivity_ViewBinding implements Unbinder {
    @UiThread
    public ShareToGroupChatActivity_ViewBinding(final ShareToGroupChatActivity shareToGroupChatActivity, View view) {
        Utils.findRequiredView(view, R.id.tvCancel, "method 'cancel'").setOnClickListener(new CancelClickListener(this, shareToGroupChatActivity));
        Utils.findRequiredView(view, R.id.tvSend, "method 'send'").setOnClickListener(new SendClickListener(this, shareToGroupChatActivity));
    }

    @Override
    public void unbind() {
        // Nothing is held here that needs releasing.
    }
}
