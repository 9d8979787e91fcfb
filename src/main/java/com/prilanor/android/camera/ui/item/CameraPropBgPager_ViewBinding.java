/*
 * Attaches click listeners to two views found under a CameraPropBgPager's root view. The ivAdd
 * view gets an OpenAlbumClick, and the ivVideoStore view gets an OpenVideoStoreClick; each
 * listener holds the pager.
 */
package com.prilanor.android.camera.ui.item;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.camera.R;

import butterknife.internal.Utils;

public final class CameraPropBgPager_ViewBinding implements Unbinder {
    @UiThread
    public CameraPropBgPager_ViewBinding(CameraPropBgPager target, View source) {
        // findRequiredView fails when source has no view with this id, and the description string
        // names the handler in that error.
        View view = Utils.findRequiredView(source, R.id.ivAdd, "method 'onClickOpenAlbum'");
        view.setOnClickListener(new OpenAlbumClick(this, target));
        View ivVideoStore = Utils.findRequiredView(source, R.id.ivVideoStore, "method 'onClickOpenVideoStore'");
        ivVideoStore.setOnClickListener(new OpenVideoStoreClick(this, target));
    }
}
