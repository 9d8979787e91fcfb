/*
 * Wires the four rows of the common settings screen to their click listeners when constructed:
 * each required view is looked up in the given root by id and gets its own listener holding the
 * target activity.
 */
package com.prilanor.android.module.setting.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.setting.R;

import widget.click.ViewBinder2;

public final class CommonSettingActivity_ViewBinding implements Unbinder {
    @UiThread
    public CommonSettingActivity_ViewBinding(CommonSettingActivity target, View view) {
        // The third argument names the handler method the row maps to; the teenagers, blacklist,
        // privacy and font size rows are bound in that order.
        View teenagersView = ViewBinder2.findRequiredView(view, R.id.rlTeenagersModel, "method 'forwardTeenagersModel'");
        teenagersView.setOnClickListener(new TeenagersClickListener(this, target));
        View blacklistView = ViewBinder2.findRequiredView(view, R.id.rlBlacklist, "method 'forwardBlacklist'");
        blacklistView.setOnClickListener(new BlacklistClickListener(this, target));
        View privacyView = ViewBinder2.findRequiredView(view, R.id.rlPrivacy, "method 'forwardPrivacy'");
        privacyView.setOnClickListener(new PrivacyClickListener(this, target));
        View fontSizeView = ViewBinder2.findRequiredView(view, R.id.rlFontSize, "method 'forwardFontSize'");
        fontSizeView.setOnClickListener(new FontSizeClickListener(this, target));
    }

    /**
     * Nothing to release, because the constructor keeps no references on this binding.
     */
    @Override  // butterknife.Unbinder
    public void unbind() {
    }
}
