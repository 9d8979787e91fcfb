/*
 * Gives typed, non-null access to the views of the dialog_coin_full_screen layout. Both inflate
 * overloads end in bind, and callers can also pass an already inflated root to bind directly. bind
 * looks up every required view by id in a fixed order and calls the private constructor only after
 * all of them are found. The layoutPayHelp view is wrapped in its own binding class during that
 * lookup, so the object exposes that nested binding rather than the raw view. A missing id stops
 * binding with a NullPointerException naming that view's resource, so a layout edit that drops or
 * renames an id fails at bind time.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.R;

public final class DialogCoinFullScreenBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ConstraintLayout before storing it here, so the layout's
   * top element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Holds the binding built from the layoutPayHelp view, not the view itself.
   */
  @NonNull
  public final LayoutBottomPayHelp8b5534Binding layoutPayHelp;

  @NonNull
  public final ConstraintLayout layoutTopContent;

  @NonNull
  public final RecyclerViewWrapper rvCoin;

  @NonNull
  public final RecyclerViewWrapper rvMaterial;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvCoinPrice;

  @NonNull
  public final TextView tvMaterial;

  @NonNull
  public final TextView tvUserCoin;

  @NonNull
  public final View viewDivider2;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has
   * succeeded; the references are stored without further checks.
   */
  private DialogCoinFullScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull LayoutBottomPayHelp8b5534Binding layoutPayHelp,
      @NonNull ConstraintLayout layoutTopContent, @NonNull RecyclerViewWrapper rvCoin,
      @NonNull RecyclerViewWrapper rvMaterial, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvCoinPrice, @NonNull TextView tvMaterial, @NonNull TextView tvUserCoin,
      @NonNull View viewDivider2) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.layoutPayHelp = layoutPayHelp;
    this.layoutTopContent = layoutTopContent;
    this.rvCoin = rvCoin;
    this.rvMaterial = rvMaterial;
    this.scrollView = scrollView;
    this.tvCoinPrice = tvCoinPrice;
    this.tvMaterial = tvMaterial;
    this.tvUserCoin = tvUserCoin;
    this.viewDivider2 = viewDivider2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static DialogCoinFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCoinFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that parent without
    // attaching the view; attaching happens separately below so that bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_coin_full_screen, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCoinFullScreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup sets id first and breaks out of this labelled block on null; the block ends in a
    // return, so the code after it runs only after such a break.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layoutPayHelp;
      View layoutPayHelp = rootView.findViewById(id);
      if (layoutPayHelp == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, so its own bind runs before any
      // later view here is looked up.
      LayoutBottomPayHelp8b5534Binding binding_layoutPayHelp = LayoutBottomPayHelp8b5534Binding.bind(layoutPayHelp);

      id = R.id.layoutTopContent;
      ConstraintLayout layoutTopContent = (ConstraintLayout) rootView.findViewById(id);
      if (layoutTopContent == null) {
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

      id = R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvCoinPrice;
      TextView tvCoinPrice = (TextView) rootView.findViewById(id);
      if (tvCoinPrice == null) {
        break missingId;
      }

      id = R.id.tvMaterial;
      TextView tvMaterial = (TextView) rootView.findViewById(id);
      if (tvMaterial == null) {
        break missingId;
      }

      id = R.id.tvUserCoin;
      TextView tvUserCoin = (TextView) rootView.findViewById(id);
      if (tvUserCoin == null) {
        break missingId;
      }

      id = R.id.viewDivider2;
      View viewDivider2 = rootView.findViewById(id);
      if (viewDivider2 == null) {
        break missingId;
      }

      // If rootView is not a ConstraintLayout, this cast throws ClassCastException even though
      // every lookup succeeded.
      return new DialogCoinFullScreenBinding((ConstraintLayout) rootView, ivClose,
          binding_layoutPayHelp, layoutTopContent, rvCoin, rvMaterial, scrollView, tvCoinPrice,
          tvMaterial, tvUserCoin, viewDivider2);
    }
    // id still holds the lookup that failed. For example, if ivClose is present but layoutPayHelp
    // is absent, the message ends with that id's resource name in package:id/layoutPayHelp form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
