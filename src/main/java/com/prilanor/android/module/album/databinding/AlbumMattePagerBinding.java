/*
 * Wraps the album_matte_pager layout so callers reach its eight child views through typed final
 * fields. inflate builds the view tree and hands its root to bind, and bind can also be called on
 * a tree the caller already holds. bind looks up each ID in a fixed order and builds the object
 * only when all are found. Otherwise it throws, naming the first missing ID.
 */
package com.prilanor.android.module.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.album.R;
import com.prilanor.android.view.core.checked.CheckTextView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class AlbumMattePagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout albumAdContainer;

  @NonNull
  public final CheckTextView albumCtvActionNext;

  @NonNull
  public final LinearLayout albumLlDelete;

  @NonNull
  public final RecyclerViewWrapper albumRvItems;

  @NonNull
  public final TextView albumTvDelete;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvFolderName;

  @NonNull
  public final View viewTitleBar;

  private AlbumMattePagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout albumAdContainer, @NonNull CheckTextView albumCtvActionNext,
      @NonNull LinearLayout albumLlDelete, @NonNull RecyclerViewWrapper albumRvItems,
      @NonNull TextView albumTvDelete, @NonNull ImageView ivBack, @NonNull TextView tvFolderName,
      @NonNull View viewTitleBar) {
    this.rootView = rootView;
    this.albumAdContainer = albumAdContainer;
    this.albumCtvActionNext = albumCtvActionNext;
    this.albumLlDelete = albumLlDelete;
    this.albumRvItems = albumRvItems;
    this.albumTvDelete = albumTvDelete;
    this.ivBack = ivBack;
    this.tvFolderName = tvFolderName;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumMattePagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumMattePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, because attaching here
    // would make inflate return the parent instead of the new root. Passing parent still gives the
    // root matching layout params.
    View root = inflater.inflate(R.layout.album_matte_pager, parent, false);
    // A non-null parent is needed whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumMattePagerBinding bind(@NonNull View rootView) {
    int id;
    // Each break skips the return below and falls through to the error path, leaving id set to the
    // lookup that failed. Lookups after the first miss never run.
    missingId: {
      id = R.id.albumAdContainer;
      FrameLayout albumAdContainer = rootView.findViewById(id);
      if (albumAdContainer == null) {
        break missingId;
      }

      id = R.id.albumCtvActionNext;
      CheckTextView albumCtvActionNext = rootView.findViewById(id);
      if (albumCtvActionNext == null) {
        break missingId;
      }

      id = R.id.albumLlDelete;
      LinearLayout albumLlDelete = rootView.findViewById(id);
      if (albumLlDelete == null) {
        break missingId;
      }

      id = R.id.albumRvItems;
      RecyclerViewWrapper albumRvItems = rootView.findViewById(id);
      if (albumRvItems == null) {
        break missingId;
      }

      id = R.id.albumTvDelete;
      TextView albumTvDelete = rootView.findViewById(id);
      if (albumTvDelete == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvFolderName;
      TextView tvFolderName = rootView.findViewById(id);
      if (tvFolderName == null) {
        break missingId;
      }

      id = R.id.viewTitleBar;
      View viewTitleBar = rootView.findViewById(id);
      if (viewTitleBar == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new AlbumMattePagerBinding((ConstraintLayout) rootView, albumAdContainer,
          albumCtvActionNext, albumLlDelete, albumRvItems, albumTvDelete, ivBack, tvFolderName,
          viewTitleBar);
    }
    // For example, with albumLlDelete absent, id holds R.id.albumLlDelete and the message ends
    // with a name of the form package:id/albumLlDelete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
