/*
 * Wires click handlers for the about-app screen. For each of five views found in source by id, it
 * installs a listener that holds the target activity and routes the click to score,
 * recommendFriend, checkUpdate, contactUs or clickLogo. The third argument names the handler
 * method each view serves.
 */
package com.prilanor.android.module.setting.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.setting.R;

import widget.click.ViewBinder2;

public final class AboutAppActivity_ViewBinding implements Unbinder {
    @UiThread
    public AboutAppActivity_ViewBinding(AboutAppActivity target, View source) {
        ViewBinder2.findRequiredView(source, R.id.tvCommentApp, "method 'score'").setOnClickListener(new ScoreClickListener(this, target));
        ViewBinder2.findRequiredView(source, R.id.tvShareFriend, "method 'recommendFriend'").setOnClickListener(new RecommendClickListener(this, target));
        ViewBinder2.findRequiredView(source, R.id.tvCheckUpgrade, "method 'checkUpdate'").setOnClickListener(new CheckUpdateClickListener(this, target));
        ViewBinder2.findRequiredView(source, R.id.tvEmail, "method 'contactUs'").setOnClickListener(new ContactUsClickListener(this, target));
        ViewBinder2.findRequiredView(source, R.id.ivLogo, "method 'clickLogo'").setOnClickListener(new LogoClickListener(this, target));
    }

    /**
     * No fields are stored, so there is nothing to release; the installed listeners stay on their
     * views.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
