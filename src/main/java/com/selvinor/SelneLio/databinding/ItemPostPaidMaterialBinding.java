/*
 * Wraps the paid material item layout in a holder with a thumbnail image view and a label text
 * view under a SuperConstraintLayout root. inflate builds R.layout.item_post_paid_material, adds
 * it to a parent if asked, and passes it to bind. bind resolves both children by ID before
 * constructing the holder. If either is absent, it throws NullPointerException naming the first
 * missing ID.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.selvinor.SelneLio.R;

public final class ItemPostPaidMaterialBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvLabel;

  private ItemPostPaidMaterialBinding(@NonNull SuperConstraintLayout rootView,
      @NonNull ImageView ivThumb, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostPaidMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached with no parent LayoutParams, so the caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostPaidMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView is called directly on parent, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_post_paid_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostPaidMaterialBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // If ivThumb is missing, tvLabel is never checked and the message names ivThumb alone.
    missingId: {
      id = R.id.ivThumb;
      ImageView ivThumb = rootView.findViewById(id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      // The root must be a SuperConstraintLayout. Otherwise this cast throws ClassCastException
      // after both lookups have succeeded.
      return new ItemPostPaidMaterialBinding((SuperConstraintLayout) rootView, ivThumb, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
