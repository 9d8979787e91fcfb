/*
 * Binds the dialog_ad_reward_get_coin layout, whose LinearLayout root carries a coin image and a
 * label. Unlike the other fields, llLayout is not searched for by id: bind reuses the root for it,
 * so llLayout and getRoot refer to the same object. Only iv_coin and tv_get_coin are required by
 * id, and a missing one aborts with an exception naming it.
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
import androidx.viewbinding.ViewBinding;

import com.selvinor.SelneLio.R;

public final class DialogAdRewardGetCoinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCoin;

  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final TextView tvGetCoin;

  private DialogAdRewardGetCoinBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCoin,
      @NonNull LinearLayout llLayout, @NonNull TextView tvGetCoin) {
    this.rootView = rootView;
    this.ivCoin = ivCoin;
    this.llLayout = llLayout;
    this.tvGetCoin = tvGetCoin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdRewardGetCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdRewardGetCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ad_reward_get_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdRewardGetCoinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iv_coin is checked first, so if it is absent the exception names it even when tv_get_coin
      // is also absent.
      id = R.id.iv_coin;
      ImageView ivCoin = (ImageView) rootView.findViewById(id);
      if (ivCoin == null) {
        break missingId;
      }

      // The root view itself is the llLayout view
      LinearLayout llLayout = (LinearLayout) rootView;

      // The root cast above comes before this lookup, so a root that is not a LinearLayout fails
      // with ClassCastException before tv_get_coin is ever checked.
      id = R.id.tv_get_coin;
      TextView tvGetCoin = (TextView) rootView.findViewById(id);
      if (tvGetCoin == null) {
        break missingId;
      }

      return new DialogAdRewardGetCoinBinding((LinearLayout) rootView, ivCoin, llLayout, tvGetCoin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
