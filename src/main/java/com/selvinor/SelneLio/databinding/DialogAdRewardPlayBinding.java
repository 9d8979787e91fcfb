/*
 * Binds the dialog_ad_reward_play layout under a SuperConstraintLayout root: a close image, four
 * labels and one plain view. bind resolves the six ids in a fixed order and stops at the first
 * missing one, throwing with its resource name. A complete tree yields a holder whose fields are
 * all non-null. Both inflate overloads route through bind after inflating.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.selvinor.SelneLio.R;

public final class DialogAdRewardPlayBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvAdGetCoin;

  @NonNull
  public final TextView tvMineCoin;

  @NonNull
  public final TextView tvStartPlay;

  @NonNull
  public final TextView tvTextTips;

  /**
   * Declared as plain View, so the layout may use any view class under this id without breaking
   * the binding.
   */
  @NonNull
  public final View viewStartPlay;

  private DialogAdRewardPlayBinding(@NonNull SuperConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull TextView tvAdGetCoin, @NonNull TextView tvMineCoin,
      @NonNull TextView tvStartPlay, @NonNull TextView tvTextTips, @NonNull View viewStartPlay) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvAdGetCoin = tvAdGetCoin;
    this.tvMineCoin = tvMineCoin;
    this.tvStartPlay = tvStartPlay;
    this.tvTextTips = tvTextTips;
    this.viewStartPlay = viewStartPlay;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdRewardPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdRewardPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root itself, which is what bind
    // needs; when attachToParent is true, addView attaches it afterwards.
    View root = inflater.inflate(R.layout.dialog_ad_reward_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdRewardPlayBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block replaces six nested ifs: any break jumps to the failure code after the block
    // with id set to the lookup that failed; for example, a missing tv_start_play exits on the
    // fourth check.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_ad_get_coin;
      TextView tvAdGetCoin = (TextView) rootView.findViewById(id);
      if (tvAdGetCoin == null) {
        break missingId;
      }

      id = R.id.tv_mine_coin;
      TextView tvMineCoin = (TextView) rootView.findViewById(id);
      if (tvMineCoin == null) {
        break missingId;
      }

      id = R.id.tv_start_play;
      TextView tvStartPlay = (TextView) rootView.findViewById(id);
      if (tvStartPlay == null) {
        break missingId;
      }

      id = R.id.tv_text_tips;
      TextView tvTextTips = (TextView) rootView.findViewById(id);
      if (tvTextTips == null) {
        break missingId;
      }

      id = R.id.view_start_play;
      // No cast is needed because findViewById already returns View, so only absence can fail this
      // step.
      View viewStartPlay = rootView.findViewById(id);
      if (viewStartPlay == null) {
        break missingId;
      }

      return new DialogAdRewardPlayBinding((SuperConstraintLayout) rootView, ivClose, tvAdGetCoin,
          tvMineCoin, tvStartPlay, tvTextTips, viewStartPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
