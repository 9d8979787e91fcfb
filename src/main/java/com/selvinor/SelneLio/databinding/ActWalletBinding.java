/*
 * Binds the act_wallet layout to its title bar, two LinearLayouts and four TextViews. Inflating
 * creates the tree and calls bind, which looks up the seven children by ID in order and throws for
 * the first one that is absent.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.widget.ActionTitleBar;
import com.selvinor.SelneLio.R;

public final class ActWalletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cvBean;

  @NonNull
  public final LinearLayout cvCoin;

  @NonNull
  public final ActionTitleBar titleBar;

  @NonNull
  public final TextView tvBean;

  @NonNull
  public final TextView tvBeanCash;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvCoinRecharge;

  private ActWalletBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout cvBean,
      @NonNull LinearLayout cvCoin, @NonNull ActionTitleBar titleBar, @NonNull TextView tvBean,
      @NonNull TextView tvBeanCash, @NonNull TextView tvCoin, @NonNull TextView tvCoinRecharge) {
    this.rootView = rootView;
    this.cvBean = cvBean;
    this.cvCoin = cvCoin;
    this.titleBar = titleBar;
    this.tvBean = tvBean;
    this.tvBeanCash = tvBeanCash;
    this.tvCoin = tvCoin;
    this.tvCoinRecharge = tvCoinRecharge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-supplied layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout root, which bind needs,
    // instead of the parent.
    View root = inflater.inflate(R.layout.act_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActWalletBinding bind(@NonNull View rootView) {
    int id;
    // Each ID must match the layout exactly. id is set before every lookup so the error path after
    // the block can name whichever lookup returned null.
    missingId: {
      id = R.id.cv_bean;
      // The casts assume the view with that ID has the stated type; a different type throws
      // ClassCastException rather than yielding null.
      LinearLayout cvBean = (LinearLayout) rootView.findViewById(id);
      if (cvBean == null) {
        break missingId;
      }

      id = R.id.cv_coin;
      LinearLayout cvCoin = (LinearLayout) rootView.findViewById(id);
      if (cvCoin == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ActionTitleBar titleBar = (ActionTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvBean;
      TextView tvBean = (TextView) rootView.findViewById(id);
      if (tvBean == null) {
        break missingId;
      }

      id = R.id.tvBeanCash;
      TextView tvBeanCash = (TextView) rootView.findViewById(id);
      if (tvBeanCash == null) {
        break missingId;
      }

      id = R.id.tvCoin;
      TextView tvCoin = (TextView) rootView.findViewById(id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tvCoinRecharge;
      TextView tvCoinRecharge = (TextView) rootView.findViewById(id);
      if (tvCoinRecharge == null) {
        break missingId;
      }

      // Only reached once all seven lookups have returned non-null.
      return new ActWalletBinding((ConstraintLayout) rootView, cvBean, cvCoin, titleBar, tvBean,
          tvBeanCash, tvCoin, tvCoinRecharge);
    }
    // Example: if cv_bean and cv_coin are found but titleBar is missing, id is left at titleBar's
    // ID, and that resource name is used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
