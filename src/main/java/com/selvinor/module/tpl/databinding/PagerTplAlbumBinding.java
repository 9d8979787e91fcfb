/*
 * Binds the views of layout pager_tpl_album, whose root is a MotionLayout, to typed final fields.
 * inflate produces the root and passes it to bind. bind checks twelve ids in a fixed order and
 * also exposes the root itself as layoutRoot. Any miss stops construction with a
 * NullPointerException carrying the missing id's resource name, so a returned binding has every
 * field set.
 */
package com.selvinor.module.tpl.databinding;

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

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.tpl.R;

public final class PagerTplAlbumBinding implements ViewBinding {
  /**
   * Same instance as layoutRoot; both come from the view given to bind.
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
   * Refers to the root itself rather than a child found by id, so it is never null-checked and
   * always equals getRoot().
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

  /**
   * This field and viewTitleBar are typed as plain View, so bind performs no cast on them and any
   * view type under those ids is accepted.
   */
  @NonNull
  public final View viewSelectorTop;

  @NonNull
  public final View viewTitleBar;

  /**
   * Private, so the only way to get an instance is through bind, which checks every looked-up view
   * for null before calling this.
   */
  private PagerTplAlbumBinding(@NonNull MotionLayout rootView,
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
  public static PagerTplAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root has no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerTplAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build matching layout params while
    // the addView below decides attachment; attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.pager_tpl_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerTplAlbumBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required view is missing.
    int id;
    // id tracks the most recent lookup, so the error names the first missing view.
    missingId: {
      id = R.id.clMultiSelector;
      ConstraintLayout clMultiSelector = (ConstraintLayout) rootView.findViewById(id);
      if (clMultiSelector == null) {
        break missingId;
      }

      id = R.id.flAlbum;
      FrameLayout flAlbum = (FrameLayout) rootView.findViewById(id);
      if (flAlbum == null) {
        break missingId;
      }

      id = R.id.flFolder;
      FrameLayout flFolder = (FrameLayout) rootView.findViewById(id);
      if (flFolder == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFolderName;
      ImageView ivFolderName = (ImageView) rootView.findViewById(id);
      if (ivFolderName == null) {
        break missingId;
      }

      // This cast sits between lookups: a root that is not a MotionLayout throws
      // ClassCastException here, before the later ids are checked, whereas misses among the first
      // five ids are still reported as missing views.
      MotionLayout layoutRoot = (MotionLayout) rootView;

      id = R.id.llFolderName;
      LinearLayout llFolderName = (LinearLayout) rootView.findViewById(id);
      if (llFolderName == null) {
        break missingId;
      }

      id = R.id.rvSelectedList;
      RecyclerViewWrapper rvSelectedList = (RecyclerViewWrapper) rootView.findViewById(id);
      if (rvSelectedList == null) {
        break missingId;
      }

      id = R.id.tvFolderName;
      TextView tvFolderName = (TextView) rootView.findViewById(id);
      if (tvFolderName == null) {
        break missingId;
      }

      id = R.id.tvSelect;
      TextView tvSelect = (TextView) rootView.findViewById(id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tvSelectorHint;
      TextView tvSelectorHint = (TextView) rootView.findViewById(id);
      if (tvSelectorHint == null) {
        break missingId;
      }

      id = R.id.viewSelectorTop;
      // Uncast lookup; only the null check applies.
      View viewSelectorTop = rootView.findViewById(id);
      if (viewSelectorTop == null) {
        break missingId;
      }

      id = R.id.viewTitleBar;
      View viewTitleBar = rootView.findViewById(id);
      if (viewTitleBar == null) {
        break missingId;
      }

      // layoutRoot is passed twice, once as the private root and once as the public layoutRoot
      // field, so both name the same view.
      return new PagerTplAlbumBinding(layoutRoot, clMultiSelector, flAlbum, flFolder,
          ivBack, ivFolderName, layoutRoot, llFolderName, rvSelectedList, tvFolderName, tvSelect,
          tvSelectorHint, viewSelectorTop, viewTitleBar);
    }
    // Converts the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
