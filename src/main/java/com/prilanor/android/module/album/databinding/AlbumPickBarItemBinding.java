/*
 * Binds the album_pick_bar_item layout, a SuperRelativeLayout root with a cover image and a delete
 * icon, into typed fields. inflate creates the tree and passes its root to bind. bind looks up
 * both IDs in order and throws for the first one missing.
 */
package com.prilanor.android.module.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.album.R;
import com.prilanor.android.view.core.container.SuperRelativeLayout;

public final class AlbumPickBarItemBinding implements ViewBinding {
  @NonNull
  private final SuperRelativeLayout rootView;

  @NonNull
  public final AppCompatImageView albumIvCover;

  @NonNull
  public final ImageView albumIvItemDel;

  private AlbumPickBarItemBinding(@NonNull SuperRelativeLayout rootView,
      @NonNull AppCompatImageView albumIvCover, @NonNull ImageView albumIvItemDel) {
    this.rootView = rootView;
    this.albumIvCover = albumIvCover;
    this.albumIvItemDel = albumIvItemDel;
  }

  @Override
  @NonNull
  public SuperRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumPickBarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumPickBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the item root rather than parent. Attaching happens
    // afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.album_pick_bar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumPickBarItemBinding bind(@NonNull View rootView) {
    int id;
    // A break here skips the constructor call and reaches the error path with id naming the
    // missing view.
    missingId: {
      id = R.id.albumIvCover;
      AppCompatImageView albumIvCover = rootView.findViewById(id);
      if (albumIvCover == null) {
        break missingId;
      }

      id = R.id.albumIvItemDel;
      ImageView albumIvItemDel = rootView.findViewById(id);
      if (albumIvItemDel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a SuperRelativeLayout.
      return new AlbumPickBarItemBinding((SuperRelativeLayout) rootView, albumIvCover,
          albumIvItemDel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
