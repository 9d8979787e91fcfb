/*
 * Binds the save and cancel views of the font size screen to SaveClickListener and
 * CancelClickListener, both holding the target FontSizeActivity.
 */
package com.prilanor.android.module.setting.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.setting.R;

import widget.click.ViewBinder2;

public final class FontSizeActivity_ViewBinding implements Unbinder {
    @UiThread
    public FontSizeActivity_ViewBinding(FontSizeActivity target, View view) {
        View saveView = ViewBinder2.findRequiredView(view, R.id.tvSave, "method 'saveFontSizeSet'");
        saveView.setOnClickListener(new SaveClickListener(this, target));
        View cancelView = ViewBinder2.findRequiredView(view, R.id.tvCancel, "method 'cancel'");
        cancelView.setOnClickListener(new CancelClickListener(this, target));
    }

    /**
     * Empty because the constructor stores neither views nor listeners on this binding, so there
     * is nothing to unbind.
     */
    @Override  // butterknife.Unbinder
    public void unbind() {
    }
}
