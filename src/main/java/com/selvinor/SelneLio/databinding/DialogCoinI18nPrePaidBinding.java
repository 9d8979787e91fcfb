/*
 * Gives typed, non-null access to the views of the dialog_coin_i18n_pre_paid layout. The inflate
 * overloads create the view tree and pass its root to bind, and bind can also wrap an existing
 * root. bind resolves each required view by id in order and fails at the first one it cannot find,
 * throwing a NullPointerException that names it. The indicator is typed as the app's own
 * CommonIndicator view.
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
import com.selvinor.SelneLio.module.vip.CommonIndicator;

public final class DialogCoinI18nPrePaidBinding implements ViewBinding {
  /**
   * Stored after bind casts the supplied root, so the layout's top element must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCoin;

  @NonNull
  public final CommonIndicator indicator;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final ImageView ivVipCard;

  @NonNull
  public final RecyclerViewWrapper rvCoinItems;

  @NonNull
  public final TextView tvCoinNum;

  @NonNull
  public final TextView tvPrice;

  /**
   * The constructor is private and reached only from bind, after all eight lookups have returned
   * non-null.
   */
  private DialogCoinI18nPrePaidBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCoin, @NonNull CommonIndicator indicator,
      @NonNull ImageView ivClose, @NonNull ImageView ivUser, @NonNull ImageView ivVipCard,
      @NonNull RecyclerViewWrapper rvCoinItems, @NonNull TextView tvCoinNum,
      @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.clCoin = clCoin;
    this.indicator = indicator;
    this.ivClose = ivClose;
    this.ivUser = ivUser;
    this.ivVipCard = ivVipCard;
    this.rvCoinItems = rvCoinItems;
    this.tvCoinNum = tvCoinNum;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated without a parent, so no container layout params are applied and nothing
   * is attached.
   */
  @NonNull
  public static DialogCoinI18nPrePaidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCoinI18nPrePaidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false yields the layout's own root, which bind
    // requires, while still using the parent for layout params.
    View root = inflater.inflate(R.layout.dialog_coin_i18n_pre_paid, parent, false);
    // When the flag is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCoinI18nPrePaidBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Breaking from this labelled block skips the return and leaves id naming the view that was
    // not found.
    missingId: {
      id = R.id.clCoin;
      ConstraintLayout clCoin = (ConstraintLayout) rootView.findViewById(id);
      if (clCoin == null) {
        break missingId;
      }

      id = R.id.indicator;
      // This cast fails with ClassCastException if the layout declares a different class for this
      // id.
      CommonIndicator indicator = (CommonIndicator) rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivUser;
      ImageView ivUser = (ImageView) rootView.findViewById(id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.ivVipCard;
      ImageView ivVipCard = (ImageView) rootView.findViewById(id);
      if (ivVipCard == null) {
        break missingId;
      }

      id = R.id.rvCoinItems;
      RecyclerViewWrapper rvCoinItems = (RecyclerViewWrapper) rootView.findViewById(id);
      if (rvCoinItems == null) {
        break missingId;
      }

      id = R.id.tvCoinNum;
      TextView tvCoinNum = (TextView) rootView.findViewById(id);
      if (tvCoinNum == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = (TextView) rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout here, after every child has been found.
      return new DialogCoinI18nPrePaidBinding((ConstraintLayout) rootView, clCoin, indicator,
          ivClose, ivUser, ivVipCard, rvCoinItems, tvCoinNum, tvPrice);
    }
    // If clCoin is missing, bind stops at the first lookup without searching for the other views,
    // and the message names the clCoin resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
