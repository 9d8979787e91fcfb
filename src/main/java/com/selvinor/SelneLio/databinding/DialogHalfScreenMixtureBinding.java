/*
 * Wraps the dialog_half_screen_mixture layout, exposing its ConstraintLayout root and twenty-five
 * child views as final typed fields. Each inflate overload inflates the layout and hands the
 * result to bind. bind looks up every child by ID, stops at the first absent one, and otherwise
 * calls the private constructor. The fields are assigned once there and never replaced, so a
 * binding stays tied to the one view tree it was built from, and a fresh inflation needs a fresh
 * binding.
 */
package com.selvinor.SelneLio.databinding;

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

import com.prilanor.android.view.core.container.SimpleShadow;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.R;

public final class DialogHalfScreenMixtureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Declared as SimpleShadow, so the view with ID layoutBuy must be that class or a subclass for
   * bind to succeed.
   */
  @NonNull
  public final SimpleShadow layoutBuy;

  /**
   * layoutCoinContent, layoutCoinItem, layoutGoods, layoutSubtitle, layoutVipContent and
   * layoutVipItem share the ConstraintLayout type, while layoutVipCard alone is a LinearLayout;
   * bind holds each found view to its own declared class.
   */
  @NonNull
  public final ConstraintLayout layoutCoinContent;

  @NonNull
  public final ConstraintLayout layoutCoinItem;

  @NonNull
  public final ConstraintLayout layoutGoods;

  @NonNull
  public final ConstraintLayout layoutSubtitle;

  @NonNull
  public final LinearLayout layoutVipCard;

  @NonNull
  public final ConstraintLayout layoutVipContent;

  @NonNull
  public final ConstraintLayout layoutVipItem;

  @NonNull
  public final RecyclerViewWrapper rvMaterial;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvCoinLabel;

  @NonNull
  public final TextView tvCoinName;

  @NonNull
  public final TextView tvCoinPrice;

  @NonNull
  public final TextView tvMaterial;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView tvUserCoin;

  @NonNull
  public final TextView tvVipBrief;

  @NonNull
  public final TextView tvVipCardDesc;

  @NonNull
  public final TextView tvVipCardTitle;

  @NonNull
  public final TextView tvVipLabel;

  @NonNull
  public final TextView tvVipName;

  @NonNull
  public final TextView tvVipPrice;

  /**
   * Typed as plain View, so any view class carrying the viewDivider ID satisfies bind.
   */
  @NonNull
  public final View viewDivider;

  private DialogHalfScreenMixtureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull SimpleShadow layoutBuy,
      @NonNull ConstraintLayout layoutCoinContent, @NonNull ConstraintLayout layoutCoinItem,
      @NonNull ConstraintLayout layoutGoods, @NonNull ConstraintLayout layoutSubtitle,
      @NonNull LinearLayout layoutVipCard, @NonNull ConstraintLayout layoutVipContent,
      @NonNull ConstraintLayout layoutVipItem, @NonNull RecyclerViewWrapper rvMaterial,
      @NonNull TextView tvBuy, @NonNull TextView tvCoinLabel, @NonNull TextView tvCoinName,
      @NonNull TextView tvCoinPrice, @NonNull TextView tvMaterial, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTotalPrice, @NonNull TextView tvUserCoin, @NonNull TextView tvVipBrief,
      @NonNull TextView tvVipCardDesc, @NonNull TextView tvVipCardTitle,
      @NonNull TextView tvVipLabel, @NonNull TextView tvVipName, @NonNull TextView tvVipPrice,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.layoutBuy = layoutBuy;
    this.layoutCoinContent = layoutCoinContent;
    this.layoutCoinItem = layoutCoinItem;
    this.layoutGoods = layoutGoods;
    this.layoutSubtitle = layoutSubtitle;
    this.layoutVipCard = layoutVipCard;
    this.layoutVipContent = layoutVipContent;
    this.layoutVipItem = layoutVipItem;
    this.rvMaterial = rvMaterial;
    this.tvBuy = tvBuy;
    this.tvCoinLabel = tvCoinLabel;
    this.tvCoinName = tvCoinName;
    this.tvCoinPrice = tvCoinPrice;
    this.tvMaterial = tvMaterial;
    this.tvSubTitle = tvSubTitle;
    this.tvTotalPrice = tvTotalPrice;
    this.tvUserCoin = tvUserCoin;
    this.tvVipBrief = tvVipBrief;
    this.tvVipCardDesc = tvVipCardDesc;
    this.tvVipCardTitle = tvVipCardTitle;
    this.tvVipLabel = tvVipLabel;
    this.tvVipName = tvVipName;
    this.tvVipPrice = tvVipPrice;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view given to bind, typed as ConstraintLayout through a covariant override of
    // ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static DialogHalfScreenMixtureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's layout_ attributes are not turned into layout parameters,
    // so whoever adds the root to a container must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHalfScreenMixtureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always disabled here so inflate returns the layout root, not parent, which is
    // what bind needs; parent is still used to build layout parameters.
    View root = inflater.inflate(R.layout.dialog_half_screen_mixture, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHalfScreenMixtureBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      // The check order decides which ID is reported: if ivClose and viewDivider were both absent,
      // the message names ivClose because the block exits at the first null.
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layoutBuy;
      // findViewById is generic, so the cast to SimpleShadow happens at this assignment; a view
      // with this ID but of another class throws ClassCastException here instead of being reported
      // as missing.
      SimpleShadow layoutBuy = rootView.findViewById(id);
      if (layoutBuy == null) {
        break missingId;
      }

      id = R.id.layoutCoinContent;
      ConstraintLayout layoutCoinContent = rootView.findViewById(id);
      if (layoutCoinContent == null) {
        break missingId;
      }

      id = R.id.layoutCoinItem;
      ConstraintLayout layoutCoinItem = rootView.findViewById(id);
      if (layoutCoinItem == null) {
        break missingId;
      }

      id = R.id.layoutGoods;
      ConstraintLayout layoutGoods = rootView.findViewById(id);
      if (layoutGoods == null) {
        break missingId;
      }

      id = R.id.layoutSubtitle;
      ConstraintLayout layoutSubtitle = rootView.findViewById(id);
      if (layoutSubtitle == null) {
        break missingId;
      }

      id = R.id.layoutVipCard;
      LinearLayout layoutVipCard = rootView.findViewById(id);
      if (layoutVipCard == null) {
        break missingId;
      }

      id = R.id.layoutVipContent;
      ConstraintLayout layoutVipContent = rootView.findViewById(id);
      if (layoutVipContent == null) {
        break missingId;
      }

      id = R.id.layoutVipItem;
      ConstraintLayout layoutVipItem = rootView.findViewById(id);
      if (layoutVipItem == null) {
        break missingId;
      }

      id = R.id.rvMaterial;
      // The same applies to RecyclerViewWrapper: a wrong view class fails with ClassCastException,
      // and only a wholly absent ID reaches the missing-view message.
      RecyclerViewWrapper rvMaterial = rootView.findViewById(id);
      if (rvMaterial == null) {
        break missingId;
      }

      id = R.id.tvBuy;
      TextView tvBuy = rootView.findViewById(id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tvCoinLabel;
      TextView tvCoinLabel = rootView.findViewById(id);
      if (tvCoinLabel == null) {
        break missingId;
      }

      id = R.id.tvCoinName;
      TextView tvCoinName = rootView.findViewById(id);
      if (tvCoinName == null) {
        break missingId;
      }

      id = R.id.tvCoinPrice;
      TextView tvCoinPrice = rootView.findViewById(id);
      if (tvCoinPrice == null) {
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

      id = R.id.tvVipBrief;
      TextView tvVipBrief = rootView.findViewById(id);
      if (tvVipBrief == null) {
        break missingId;
      }

      id = R.id.tvVipCardDesc;
      TextView tvVipCardDesc = rootView.findViewById(id);
      if (tvVipCardDesc == null) {
        break missingId;
      }

      id = R.id.tvVipCardTitle;
      TextView tvVipCardTitle = rootView.findViewById(id);
      if (tvVipCardTitle == null) {
        break missingId;
      }

      id = R.id.tvVipLabel;
      TextView tvVipLabel = rootView.findViewById(id);
      if (tvVipLabel == null) {
        break missingId;
      }

      id = R.id.tvVipName;
      TextView tvVipName = rootView.findViewById(id);
      if (tvVipName == null) {
        break missingId;
      }

      id = R.id.tvVipPrice;
      TextView tvVipPrice = rootView.findViewById(id);
      if (tvVipPrice == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      // This is the last lookup, so reaching the constructor below means all twenty-five IDs
      // resolved.
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // rootView itself is cast to ConstraintLayout, so binding a tree whose root is another class
      // throws ClassCastException even though every child was found.
      return new DialogHalfScreenMixtureBinding((ConstraintLayout) rootView, ivClose, layoutBuy,
          layoutCoinContent, layoutCoinItem, layoutGoods, layoutSubtitle, layoutVipCard,
          layoutVipContent, layoutVipItem, rvMaterial, tvBuy, tvCoinLabel, tvCoinName, tvCoinPrice,
          tvMaterial, tvSubTitle, tvTotalPrice, tvUserCoin, tvVipBrief, tvVipCardDesc,
          tvVipCardTitle, tvVipLabel, tvVipName, tvVipPrice, viewDivider);
    }
    // Here id equals the ID whose lookup just returned null; getResourceName turns it into a
    // package:type/entry string, for example one ending in id/tvBuy, and throws
    // Resources.NotFoundException if the view's resources don't know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
