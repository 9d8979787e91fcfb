/*
 * View binding for the preview activity that attaches a SaveClickListener to the R.id.tvSave view
 * in the given root. unbind does nothing, so the listener stays attached.
 */
package com.prilanor.android.module.widget.preview;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.common.R;

import widget.click.ViewBinder2;

public final class UrlImagePreviewActivity_ViewBinding implements Unbinder {
    @UiThread
    public UrlImagePreviewActivity_ViewBinding(UrlImagePreviewActivity urlImagePreviewActivity, View view) {
        ViewBinder2.findView(view, R.id.tvSave, "method 'saveImage'").setOnClickListener(new SaveClickListener(this, urlImagePreviewActivity));
    }

    @Override
    public void unbind() {
    }
}
