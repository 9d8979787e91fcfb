/*
 * Wraps the dialog_post_paid_ad layout, holding its FrameLayout root plus two buttons, two image
 * views and two text views in final fields. The inflate overloads inflate the layout and defer to
 * bind. bind resolves the six IDs in a fixed order, throws on the first absent one, and otherwise
 * builds the binding through the private constructor.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvinor.SelneLio.R;

public final class DialogPostPaidAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Button fields are filled by the generic findViewById, so each of these IDs must name a Button
   * or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final Button btnAdReward;

  @NonNull
  public final Button btnCoinPay;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCoinTips;

  @NonNull
  public final TextView tvMygold;

  @NonNull
  public final TextView tvTitle;

  private DialogPostPaidAdBinding(@NonNull FrameLayout rootView, @NonNull Button btnAdReward,
      @NonNull Button btnCoinPay, @NonNull ImageView ivClose, @NonNull ImageView ivCoinTips,
      @NonNull TextView tvMygold, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAdReward = btnAdReward;
    this.btnCoinPay = btnCoinPay;
    this.ivClose = ivClose;
    this.ivCoinTips = ivCoinTips;
    this.tvMygold = tvMygold;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPostPaidAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add getRoot() to a container
    // and supply its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPostPaidAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the result is the layout root that bind expects, not parent.
    View root = inflater.inflate(R.layout.dialog_post_paid_ad, parent, false);
    if (attachToParent) {
      // parent must be non-null here or a NullPointerException follows.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPostPaidAdBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_ad_reward;
      Button btnAdReward = rootView.findViewById(id);
      if (btnAdReward == null) {
        break missingId;
      }

      id = R.id.btn_coin_pay;
      Button btnCoinPay = rootView.findViewById(id);
      if (btnCoinPay == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_coin_tips;
      ImageView ivCoinTips = rootView.findViewById(id);
      if (ivCoinTips == null) {
        break missingId;
      }

      id = R.id.tv_mygold;
      TextView tvMygold = rootView.findViewById(id);
      if (tvMygold == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is reached only after all six lookups returned non-null; the root cast throws
      // ClassCastException if rootView is not a FrameLayout.
      return new DialogPostPaidAdBinding((FrameLayout) rootView, btnAdReward, btnCoinPay, ivClose,
          ivCoinTips, tvMygold, tvTitle);
    }
    // id names the failing lookup: if btn_ad_reward is present but btn_coin_pay is not, the
    // message reports btn_coin_pay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
