/*
 * Binds the loading dialog layout: an ImageView icon, a cancel TextView and a hint TextView under
 * a RelativeLayout root. Each inflate overload builds the tree and hands it to bind. bind looks up
 * the three children in order and stores them. It throws a NullPointerException naming the first
 * one that is absent.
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

public final class DpDialogLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLoadingIcon;

  @NonNull
  public final TextView uiTvLoadingCancel;

  @NonNull
  public final TextView uiTvLoadingHint;

  private DpDialogLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivLoadingIcon, @NonNull TextView uiTvLoadingCancel,
      @NonNull TextView uiTvLoadingHint) {
    this.rootView = rootView;
    this.ivLoadingIcon = ivLoadingIcon;
    this.uiTvLoadingCancel = uiTvLoadingCancel;
    this.uiTvLoadingHint = uiTvLoadingHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DpDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false in the inflater call. A true attachToParent is handled by the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dp_dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpDialogLoadingBinding bind(@NonNull View rootView) {
    // Updated before each lookup so a break leaves it pointing at the missing view.
    int id;
    missingId: {
      id = R.id.iv_loading_icon;
      ImageView ivLoadingIcon = rootView.findViewById(id);
      if (ivLoadingIcon == null) {
        break missingId;
      }

      id = R.id.ui_tv_loading_cancel;
      TextView uiTvLoadingCancel = rootView.findViewById(id);
      if (uiTvLoadingCancel == null) {
        break missingId;
      }

      id = R.id.ui_tv_loading_hint;
      TextView uiTvLoadingHint = rootView.findViewById(id);
      if (uiTvLoadingHint == null) {
        break missingId;
      }

      // All three children were found. The root must be a RelativeLayout or the cast throws
      // ClassCastException.
      return new DpDialogLoadingBinding((RelativeLayout) rootView, ivLoadingIcon, uiTvLoadingCancel,
          uiTvLoadingHint);
    }
    // Converts the failing numeric ID into its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
