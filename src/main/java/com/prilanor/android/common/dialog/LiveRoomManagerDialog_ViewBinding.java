/*
 * Wires up the live room manager dialog's views. The constructor finds tvCloseFreeMic,
 * tvOpenFreeMic and tvCancel in the source view and attaches a separate click listener to each,
 * all holding the target dialog.
 */
package com.prilanor.android.common.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;

import widget.click.ButterKnifeFinder;

/**
 * 直播间管理对话框的视图绑定
 */
public final class LiveRoomManagerDialog_ViewBinding implements Unbinder {

    @UiThread
    public LiveRoomManagerDialog_ViewBinding(LiveRoomManagerDialog target, View source) {
        View view;
        // The view variable is reused for each lookup, so each listener has to be set before the
        // next findView call replaces it.
        view = ButterKnifeFinder.findView(source, R.id.tvCloseFreeMic, "method 'closeFreeMic'");
        view.setOnClickListener(new CloseFreeMicClickListener(this, target));
        view = ButterKnifeFinder.findView(source, R.id.tvOpenFreeMic, "method 'openFreeMic'");
        view.setOnClickListener(new OpenFreeMicClickListener(this, target));
        view = ButterKnifeFinder.findView(source, R.id.tvCancel, "method 'clickCancel'");
        view.setOnClickListener(new RoomManagerCancelClickListener(this, target));
    }

}
