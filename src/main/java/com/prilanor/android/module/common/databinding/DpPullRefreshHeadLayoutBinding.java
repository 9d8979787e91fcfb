/*
 * Binds the dp_pull_refresh_head_layout layout, a RelativeLayout with two ImageViews and one
 * TextView. inflate produces the tree, and bind looks up the three children in order and builds
 * the holder. A missing child causes a NullPointerException naming its id, so no half-filled
 * instance is returned.
 */
package com.prilanor.android.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.common.R;

public final class DpPullRefreshHeadLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAnim;

  @NonNull
  public final ImageView ivLoading;

  /**
   * Looked up and stored as a TextView, so text methods apply to it directly.
   */
  @NonNull
  public final TextView ivPullText;

  private DpPullRefreshHeadLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAnim,
      @NonNull ImageView ivLoading, @NonNull TextView ivPullText) {
    this.rootView = rootView;
    this.ivAnim = ivAnim;
    this.ivLoading = ivLoading;
    this.ivPullText = ivPullText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DpPullRefreshHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; layout parameters are left for the caller's
    // container to assign.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpPullRefreshHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, not the parent. When attachToParent is true, a non-null parent is
    // needed for addView.
    View root = inflater.inflate(R.layout.dp_pull_refresh_head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpPullRefreshHeadLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id and report it below.
    int id;
    // Checks iv_anim, then iv_loading, then iv_pull_text. If iv_loading is missing, id holds
    // R.id.iv_loading when the block exits, and iv_pull_text is never looked up.
    missingId: {
      id = R.id.iv_anim;
      ImageView ivAnim = rootView.findViewById(id);
      if (ivAnim == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_pull_text;
      TextView ivPullText = rootView.findViewById(id);
      if (ivPullText == null) {
        break missingId;
      }

      // ClassCastException if the root is not a RelativeLayout.
      return new DpPullRefreshHeadLayoutBinding((RelativeLayout) rootView, ivAnim, ivLoading,
          ivPullText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
