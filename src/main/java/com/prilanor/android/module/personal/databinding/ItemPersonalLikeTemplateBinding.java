/*
 * Binds the item_personal_like_template layout, a ConstraintLayout root with an ImageView and a
 * TextView, to the ivCover and tvLikeCount fields. inflate creates the tree and bind resolves both
 * children, returning the binding or throwing for the first one missing.
 */
package com.prilanor.android.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.personal.R;

public final class ItemPersonalLikeTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvLikeCount;

  /**
   * Only bind calls this, after both lookups succeed, so every field is non-null.
   */
  private ItemPersonalLikeTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCover, @NonNull TextView tvLikeCount) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvLikeCount = tvLikeCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalLikeTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalLikeTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Builds with attachToRoot false so the returned view is the ConstraintLayout root itself.
    // Passing a parent without attaching still gives the root layout params from that parent.
    View root = inflater.inflate(R.layout.item_personal_like_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalLikeTemplateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ivCover is looked up before tvLikeCount, so when both are absent the message names
      // ivCover.
      id = R.id.ivCover;
      ImageView ivCover = (ImageView) rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvLikeCount;
      TextView tvLikeCount = (TextView) rootView.findViewById(id);
      if (tvLikeCount == null) {
        break missingId;
      }

      return new ItemPersonalLikeTemplateBinding((ConstraintLayout) rootView, ivCover, tvLikeCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
