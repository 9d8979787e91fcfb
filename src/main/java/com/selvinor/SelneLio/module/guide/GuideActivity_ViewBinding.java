/*
 * Wires the guide screen's two click targets: tvOpen gets the next listener and tvJump gets the
 * jump listener, each holding the activity.
 */
package com.selvinor.SelneLio.module.guide;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.prilanor.selnelio.R;

public final class GuideActivity_ViewBinding implements Unbinder {
    @UiThread
    public GuideActivity_ViewBinding(final GuideActivity activity, View view) {
        // The description names the bound method so that findRequiredView's error identifies it
        // when the view is absent.
        Utils.findRequiredView(view, R.id.tvOpen, "method 'onClickNext'").setOnClickListener(new GuideActivity_ViewBinding$NextButtonListener(this, activity));
        Utils.findRequiredView(view, R.id.tvJump, "method 'onClickJump'").setOnClickListener(new GuideActivity_ViewBinding$JumpButtonListener(this, activity));
    }

    @Override
    public void unbind() {
    }
}
