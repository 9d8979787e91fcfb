/*
 * Binds the children of the pager_common_album layout, whose root is a MotionLayout, to typed
 * public fields. Both inflate overloads inflate that layout without attaching it and pass the root
 * to bind. bind looks up twelve child views by id and builds the binding only when every lookup
 * finds a view. The first lookup that returns null ends the search, and its id is reported by
 * resource name in a NullPointerException. The root is exposed twice: through getRoot() and as
 * layoutRoot.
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
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.album.R;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class PagerCommonAlbumBinding implements ViewBinding {
  /**
   * This is the same object as layoutRoot. It is kept private and handed out through getRoot.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ConstraintLayout clMultiSelector;

  @NonNull
  public final FrameLayout flAlbum;

  @NonNull
  public final FrameLayout flFolder;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFolderName;

  /**
   * This is not looked up by id. bind casts the root itself, so it always equals rootView.
   */
  @NonNull
  public final MotionLayout layoutRoot;

  @NonNull
  public final LinearLayout llFolderName;

  @NonNull
  public final RecyclerViewWrapper rvSelectedList;

  @NonNull
  public final TextView tvFolderName;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvSelectorHint;

  @NonNull
  public final View viewSelectorTop;

  @NonNull
  public final View viewTitleBar;

  private PagerCommonAlbumBinding(@NonNull MotionLayout rootView,
      @NonNull ConstraintLayout clMultiSelector, @NonNull FrameLayout flAlbum,
      @NonNull FrameLayout flFolder, @NonNull ImageView ivBack, @NonNull ImageView ivFolderName,
      @NonNull MotionLayout layoutRoot, @NonNull LinearLayout llFolderName,
      @NonNull RecyclerViewWrapper rvSelectedList, @NonNull TextView tvFolderName,
      @NonNull TextView tvSelect, @NonNull TextView tvSelectorHint, @NonNull View viewSelectorTop,
      @NonNull View viewTitleBar) {
    this.rootView = rootView;
    this.clMultiSelector = clMultiSelector;
    this.flAlbum = flAlbum;
    this.flFolder = flFolder;
    this.ivBack = ivBack;
    this.ivFolderName = ivFolderName;
    this.layoutRoot = layoutRoot;
    this.llFolderName = llFolderName;
    this.rvSelectedList = rvSelectedList;
    this.tvFolderName = tvFolderName;
    this.tvSelect = tvSelect;
    this.tvSelectorHint = tvSelectorHint;
    this.viewSelectorTop = viewSelectorTop;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerCommonAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes a null parent and false, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerCommonAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach false in every case, and then added by hand when requested.
    // A non-null parent still supplies layout params. If attachToParent is true, parent must not
    // be null.
    View root = inflater.inflate(R.layout.pager_common_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerCommonAlbumBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Any break in this labeled block skips the return and falls through to the error path. At
    // that point id holds the id of the lookup that failed.
    missingId: {
      id = R.id.clMultiSelector;
      ConstraintLayout clMultiSelector = rootView.findViewById(id);
      if (clMultiSelector == null) {
        break missingId;
      }

      id = R.id.flAlbum;
      FrameLayout flAlbum = rootView.findViewById(id);
      if (flAlbum == null) {
        break missingId;
      }

      id = R.id.flFolder;
      FrameLayout flFolder = rootView.findViewById(id);
      if (flFolder == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFolderName;
      ImageView ivFolderName = rootView.findViewById(id);
      if (ivFolderName == null) {
        break missingId;
      }

      // The root is cast without a check. A root that is not a MotionLayout throws
      // ClassCastException here, before the remaining lookups run.
      MotionLayout layoutRoot = (MotionLayout) rootView;

      id = R.id.llFolderName;
      LinearLayout llFolderName = rootView.findViewById(id);
      if (llFolderName == null) {
        break missingId;
      }

      id = R.id.rvSelectedList;
      RecyclerViewWrapper rvSelectedList = rootView.findViewById(id);
      if (rvSelectedList == null) {
        break missingId;
      }

      id = R.id.tvFolderName;
      TextView tvFolderName = rootView.findViewById(id);
      if (tvFolderName == null) {
        break missingId;
      }

      id = R.id.tvSelect;
      TextView tvSelect = rootView.findViewById(id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tvSelectorHint;
      TextView tvSelectorHint = rootView.findViewById(id);
      if (tvSelectorHint == null) {
        break missingId;
      }

      id = R.id.viewSelectorTop;
      View viewSelectorTop = rootView.findViewById(id);
      if (viewSelectorTop == null) {
        break missingId;
      }

      id = R.id.viewTitleBar;
      View viewTitleBar = rootView.findViewById(id);
      if (viewTitleBar == null) {
        break missingId;
      }

      // This is reached only when all twelve lookups are non-null.
      return new PagerCommonAlbumBinding((MotionLayout) rootView, clMultiSelector, flAlbum, flFolder,
          ivBack, ivFolderName, layoutRoot, llFolderName, rvSelectedList, tvFolderName, tvSelect,
          tvSelectorHint, viewSelectorTop, viewTitleBar);
    }
    // Example: if flFolder is absent, id is still R.id.flFolder. The message then ends with that
    // id's full resource name, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
