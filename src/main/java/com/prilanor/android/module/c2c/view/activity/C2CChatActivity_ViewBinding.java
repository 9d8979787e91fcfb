/*
 * Wires the chat screen's back and menu icons to click listeners that close the activity or open
 * the chat detail screen.
 */
package com.prilanor.android.module.c2c.view.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.R;

import butterknife.internal.Utils;

public final class C2CChatActivity_ViewBinding implements Unbinder {
    @UiThread
    public C2CChatActivity_ViewBinding(C2CChatActivity target, View source) {
        // findRequiredView throws, naming the quoted method, when the layout has no view with this
        // id.
        View backView = Utils.findRequiredView(source, R.id.ivBack, "method 'close'");
        backView.setOnClickListener(new CloseClickListener(this, target));

        View menuView = Utils.findRequiredView(source, R.id.ivMenu, "method 'forwardChatDetail'");
        menuView.setOnClickListener(new ForwardClickListener(this, target));
    }

    /** Only click listeners are bound here; the views keep them until the activity goes. */
    @Override
    public void unbind() {
    }
}
