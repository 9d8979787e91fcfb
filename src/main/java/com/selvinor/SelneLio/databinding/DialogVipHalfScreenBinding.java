/*
 * Inflates or wraps the dialog_vip_half_screen layout and exposes its nine required child views as
 * final fields, with a SuperConstraintLayout as the root. Both inflate overloads end in bind, and
 * callers can also call bind on a tree that is already inflated. bind looks up each child by ID
 * and throws a NullPointerException naming the first ID it cannot find, so a returned binding
 * never holds a null view.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SimpleShadow;
import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.prilanor.android.view.recycler.ExpandRecyclerView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.R;

/**
 * Every field is set once in the private constructor, which only bind calls, so an instance stays
 * tied to the one view tree it was built from.
 */
public final class DialogVipHalfScreenBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  @NonNull
  public final Group groupMaterial;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SimpleShadow layoutBuy;

  @NonNull
  public final RecyclerViewWrapper rvMaterial;

  @NonNull
  public final ExpandRecyclerView rvVip;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvMaterial;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final View viewDivider;

  private DialogVipHalfScreenBinding(@NonNull SuperConstraintLayout rootView,
      @NonNull Group groupMaterial, @NonNull ImageView ivClose, @NonNull SimpleShadow layoutBuy,
      @NonNull RecyclerViewWrapper rvMaterial, @NonNull ExpandRecyclerView rvVip,
      @NonNull TextView tvBuy, @NonNull TextView tvMaterial, @NonNull TextView tvSubTitle,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.groupMaterial = groupMaterial;
    this.ivClose = ivClose;
    this.layoutBuy = layoutBuy;
    this.rvMaterial = rvMaterial;
    this.rvVip = rvVip;
    this.tvBuy = tvBuy;
    this.tvMaterial = tvMaterial;
    this.tvSubTitle = tvSubTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipHalfScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view gets no layout params from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipHalfScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params for the root.
    // attachToRoot is false so the call returns the layout root rather than the parent, and bind
    // needs that root. When attachToParent is true the parent must be non-null, because addView is
    // then called on it.
    View root = inflater.inflate(R.layout.dialog_vip_half_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipHalfScreenBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID that failed; for example, if
    // ivClose is absent, id equals R.id.ivClose when control reaches the throw.
    int id;
    missingId: {
      id = R.id.groupMaterial;
      Group groupMaterial = rootView.findViewById(id);
      if (groupMaterial == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layoutBuy;
      SimpleShadow layoutBuy = rootView.findViewById(id);
      if (layoutBuy == null) {
        break missingId;
      }

      id = R.id.rvMaterial;
      RecyclerViewWrapper rvMaterial = rootView.findViewById(id);
      if (rvMaterial == null) {
        break missingId;
      }

      id = R.id.rvVip;
      ExpandRecyclerView rvVip = rootView.findViewById(id);
      if (rvVip == null) {
        break missingId;
      }

      id = R.id.tvBuy;
      TextView tvBuy = rootView.findViewById(id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tvMaterial;
      TextView tvMaterial = rootView.findViewById(id);
      if (tvMaterial == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a SuperConstraintLayout.
      return new DialogVipHalfScreenBinding((SuperConstraintLayout) rootView, groupMaterial, ivClose,
          layoutBuy, rvMaterial, rvVip, tvBuy, tvMaterial, tvSubTitle, viewDivider);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
