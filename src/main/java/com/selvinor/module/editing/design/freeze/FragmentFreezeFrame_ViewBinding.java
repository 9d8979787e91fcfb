/*
 * Finds the required album button in the fragment's view and attaches a debounced listener that
 * runs the fragment's album-opening task on tap.
 */
package com.selvinor.module.editing.design.freeze;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.module.editing.R;

import widget.click.ViewBinder2;

public final class FragmentFreezeFrame_ViewBinding implements Unbinder {
    @UiThread
    public FragmentFreezeFrame_ViewBinding(FragmentFreezeFrame target, View sourceView) {
        View view;
        view = ViewBinder2.findRequiredView(sourceView, R.id.iv_media_photo_add, "method 'openAlbum'");
        view.setOnClickListener(new OpenAlbumClickListener(this, target));
    }
}
