package com.selvinor.SelneLio.module.guide;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import i0.b.f;

/**
 * Connects the guide screen's next and jump views to their click listeners when the activity binds
 * its layout.
 */
public final class GuideActivity_ViewBinding implements Unbinder {
    @UiThread
    public GuideActivity_ViewBinding(final GuideActivity activity, View view) {
        f.d(view, 2131298781, "method 'onClickNext'").setOnClickListener(new GuideActivity_ViewBinding$NextButtonListener(this, activity));
        f.d(view, 2131298716, "method 'onClickJump'").setOnClickListener(new GuideActivity_ViewBinding$JumpButtonListener(this, activity));
    }

    @Override
    public void unbind() {
    }
}
