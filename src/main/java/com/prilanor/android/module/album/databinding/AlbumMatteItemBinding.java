/*
 * Holds the views of the album matte item layout under a SuperRelativeLayout root: a
 * CheckImageView for selection, two image views, a LinearLayout and two text views. As in the
 * other bindings here, inflate creates the root view and optionally adds it to a parent. bind then
 * looks up all six children in order and either builds the holder or throws with the name of the
 * first absent id.
 */
package com.prilanor.android.module.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.album.R;
import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.core.container.SuperRelativeLayout;

public final class AlbumMatteItemBinding implements ViewBinding {
  @NonNull
  private final SuperRelativeLayout rootView;

  @NonNull
  public final CheckImageView albumCivSelect;

  @NonNull
  public final ImageView albumIvCover;

  @NonNull
  public final ImageView albumIvVideoIcon;

  @NonNull
  public final LinearLayout albumLLBottomMask;

  @NonNull
  public final TextView albumTvDuration;

  @NonNull
  public final TextView albumTvFileSize;

  /**
   * Takes views that bind has already verified; the constructor itself does no checks. Keeping it
   * private to bind is what keeps nulls out.
   */
  private AlbumMatteItemBinding(@NonNull SuperRelativeLayout rootView,
      @NonNull CheckImageView albumCivSelect, @NonNull ImageView albumIvCover,
      @NonNull ImageView albumIvVideoIcon, @NonNull LinearLayout albumLLBottomMask,
      @NonNull TextView albumTvDuration, @NonNull TextView albumTvFileSize) {
    this.rootView = rootView;
    this.albumCivSelect = albumCivSelect;
    this.albumIvCover = albumIvCover;
    this.albumIvVideoIcon = albumIvVideoIcon;
    this.albumLLBottomMask = albumLLBottomMask;
    this.albumTvDuration = albumTvDuration;
    this.albumTvFileSize = albumTvFileSize;
  }

  @Override
  @NonNull
  public SuperRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no parent layout parameters and nothing
   * attached.
   */
  @NonNull
  public static AlbumMatteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumMatteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind casts to
    // SuperRelativeLayout; passing true would return the parent instead.
    View root = inflater.inflate(R.layout.album_matte_item, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumMatteItemBinding bind(@NonNull View rootView) {
    // Jumps to the error path with the id of the first missing view.
    int id;
    missingId: {
      // Checks go in field order. If both albumCivSelect and albumTvFileSize are missing, only
      // albumCivSelect is reported.
      id = R.id.albumCivSelect;
      CheckImageView albumCivSelect = rootView.findViewById(id);
      if (albumCivSelect == null) {
        break missingId;
      }

      id = R.id.albumIvCover;
      ImageView albumIvCover = rootView.findViewById(id);
      if (albumIvCover == null) {
        break missingId;
      }

      id = R.id.albumIvVideoIcon;
      ImageView albumIvVideoIcon = rootView.findViewById(id);
      if (albumIvVideoIcon == null) {
        break missingId;
      }

      id = R.id.albumLLBottomMask;
      LinearLayout albumLLBottomMask = rootView.findViewById(id);
      if (albumLLBottomMask == null) {
        break missingId;
      }

      id = R.id.albumTvDuration;
      TextView albumTvDuration = rootView.findViewById(id);
      if (albumTvDuration == null) {
        break missingId;
      }

      id = R.id.albumTvFileSize;
      TextView albumTvFileSize = rootView.findViewById(id);
      if (albumTvFileSize == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a SuperRelativeLayout, even
      // when all six children were found.
      return new AlbumMatteItemBinding((SuperRelativeLayout) rootView, albumCivSelect, albumIvCover,
          albumIvVideoIcon, albumLLBottomMask, albumTvDuration, albumTvFileSize);
    }
    // getResourceName turns the numeric id into a package:type/entry string, so the message
    // identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
