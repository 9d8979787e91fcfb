/*
 * Wires six views of the login screen to click listeners, each built from this binding and the
 * target activity. The constructor looks up each view in source by its resource id and attaches
 * one listener per view. It stores neither views nor listeners, so the binding keeps no state once
 * constructed.
 */
package com.prilanor.android.module.fenronia;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import widget.click.ViewBinder2;

public final class FenroNiaLoginActivity_ViewBinding implements Unbinder {
    @UiThread
    public FenroNiaLoginActivity_ViewBinding(FenroNiaLoginActivity target, View source) {
        // The third argument names the activity method the view stands for and is passed to
        // findRequiredView along with the id.
        ViewBinder2.findRequiredView(source, R.id.tvLogin, "method 'oneKeyLogin'")
                .setOnClickListener(new OneKeyLoginListener(this, target));
        ViewBinder2.findRequiredView(source, R.id.ivLoginByQQ, "method 'qq'")
                .setOnClickListener(new QqLoginListener(this, target));
        ViewBinder2.findRequiredView(source, R.id.ivLoginBySina, "method 'sina'")
                .setOnClickListener(new SinaLoginListener(this, target));
        ViewBinder2.findRequiredView(source, R.id.ivLoginByWeChat, "method 'wechat'")
                .setOnClickListener(new WechatLoginListener(this, target));
        ViewBinder2.findRequiredView(source, R.id.ctvAgree, "method 'clickTerms'")
                .setOnClickListener(new TermsClickListener(this, target));
        ViewBinder2.findRequiredView(source, R.id.tvSwitchPhoneNum, "method 'switchPhoneNum'")
                .setOnClickListener(new SwitchPhoneListener(this, target));
    }

    @Override
    @UiThread
    public void unbind() {
        // No views or listeners are kept, so there is nothing to release
    }
}
