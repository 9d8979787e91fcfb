/*
 * Binds one pick-bar row by storing the cover ImageView in the holder and attaching a listener to
 * the delete icon that calls the holder's deleteItem. Both ids must exist in the row layout, or
 * the constructor throws.
 */
package com.prilanor.android.module.album;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public final class AlbumPickAdapter$AlbumHolder_ViewBinding implements Unbinder {
    @UiThread
    public AlbumPickAdapter$AlbumHolder_ViewBinding(final AlbumPickAdapter.AlbumHolder albumHolder, View view) {
        albumHolder.ivThumbnail = Utils.castView(Utils.findRequiredView(view, R.id.albumIvCover, "field 'ivThumbnail'"), R.id.albumIvCover, "field 'ivThumbnail'", ImageView.class);
        View itemDel = Utils.findRequiredView(view, R.id.albumIvItemDel, "field 'itemDel' and method 'deleteItem'");
        itemDel.setOnClickListener(new DeleteItemClickListener(this, albumHolder));
    }

    // Nothing to release.
    public void unbind() {
    }
}
