/*
 * Binds the dialog_coin_pay_success layout to four typed fields, two ImageViews and two TextViews,
 * alongside its ConstraintLayout root. Construction goes only through bind, reached directly or
 * through either inflate overload. bind refuses to build a partial binding: a missing view stops
 * the lookup chain and raises an exception naming it.
 */
package com.prilanor.android.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.common.R;

public final class DialogCoinPaySuccessBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCoin;

  @NonNull
  public final ImageView ivCoinLight;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvNotice;

  private DialogCoinPaySuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCoin, @NonNull ImageView ivCoinLight, @NonNull TextView tvCoin,
      @NonNull TextView tvNotice) {
    this.rootView = rootView;
    this.ivCoin = ivCoin;
    this.ivCoinLight = ivCoinLight;
    this.tvCoin = tvCoin;
    this.tvNotice = tvNotice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCoinPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCoinPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand rather than by the inflater. With true, the root is added
    // to parent via addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_coin_pay_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCoinPaySuccessBinding bind(@NonNull View rootView) {
    int id;
    // Each findViewById searches rootView and its descendants. The first null result breaks out of
    // this block with id still set to the failed lookup, e.g. iv_coin_light when only iv_coin was
    // found.
    missingId: {
      id = R.id.iv_coin;
      ImageView ivCoin = rootView.findViewById(id);
      if (ivCoin == null) {
        break missingId;
      }

      id = R.id.iv_coin_light;
      ImageView ivCoinLight = rootView.findViewById(id);
      if (ivCoinLight == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      TextView tvCoin = rootView.findViewById(id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = rootView.findViewById(id);
      if (tvNotice == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires the root itself to be a
      // ConstraintLayout.
      return new DialogCoinPaySuccessBinding((ConstraintLayout) rootView, ivCoin, ivCoinLight,
          tvCoin, tvNotice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
