/*
 * Fills an album bucket holder's cover, name and size views from the row view when the binding is
 * created. It looks them up by the album-prefixed R ids, while the holder's fields carry different
 * names. unbind is empty, so the fields stay set.
 */
package com.prilanor.android.module.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public final class AlbumBucketAdapter$AlbumBucketHolder_ViewBinding implements Unbinder {
    @UiThread
    public AlbumBucketAdapter$AlbumBucketHolder_ViewBinding(AlbumBucketAdapter.AlbumBucketHolder albumBucketHolder, View view) {
        // The string names the holder field ivCover and not the layout id, because it only labels
        // the error thrown when the id is missing or the view is not an ImageView.
        albumBucketHolder.ivCover = (ImageView) Utils.castView(Utils.findRequiredView(view, R.id.albumIvBucketCover, "field 'ivCover'"), R.id.albumIvBucketCover, "field 'ivCover'", ImageView.class);
        albumBucketHolder.tvBucketName = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.albumTvBucketName, "field 'tvBucketName'"), R.id.albumTvBucketName, "field 'tvBucketName'", TextView.class);
        albumBucketHolder.tvBucketSize = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.albumTvBucketSize, "field 'tvBucketSize'"), R.id.albumTvBucketSize, "field 'tvBucketSize'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
