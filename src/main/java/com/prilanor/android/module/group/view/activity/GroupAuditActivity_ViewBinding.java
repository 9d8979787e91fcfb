/*
 * Attaches a new KnowClickListener holding the target activity to the audit screen's btnKnow view,
 * which findRequiredView looks up in source by id. unbind is empty, so the listener stays
 * attached.
 */
package com.prilanor.android.module.group.view.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.R;

import butterknife.internal.Utils;

public final class GroupAuditActivity_ViewBinding implements Unbinder {
    @UiThread
    public GroupAuditActivity_ViewBinding(final GroupAuditActivity target, View source) {
        Utils.findRequiredView(source, R.id.btnKnow, "method 'onKnowClick'").setOnClickListener(new KnowClickListener(this, target));
    }

    @Override
    public void unbind() {
    }
}
