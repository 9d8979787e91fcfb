/*
 * Holds typed references to the cover image and the two text views of the album bucket item
 * layout, whose root is a RelativeLayout. Both inflate overloads lead into bind. bind looks up
 * each child by id and either returns a fully populated binding or throws an exception naming the
 * first id it could not find, so a constructed binding never has null fields.
 */
package com.prilanor.android.module.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.album.R;

public final class AlbumBucketItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView albumIvBucketCover;

  @NonNull
  public final TextView albumTvBucketName;

  @NonNull
  public final TextView albumTvBucketSize;

  /**
   * Private so that instances come only from bind, which has already checked every view.
   */
  private AlbumBucketItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView albumIvBucketCover, @NonNull TextView albumTvBucketName,
      @NonNull TextView albumTvBucketSize) {
    this.rootView = rootView;
    this.albumIvBucketCover = albumIvBucketCover;
    this.albumTvBucketName = albumTvBucketName;
    this.albumTvBucketSize = albumTvBucketSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root view is inflated without layout parameters from a container.
   */
  @NonNull
  public static AlbumBucketItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumBucketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent only supplies layout parameters. Attaching is done
    // afterwards by addView when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.album_bucket_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumBucketItemBinding bind(@NonNull View rootView) {
    // Jumps to the error path with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.albumIvBucketCover;
      ImageView albumIvBucketCover = rootView.findViewById(id);
      if (albumIvBucketCover == null) {
        break missingId;
      }

      id = R.id.albumTvBucketName;
      TextView albumTvBucketName = rootView.findViewById(id);
      if (albumTvBucketName == null) {
        break missingId;
      }

      id = R.id.albumTvBucketSize;
      TextView albumTvBucketSize = rootView.findViewById(id);
      if (albumTvBucketSize == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type fails here
      // with ClassCastException.
      return new AlbumBucketItemBinding((RelativeLayout) rootView, albumIvBucketCover,
          albumTvBucketName, albumTvBucketSize);
    }
    // Reached only by break, with id still holding the last id tried. For example, a missing
    // albumTvBucketName leaves id at R.id.albumTvBucketName, and the message ends with that full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
