/*
 * Binds the frag_layer_priority layout's confirm button, title and four LinearLayout rows to typed
 * fields, failing fast if any of them is absent. Both inflate methods feed into bind. bind casts
 * the root to ConstraintLayout, looks each other view up by ID in a fixed order, and throws naming
 * the first missing one.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvinor.module.editing.R;

public final class FragLayerPriorityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnConfirm;

  /**
   * Same object as the root, because bind casts the root instead of looking this view up.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final LinearLayout llDownMax;

  @NonNull
  public final LinearLayout llDownOne;

  @NonNull
  public final LinearLayout llUpMax;

  @NonNull
  public final LinearLayout llUpOne;

  @NonNull
  public final TextView tvTitle;

  private FragLayerPriorityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnConfirm, @NonNull ConstraintLayout clRoot,
      @NonNull LinearLayout llDownMax, @NonNull LinearLayout llDownOne,
      @NonNull LinearLayout llUpMax, @NonNull LinearLayout llUpOne, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.clRoot = clRoot;
    this.llDownMax = llDownMax;
    this.llDownOne = llDownOne;
    this.llUpMax = llUpMax;
    this.llUpOne = llUpOne;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragLayerPriorityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragLayerPriorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not the parent, reaches bind. Attaching
    // is done by hand below, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.frag_layer_priority, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragLayerPriorityBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its ID can be reported.
    int id;
    // After a break, id still holds the ID of the view just looked up. For example, it is
    // R.id.llUpMax if both llDown rows were found but llUpMax was not.
    missingId: {
      id = R.id.btnConfirm;
      ImageView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The cast runs after btnConfirm is found. A root that is not a ConstraintLayout throws
      // ClassCastException here rather than the missing-view exception.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.llDownMax;
      LinearLayout llDownMax = rootView.findViewById(id);
      if (llDownMax == null) {
        break missingId;
      }

      id = R.id.llDownOne;
      LinearLayout llDownOne = rootView.findViewById(id);
      if (llDownOne == null) {
        break missingId;
      }

      id = R.id.llUpMax;
      LinearLayout llUpMax = rootView.findViewById(id);
      if (llUpMax == null) {
        break missingId;
      }

      id = R.id.llUpOne;
      LinearLayout llUpOne = rootView.findViewById(id);
      if (llUpOne == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragLayerPriorityBinding((ConstraintLayout) rootView, btnConfirm, clRoot,
          llDownMax, llDownOne, llUpMax, llUpOne, tvTitle);
    }
    // Only the first missing view is reported, converted from its numeric ID to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
