/*
 * Gives typed, non-null access to the views of the dialog_coin_version_a layout. The inflate
 * overloads build that layout and hand its root to bind, and bind can also be called on an already
 * inflated root. bind finds each required view by id in a fixed order and nests a separate binding
 * for the layoutPayHelp view. The binding is constructed only after all lookups succeed; otherwise
 * bind throws a NullPointerException naming the first missing view's resource.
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

public final class DialogCoinVersionABinding implements ViewBinding {
  /**
   * bind casts the supplied root to ConstraintLayout before it is stored here, so the layout's top
   * element must be of that type.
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
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final ImageView ivVipCard;

  /**
   * Holds the binding created from the layoutPayHelp view, so callers reach that view's children
   * through this object rather than through the raw view.
   */
  @NonNull
  public final LayoutBottomPayHelp999Binding layoutPayHelp;

  @NonNull
  public final RecyclerViewWrapper rvCoinItems;

  @NonNull
  public final TextView tvCoinNum;

  @NonNull
  public final TextView tvPrice;

  /**
   * The constructor is private, so instances are only created by bind, once every lookup has
   * returned non-null.
   */
  private DialogCoinVersionABinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCoin, @NonNull CommonIndicator indicator,
      @NonNull ImageView ivClose, @NonNull ImageView ivHelp, @NonNull ImageView ivUser,
      @NonNull ImageView ivVipCard, @NonNull LayoutBottomPayHelp999Binding layoutPayHelp,
      @NonNull RecyclerViewWrapper rvCoinItems, @NonNull TextView tvCoinNum,
      @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.clCoin = clCoin;
    this.indicator = indicator;
    this.ivClose = ivClose;
    this.ivHelp = ivHelp;
    this.ivUser = ivUser;
    this.ivVipCard = ivVipCard;
    this.layoutPayHelp = layoutPayHelp;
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
   * Inflating with no parent means the root gets no container layout params and stays detached.
   */
  @NonNull
  public static DialogCoinVersionABinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCoinVersionABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the call returns the layout root for bind; the
    // parent, if given, still shapes the layout params.
    View root = inflater.inflate(R.layout.dialog_coin_version_a, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCoinVersionABinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each step stores the id before searching; a null result breaks out of this labelled block
    // and skips the return.
    missingId: {
      id = R.id.clCoin;
      ConstraintLayout clCoin = (ConstraintLayout) rootView.findViewById(id);
      if (clCoin == null) {
        break missingId;
      }

      id = R.id.indicator;
      CommonIndicator indicator = (CommonIndicator) rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivHelp;
      ImageView ivHelp = (ImageView) rootView.findViewById(id);
      if (ivHelp == null) {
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

      id = R.id.layoutPayHelp;
      View layoutPayHelp = rootView.findViewById(id);
      if (layoutPayHelp == null) {
        break missingId;
      }
      // The nested bind runs as soon as the view is found, so it completes before rvCoinItems and
      // the views after it are looked up.
      LayoutBottomPayHelp999Binding binding_layoutPayHelp = LayoutBottomPayHelp999Binding.bind(layoutPayHelp);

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

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException even after
      // all the lookups succeed.
      return new DialogCoinVersionABinding((ConstraintLayout) rootView, clCoin, indicator, ivClose,
          ivHelp, ivUser, ivVipCard, binding_layoutPayHelp, rvCoinItems, tvCoinNum, tvPrice);
    }
    // id is left at the failed lookup. For example, if ivHelp is missing, the lookups of ivUser
    // and the views after it never run, and the message ends with the ivHelp resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
