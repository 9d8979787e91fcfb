/*
 * Binds the fragment_recharge_coin_dialog layout and exposes its nine named children as final
 * fields. inflate creates the tree and passes it to bind. bind can also take a root that was
 * inflated elsewhere. It finds each child by id in turn and builds the object only when all nine
 * are present; otherwise it throws a NullPointerException naming the first absent id.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SimpleShadow;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.R;

/**
 * Holds view references and no other state; each field is set once in the constructor and never
 * reassigned.
 */
public final class FragmentRechargeCoinDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupMaterial;

  /**
   * The view under R.id.layoutBuy must be this shadow class or a subclass, or the assignment in
   * bind fails with ClassCastException.
   */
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

  /**
   * Plain View, so any view class is accepted under this id.
   */
  @NonNull
  public final View viewDivider;

  private FragmentRechargeCoinDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupMaterial, @NonNull SimpleShadow layoutBuy, @NonNull RecyclerViewWrapper rvCoin,
      @NonNull RecyclerViewWrapper rvMaterial, @NonNull TextView tvBuy, @NonNull TextView tvMaterial,
      @NonNull TextView tvTotalPrice, @NonNull TextView tvUserCoin, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.groupMaterial = groupMaterial;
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

  @NonNull
  public static FragmentRechargeCoinDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached shortcut: the null parent gives the root no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRechargeCoinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so bind always receives the inflated root; the addView below
    // does the attaching when it is asked for, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_recharge_coin_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRechargeCoinDialogBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to that lookup's id and skips the constructor.
    // For example, if rvMaterial is absent, then groupMaterial, layoutBuy and rvCoin are found, id
    // is left at R.id.rvMaterial, and the message names that id.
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

      id = R.id.rvCoin;
      RecyclerViewWrapper rvCoin = rootView.findViewById(id);
      if (rvCoin == null) {
        break missingId;
      }

      id = R.id.rvMaterial;
      RecyclerViewWrapper rvMaterial = rootView.findViewById(id);
      if (rvMaterial == null) {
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

      id = R.id.tvTotalPrice;
      TextView tvTotalPrice = rootView.findViewById(id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.tvUserCoin;
      TextView tvUserCoin = rootView.findViewById(id);
      if (tvUserCoin == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root must be a ConstraintLayout or the
      // cast throws.
      return new FragmentRechargeCoinDialogBinding((ConstraintLayout) rootView, groupMaterial,
          layoutBuy, rvCoin, rvMaterial, tvBuy, tvMaterial, tvTotalPrice, tvUserCoin, viewDivider);
    }
    // Converts the failing int id into its full resource name so the exception text identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
