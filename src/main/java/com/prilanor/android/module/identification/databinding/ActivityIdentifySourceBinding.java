/*
 * Holds typed references to the views of the activity_identify_source layout so callers do not
 * have to look them up again. Either inflate overload builds the layout and hands its root to
 * bind. bind finds each child by ID, checks that it is present and only then calls the private
 * constructor. bind can also be called directly on a view tree that already exists. Once built, an
 * instance keeps the same references, and getRoot returns the same LinearLayout that bind
 * received.
 */
package com.prilanor.android.module.identification.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.identification.R;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class ActivityIdentifySourceBinding implements ViewBinding {
  /**
   * Kept private so the root is reached only through getRoot, whose return type is narrowed to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout actionBar;

  @NonNull
  public final ImageView actionBarBack;

  @NonNull
  public final TextView actionBarTitle;

  @NonNull
  public final ConstraintLayout clMultiSelector;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final LinearLayout deleteLayer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as RecyclerViewWrapper, so the layout must declare that class or a subclass under this
   * ID, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RecyclerViewWrapper rvSelectedList;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvSelectorHint;

  @NonNull
  public final View viewSelectorTop;

  /**
   * Private, so an instance can only come from bind, which has already checked every argument for
   * null.
   */
  private ActivityIdentifySourceBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout actionBar, @NonNull ImageView actionBarBack,
      @NonNull TextView actionBarTitle, @NonNull ConstraintLayout clMultiSelector,
      @NonNull ImageView deleteIcon, @NonNull LinearLayout deleteLayer,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerViewWrapper rvSelectedList,
      @NonNull TextView tvSelect, @NonNull TextView tvSelectorHint, @NonNull View viewSelectorTop) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarBack = actionBarBack;
    this.actionBarTitle = actionBarTitle;
    this.clMultiSelector = clMultiSelector;
    this.deleteIcon = deleteIcon;
    this.deleteLayer = deleteLayer;
    this.recyclerView = recyclerView;
    this.rvSelectedList = rvSelectedList;
    this.tvSelect = tvSelect;
    this.tvSelectorHint = tvSelectorHint;
    this.viewSelectorTop = viewSelectorTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIdentifySourceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdentifySourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached: the parent, when given, only supplies layout params for the root.
    // Inflating with attach set to true would return the parent instead of the layout's own root,
    // and bind needs the layout's root.
    View root = inflater.inflate(R.layout.activity_identify_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdentifySourceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID in id before its lookup, so when a lookup returns null and breaks
    // out of this block, id still names the missing view. Lookups run in field order, so if both
    // actionBar and tvSelect are missing, only actionBar is reported.
    missingId: {
      id = R.id.actionBar;
      FrameLayout actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.actionBarBack;
      ImageView actionBarBack = rootView.findViewById(id);
      if (actionBarBack == null) {
        break missingId;
      }

      id = R.id.actionBarTitle;
      TextView actionBarTitle = rootView.findViewById(id);
      if (actionBarTitle == null) {
        break missingId;
      }

      id = R.id.clMultiSelector;
      ConstraintLayout clMultiSelector = rootView.findViewById(id);
      if (clMultiSelector == null) {
        break missingId;
      }

      id = R.id.deleteIcon;
      ImageView deleteIcon = rootView.findViewById(id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.deleteLayer;
      LinearLayout deleteLayer = rootView.findViewById(id);
      if (deleteLayer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rvSelectedList;
      RecyclerViewWrapper rvSelectedList = rootView.findViewById(id);
      if (rvSelectedList == null) {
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

      // The cast assumes the layout's top element is a LinearLayout; bind called on any other root
      // type throws ClassCastException here.
      return new ActivityIdentifySourceBinding((LinearLayout) rootView, actionBar, actionBarBack,
          actionBarTitle, clMultiSelector, deleteIcon, deleteLayer, recyclerView, rvSelectedList,
          tvSelect, tvSelectorHint, viewSelectorTop);
    }
    // Reached only through a break above. The numeric ID is turned into its resource name, of the
    // form package:id/name, so the message says which view the tree lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
