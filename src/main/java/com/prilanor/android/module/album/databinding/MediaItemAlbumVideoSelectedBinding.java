/*
 * Binds the media_item_album_video_selected layout into typed fields: a cover image, a remove icon
 * and a duration label, plus clRoot. inflate builds the tree and passes its root to bind. bind
 * looks up the three children in order and throws naming the first one missing. clRoot and
 * getRoot() return the same view object.
 */
package com.prilanor.android.module.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.album.R;

public final class MediaItemAlbumVideoSelectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final TextView tvDuration;

  private MediaItemAlbumVideoSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView ivCover, @NonNull ImageView ivRemove,
      @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivCover = ivCover;
    this.ivRemove = ivRemove;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemAlbumVideoSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemAlbumVideoSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the item root. When attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.media_item_album_video_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemAlbumVideoSelectedBinding bind(@NonNull View rootView) {
    // The root view itself is the clRoot view.
    ConstraintLayout clRoot = (ConstraintLayout) rootView;

    // clRoot comes from the cast above rather than from findViewById, so only three IDs are
    // checked. A root of another type has already thrown ClassCastException by this point.
    int id;
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivRemove;
      ImageView ivRemove = rootView.findViewById(id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      // Built only when all three lookups succeeded. Passing rootView twice makes the root and the
      // clRoot field share one view.
      return new MediaItemAlbumVideoSelectedBinding((ConstraintLayout) rootView, clRoot, ivCover,
          ivRemove, tvDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
