/*
 * Wires the pager's clicks in the constructor: it finds the back, folder-name and select views
 * under source by id and gives each its own debounced listener bound to the pager.
 */
package com.selvinor.module.tpl.v2.album;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.module.tpl.R;

import widget.click.ViewBinder;

public final class TplAlbumPager_ViewBinding implements Unbinder {

    @UiThread
    public TplAlbumPager_ViewBinding(TplAlbumPager view, View source) {
        ViewBinder.findClickView(source, R.id.ivBack, "method 'onBackClicked'")
                .setOnClickListener(new BackClickListener(this, view));
        ViewBinder.findClickView(source, R.id.llFolderName, "method 'onFolderClicked'")
                .setOnClickListener(new FolderClickListener(this, view));
        ViewBinder.findClickView(source, R.id.tvSelect, "method 'onSelectedClicked'")
                .setOnClickListener(new SelectClickListener(this, view));
    }
}
