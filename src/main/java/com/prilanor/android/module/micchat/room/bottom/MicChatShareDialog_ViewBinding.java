/*
 * Wires the report view found under the given source view to a ReportClickListener for the target
 * share dialog when its views are bound.
 */
package com.prilanor.android.module.micchat.room.bottom;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;

import butterknife.internal.Utils;

public final class MicChatShareDialog_ViewBinding implements Unbinder {
    @UiThread
    public MicChatShareDialog_ViewBinding(final MicChatShareDialog target, View source) {
        // If the view is missing, findRequiredView fails and uses this description string in its
        // error.
        View view = Utils.findRequiredView(source, R.id.tvReport, "method 'onReportClick'");
        view.setOnClickListener(new ReportClickListener(this, target));
    }

    @Override
    public void unbind() {
        // Nothing is held by this binding.
    }
}
