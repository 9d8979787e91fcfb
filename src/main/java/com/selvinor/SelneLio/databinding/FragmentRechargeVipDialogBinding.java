/*
 * Binds the fragment_recharge_vip_dialog layout, whose root is a SuperConstraintLayout, and
 * exposes its ten named children as final fields. inflate builds the tree and passes it to bind.
 * bind can also take a root that was inflated elsewhere. It looks up each child by id in a fixed
 * order and calls the private constructor only after all ten are found. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SimpleShadow;
import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.R;

public final class FragmentRechargeVipDialogBinding implements ViewBinding {
  /**
   * Typed as SuperConstraintLayout, so bind needs a root of that class; getRoot returns that type.
   */
  @NonNull
  private final SuperConstraintLayout rootView;

  /**
   * A Group only drives the visibility of the views it references, so hiding it hides all of them
   * together.
   */
  @NonNull
  public final Group groupMaterial;

  @NonNull
  public final SimpleShadow layoutBuy;

  /**
   * rvMaterial and rvVip share a type, so only their order in the constructor call keeps them
   * apart; a swap would compile and bind the wrong lists.
   */
  @NonNull
  public final RecyclerViewWrapper rvMaterial;

  @NonNull
  public final RecyclerViewWrapper rvVip;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvMaterial;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvSubscribeContent;

  @NonNull
  public final TextView tvSubscribeTitle;

  @NonNull
  public final View viewDivider;

  /**
   * Private, so every instance comes from bind with arguments already checked for null.
   */
  private FragmentRechargeVipDialogBinding(@NonNull SuperConstraintLayout rootView,
      @NonNull Group groupMaterial, @NonNull SimpleShadow layoutBuy,
      @NonNull RecyclerViewWrapper rvMaterial, @NonNull RecyclerViewWrapper rvVip,
      @NonNull TextView tvBuy, @NonNull TextView tvMaterial, @NonNull TextView tvSubTitle,
      @NonNull TextView tvSubscribeContent, @NonNull TextView tvSubscribeTitle,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.groupMaterial = groupMaterial;
    this.layoutBuy = layoutBuy;
    this.rvMaterial = rvMaterial;
    this.rvVip = rvVip;
    this.tvBuy = tvBuy;
    this.tvMaterial = tvMaterial;
    this.tvSubTitle = tvSubTitle;
    this.tvSubscribeContent = tvSubscribeContent;
    this.tvSubscribeTitle = tvSubscribeTitle;
    this.viewDivider = viewDivider;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot, which is View, so callers get the layout class
   * without casting.
   */
  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRechargeVipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached shortcut: a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRechargeVipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated view as the return value even when a parent is given; the
    // parent then only supplies layout params, and addView below attaches by hand, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_recharge_vip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRechargeVipDialogBinding bind(@NonNull View rootView) {
    int id;
    // Any null result breaks out with id left at the failing lookup. For example, if tvSubTitle is
    // absent, the six earlier lookups succeed, id stays at R.id.tvSubTitle, and the three views
    // after it are never looked up.
    missingId: {
      id = R.id.groupMaterial;
      Group groupMaterial = rootView.findViewById(id);
      if (groupMaterial == null) {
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
      RecyclerViewWrapper rvVip = rootView.findViewById(id);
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

      id = R.id.tvSubscribeContent;
      TextView tvSubscribeContent = rootView.findViewById(id);
      if (tvSubscribeContent == null) {
        break missingId;
      }

      id = R.id.tvSubscribeTitle;
      TextView tvSubscribeTitle = rootView.findViewById(id);
      if (tvSubscribeTitle == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; a root of another class throws
      // ClassCastException here.
      return new FragmentRechargeVipDialogBinding((SuperConstraintLayout) rootView, groupMaterial,
          layoutBuy, rvMaterial, rvVip, tvBuy, tvMaterial, tvSubTitle, tvSubscribeContent,
          tvSubscribeTitle, viewDivider);
    }
    // Resolves the failing id to its "package:type/entry" name, so the exception text names the
    // view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
