/*
 * Gives typed, non-null access to the views of the dialog_coin_half_screen layout. Both inflate
 * overloads build the view tree and pass its root to bind, and callers can also call bind on an
 * already inflated root. bind finds each required view by id in a fixed order and builds the
 * binding only when none is missing. When a view is missing, bind throws a NullPointerException
 * carrying that view's resource name, so a layout that lacks an id fails immediately.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SimpleShadow;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.R;

public final class DialogCoinHalfScreenBinding implements ViewBinding {
  /**
   * getRoot returns this as ConstraintLayout, which works only because bind casts the given root
   * to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is a helper whose visibility setting is applied to the views it
   * references.
   */
  @NonNull
  public final Group groupMaterial;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SimpleShadow layoutBuy;

  @NonNull
  public final RecyclerViewWrapper rvCoin;

  @NonNull
  public final RecyclerViewWrapper rvMaterial;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvMaterial;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView tvUserCoin;

  @NonNull
  public final View viewDivider;

  /**
   * The constructor is private, so bind is the only way to create an instance, and every argument
   * has already passed a null check.
   */
  private DialogCoinHalfScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupMaterial, @NonNull ImageView ivClose, @NonNull SimpleShadow layoutBuy,
      @NonNull RecyclerViewWrapper rvCoin, @NonNull RecyclerViewWrapper rvMaterial,
      @NonNull TextView tvBuy, @NonNull TextView tvMaterial, @NonNull TextView tvTotalPrice,
      @NonNull TextView tvUserCoin, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.groupMaterial = groupMaterial;
    this.ivClose = ivClose;
    this.layoutBuy = layoutBuy;
    this.rvCoin = rvCoin;
    this.rvMaterial = rvMaterial;
    this.tvBuy = tvBuy;
    this.tvMaterial = tvMaterial;
    this.tvTotalPrice = tvTotalPrice;
    this.tvUserCoin = tvUserCoin;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root carries no container layout params and is not attached.
   */
  @NonNull
  public static DialogCoinHalfScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCoinHalfScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the call returns the layout's root, which bind needs,
    // rather than the parent; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_coin_half_screen, parent, false);
    // Attaching requires a non-null parent, because addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCoinHalfScreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Every lookup records its id before searching, and a null result jumps past the return to the
    // exception code below.
    missingId: {
      id = R.id.groupMaterial;
      Group groupMaterial = (Group) rootView.findViewById(id);
      if (groupMaterial == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // The cast must match the element type declared in the layout, or ClassCastException is
      // thrown here.
      id = R.id.layoutBuy;
      SimpleShadow layoutBuy = (SimpleShadow) rootView.findViewById(id);
      if (layoutBuy == null) {
        break missingId;
      }

      id = R.id.rvCoin;
      RecyclerViewWrapper rvCoin = (RecyclerViewWrapper) rootView.findViewById(id);
      if (rvCoin == null) {
        break missingId;
      }

      id = R.id.rvMaterial;
      RecyclerViewWrapper rvMaterial = (RecyclerViewWrapper) rootView.findViewById(id);
      if (rvMaterial == null) {
        break missingId;
      }

      id = R.id.tvBuy;
      TextView tvBuy = (TextView) rootView.findViewById(id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tvMaterial;
      TextView tvMaterial = (TextView) rootView.findViewById(id);
      if (tvMaterial == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      TextView tvTotalPrice = (TextView) rootView.findViewById(id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.tvUserCoin;
      TextView tvUserCoin = (TextView) rootView.findViewById(id);
      if (tvUserCoin == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // Views are passed in constructor parameter order, which here matches the lookup order.
      return new DialogCoinHalfScreenBinding((ConstraintLayout) rootView, groupMaterial, ivClose,
          layoutBuy, rvCoin, rvMaterial, tvBuy, tvMaterial, tvTotalPrice, tvUserCoin, viewDivider);
    }
    // Because id is left at the last assigned value, an absent groupMaterial stops bind at the
    // first lookup, and the message ends with its package:id/groupMaterial resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
