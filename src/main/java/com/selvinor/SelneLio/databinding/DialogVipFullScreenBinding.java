/*
 * Binds the children of the dialog_vip_full_screen layout, a ConstraintLayout root, to typed final
 * fields: a close image, a RecyclerViewWrapper, two text views and one plain View. inflate builds
 * the layout and passes its root to bind. bind looks up the five IDs in order and either returns
 * the binding or throws, naming the first missing ID.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.R;

public final class DialogVipFullScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerViewWrapper rvMaterial;

  @NonNull
  public final TextView tvMaterial;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final View viewDivider;

  private DialogVipFullScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull RecyclerViewWrapper rvMaterial, @NonNull TextView tvMaterial,
      @NonNull TextView tvSubTitle, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvMaterial = rvMaterial;
    this.tvMaterial = tvMaterial;
    this.tvSubTitle = tvSubTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build the root's layout parameters without attaching it. The
    // addView below attaches the root only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_vip_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipFullScreenBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup control leaves this block with id still set to the failing ID. If ivClose
    // and rvMaterial resolve but tvMaterial does not, id is R.id.tvMaterial and the message ends
    // in its resource name.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvMaterial;
      // A view with this ID of a class other than RecyclerViewWrapper fails at this cast with
      // ClassCastException, not through the missing-view branch.
      RecyclerViewWrapper rvMaterial = (RecyclerViewWrapper) rootView.findViewById(id);
      if (rvMaterial == null) {
        break missingId;
      }

      id = R.id.tvMaterial;
      TextView tvMaterial = (TextView) rootView.findViewById(id);
      if (tvMaterial == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = (TextView) rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      // No cast is applied, so any view class with this ID is accepted.
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The root is cast to
      // ConstraintLayout, the type getRoot returns.
      return new DialogVipFullScreenBinding((ConstraintLayout) rootView, ivClose, rvMaterial,
          tvMaterial, tvSubTitle, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
