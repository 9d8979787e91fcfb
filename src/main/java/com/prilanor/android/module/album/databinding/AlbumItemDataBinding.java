/*
 * Exposes typed references to the nine child views of the album data item layout under a
 * SuperRelativeLayout root: two image views, three LinearLayouts and four text views. Instances
 * are created only through inflate or bind. bind checks the children in declaration order and
 * stops at the first missing one, so a binding either has all nine fields set or is never built.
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
import com.prilanor.android.view.core.container.SuperRelativeLayout;

public final class AlbumItemDataBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is typed as the layout's custom root class so callers need no cast.
   */
  @NonNull
  private final SuperRelativeLayout rootView;

  @NonNull
  public final ImageView albumIvAlbumCover;

  @NonNull
  public final ImageView albumIvVideoIcon;

  @NonNull
  public final LinearLayout albumLLBottomMask;

  @NonNull
  public final LinearLayout albumLLMatte;

  @NonNull
  public final LinearLayout albumLLShot;

  @NonNull
  public final TextView albumTvDuration;

  @NonNull
  public final TextView albumTvFileSize;

  @NonNull
  public final TextView albumTvShotAction;

  @NonNull
  public final TextView tvBg;

  private AlbumItemDataBinding(@NonNull SuperRelativeLayout rootView,
      @NonNull ImageView albumIvAlbumCover, @NonNull ImageView albumIvVideoIcon,
      @NonNull LinearLayout albumLLBottomMask, @NonNull LinearLayout albumLLMatte,
      @NonNull LinearLayout albumLLShot, @NonNull TextView albumTvDuration,
      @NonNull TextView albumTvFileSize, @NonNull TextView albumTvShotAction,
      @NonNull TextView tvBg) {
    this.rootView = rootView;
    this.albumIvAlbumCover = albumIvAlbumCover;
    this.albumIvVideoIcon = albumIvVideoIcon;
    this.albumLLBottomMask = albumLLBottomMask;
    this.albumLLMatte = albumLLMatte;
    this.albumLLShot = albumLLShot;
    this.albumTvDuration = albumTvDuration;
    this.albumTvFileSize = albumTvFileSize;
    this.albumTvShotAction = albumTvShotAction;
    this.tvBg = tvBg;
  }

  @Override
  @NonNull
  public SuperRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with a null parent and no attaching.
   */
  @NonNull
  public static AlbumItemDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumItemDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. The parent then only supplies
    // layout parameters, and the view is added by hand below, so bind always receives the inflated
    // root itself rather than the parent.
    View root = inflater.inflate(R.layout.album_item_data, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumItemDataBinding bind(@NonNull View rootView) {
    // Jumps to the error path with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, and id is reassigned before each one so that it always names
      // the view being checked.
      id = R.id.albumIvAlbumCover;
      ImageView albumIvAlbumCover = rootView.findViewById(id);
      if (albumIvAlbumCover == null) {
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

      id = R.id.albumLLMatte;
      LinearLayout albumLLMatte = rootView.findViewById(id);
      if (albumLLMatte == null) {
        break missingId;
      }

      id = R.id.albumLLShot;
      LinearLayout albumLLShot = rootView.findViewById(id);
      if (albumLLShot == null) {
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

      id = R.id.albumTvShotAction;
      TextView albumTvShotAction = rootView.findViewById(id);
      if (albumTvShotAction == null) {
        break missingId;
      }

      id = R.id.tvBg;
      TextView tvBg = rootView.findViewById(id);
      if (tvBg == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a SuperRelativeLayout.
      return new AlbumItemDataBinding((SuperRelativeLayout) rootView, albumIvAlbumCover,
          albumIvVideoIcon, albumLLBottomMask, albumLLMatte, albumLLShot, albumTvDuration,
          albumTvFileSize, albumTvShotAction, tvBg);
    }
    // Example: if the first five views are found but albumTvDuration is not, the break leaves id
    // at R.id.albumTvDuration and the last three lookups never run. The exception message then
    // carries that id's package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
