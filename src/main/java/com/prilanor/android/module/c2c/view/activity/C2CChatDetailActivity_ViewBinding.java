/*
 * Wires the chat detail screen's portrait, name, report and clear views to their own click
 * listeners, each of which runs a light-click check before its action.
 */
package com.prilanor.android.module.c2c.view.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.R;

import butterknife.internal.Utils;

public final class C2CChatDetailActivity_ViewBinding implements Unbinder {
    @UiThread
    public C2CChatDetailActivity_ViewBinding(C2CChatDetailActivity target, View source) {
        // Portrait and name both lead to the user-info action but get separate listener instances,
        // and each click builds a new guard.
        View portraitView = Utils.findRequiredView(source, R.id.ivPortrait, "method 'onUserInfoClicked'");
        portraitView.setOnClickListener(new PortraitClickListener(this, target));

        View nameView = Utils.findRequiredView(source, R.id.tvName, "method 'onUserInfoClicked'");
        nameView.setOnClickListener(new NameClickListener(this, target));

        View reportView = Utils.findRequiredView(source, R.id.tvReport, "method 'onReportClicked'");
        reportView.setOnClickListener(new ReportClickListener(this, target));

        // Clearing the conversation also has to pass the light-click check first.
        View clearView = Utils.findRequiredView(source, R.id.tvClear, "method 'clearConversation'");
        clearView.setOnClickListener(new ClearClickListener(this, target));
    }

    /** Only click listeners are bound here; the views keep them until the activity goes. */
    @Override
    public void unbind() {
    }
}
