/*
 * Binds LiveCheckPendingFragment's close icon. It finds iv_close in source, throwing if the id is
 * missing, and attaches a CloseClickListener. No view is stored on the fragment, and unbind
 * releases nothing.
 */
package com.prilanor.android.module.live.create;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;

import butterknife.internal.Utils;

public final class LiveCheckPendingFragment_ViewBinding implements Unbinder {
    @UiThread
    public LiveCheckPendingFragment_ViewBinding(LiveCheckPendingFragment target, View source) {
        View view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
        view.setOnClickListener(new LiveCheckPendingFragment_ViewBinding$CloseClickListener(this, target));
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
