/*
 * Fills PhotoAlbumBucketFragment.Adapter.ViewHolder's icon, name and count views by id from one
 * album bucket row, and binds no click handler.
 */
package com.selvinor.module.editing.material.photo;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvinor.module.editing.R;

/** The view binding of PhotoAlbumBucketFragment.Adapter.ViewHolder (its @BindView fields), as butterknife's processor makes it. */
public class PhotoAlbumBucketFragment$Adapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * This runs on the UI thread. A missing id, or a view of another class, makes the lookup throw
     * with the field named.
     */
    @UiThread
    public PhotoAlbumBucketFragment$Adapter$ViewHolder_ViewBinding(final PhotoAlbumBucketFragment.Adapter.ViewHolder target, View source) {
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", android.widget.ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", android.widget.TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", android.widget.TextView.class);
    }
}
