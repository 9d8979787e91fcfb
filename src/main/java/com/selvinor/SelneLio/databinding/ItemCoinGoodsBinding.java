/*
 * Binds the item_coin_goods layout, a ConstraintLayout root, to seven required child views: a
 * nested ConstraintLayout, two SimpleShadow containers and four text views, one of them a
 * BLTextView. inflate creates the view tree and hands it to bind; bind resolves ids one after
 * another in a fixed order and stops at the first missing one, so a layout lacking several of them
 * reports only the earliest. All fields are final and set once, so a binding always reflects the
 * tree it was built from.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SimpleShadow;
import com.selvinor.SelneLio.R;
import com.noober.background.view.BLTextView;

@SuppressWarnings("ALL")
public final class ItemCoinGoodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutCoin;

  @NonNull
  public final SimpleShadow layoutLabel;

  @NonNull
  public final SimpleShadow simpleShadow;

  @NonNull
  public final TextView tvBrief;

  @NonNull
  public final BLTextView tvLabel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  /**
   * Parameter order matches the order bind resolves ids; swapping two arguments of the same type,
   * such as the two SimpleShadow or the TextView ones, would still compile but mislabel views.
   */
  private ItemCoinGoodsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutCoin, @NonNull SimpleShadow layoutLabel,
      @NonNull SimpleShadow simpleShadow, @NonNull TextView tvBrief, @NonNull BLTextView tvLabel,
      @NonNull TextView tvName, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.layoutCoin = layoutCoin;
    this.layoutLabel = layoutLabel;
    this.simpleShadow = simpleShadow;
    this.tvBrief = tvBrief;
    this.tvLabel = tvLabel;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoinGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoinGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_coin_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoinGoodsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The target type of the generic findViewById is taken from this assignment, so a view of
      // the wrong class under this id surfaces as a ClassCastException here rather than as null.
      ConstraintLayout layoutCoin = rootView.findViewById(R.id.layout_coin);
      if (layoutCoin == null) {
        id = R.id.layout_coin;
        break missingId;
      }
      SimpleShadow layoutLabel = rootView.findViewById(R.id.layout_label);
      if (layoutLabel == null) {
        id = R.id.layout_label;
        break missingId;
      }
      SimpleShadow simpleShadow = rootView.findViewById(R.id.simpleShadow);
      if (simpleShadow == null) {
        id = R.id.simpleShadow;
        break missingId;
      }
      TextView tvBrief = rootView.findViewById(R.id.tv_brief);
      if (tvBrief == null) {
        id = R.id.tv_brief;
        break missingId;
      }
      // tv_label must resolve to a BLTextView, not just any TextView, because the field is typed
      // as that class.
      BLTextView tvLabel = rootView.findViewById(R.id.tv_label);
      if (tvLabel == null) {
        id = R.id.tv_label;
        break missingId;
      }
      TextView tvName = rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        id = R.id.tv_name;
        break missingId;
      }
      TextView tvPrice = rootView.findViewById(R.id.tv_price);
      if (tvPrice == null) {
        id = R.id.tv_price;
        break missingId;
      }
      return new ItemCoinGoodsBinding((ConstraintLayout) rootView, layoutCoin, layoutLabel,
          simpleShadow, tvBrief, tvLabel, tvName, tvPrice);
    }
    // Only reached via a break, so id is definitely assigned here; this is why each branch sets id
    // before breaking.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
