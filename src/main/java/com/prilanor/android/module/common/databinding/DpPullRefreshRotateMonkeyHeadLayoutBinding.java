/*
 * Binds the dp_pull_refresh_rotate_monkey_head_layout layout, a RelativeLayout holding two
 * LocalLottieAnimationView children. inflate creates the tree from the resource, and bind looks up
 * both children by id and builds an immutable holder. The holder exists only if both lookups
 * succeed; otherwise bind throws with the first missing id.
 */
package com.prilanor.android.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.glide.lottie.LocalLottieAnimationView;
import com.prilanor.android.module.common.R;

public final class DpPullRefreshRotateMonkeyHeadLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LocalLottieAnimationView ivAnim;

  /**
   * Typed as LocalLottieAnimationView, so bind's lookup of iv_pull_anim returns that type without
   * a cast in caller code.
   */
  @NonNull
  public final LocalLottieAnimationView ivPullAnim;

  private DpPullRefreshRotateMonkeyHeadLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LocalLottieAnimationView ivAnim, @NonNull LocalLottieAnimationView ivPullAnim) {
    this.rootView = rootView;
    this.ivAnim = ivAnim;
    this.ivPullAnim = ivPullAnim;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DpPullRefreshRotateMonkeyHeadLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpPullRefreshRotateMonkeyHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate gets false so it returns this layout's RelativeLayout root; the optional attach
    // happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.dp_pull_refresh_rotate_monkey_head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpPullRefreshRotateMonkeyHeadLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id and report it below.
    int id;
    // If iv_anim is present but iv_pull_anim is not, id ends as R.id.iv_pull_anim and the message
    // names it.
    missingId: {
      id = R.id.iv_anim;
      LocalLottieAnimationView ivAnim = rootView.findViewById(id);
      if (ivAnim == null) {
        break missingId;
      }

      id = R.id.iv_pull_anim;
      LocalLottieAnimationView ivPullAnim = rootView.findViewById(id);
      if (ivPullAnim == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when it is not a RelativeLayout.
      return new DpPullRefreshRotateMonkeyHeadLayoutBinding((RelativeLayout) rootView, ivAnim,
          ivPullAnim);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
