/*
 * Binds the fragment's layout clicks: it finds five views by id and attaches a dedicated listener
 * to each, and every listener routes its click through a guard before calling into the fragment.
 */
package com.prilanor.android.module.live.create;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;

import butterknife.internal.Utils;

public final class CreateVideoLiveFragment_ViewBinding implements Unbinder {
    @UiThread
    public CreateVideoLiveFragment_ViewBinding(CreateVideoLiveFragment createVideoLiveFragment, View view) {
        // findRequiredView fails when an id is missing from the layout, and the quoted method text
        // is the description used in that failure; each listener receives this binding but does
        // not keep it.
        Utils.findRequiredView(view, R.id.tv_create_video_live, "method 'startLive'").setOnClickListener(new StartLiveClickListener(this, createVideoLiveFragment));
        Utils.findRequiredView(view, R.id.cv_video_cover, "method 'addOrChangeCover'").setOnClickListener(new CoverClickListener(this, createVideoLiveFragment));
        Utils.findRequiredView(view, R.id.tv_video_live_strategy, "method 'openLiveStrategy'").setOnClickListener(new StrategyClickListener(this, createVideoLiveFragment));
        Utils.findRequiredView(view, R.id.llProp, "method 'onClickProp'").setOnClickListener(new PropClickListener(this, createVideoLiveFragment));
        Utils.findRequiredView(view, R.id.tvBeautify, "method 'onClickBeautify'").setOnClickListener(new BeautifyClickListener(this, createVideoLiveFragment));
    }
}
