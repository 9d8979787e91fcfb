/*
 * Binds the act_privacy_setting layout: a LinearLayout root holding an ActionTitleBar, a
 * FrameLayout flView, a SwitchCompat for allowing downloads with its tip text, and a divider view.
 * inflate delegates to bind after optional attachment. bind finds each of the five ids in order
 * and either constructs the binding or throws a NullPointerException naming the first id it could
 * not find.
 */
package com.prilanor.android.module.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.setting.R;
import com.prilanor.android.module.widget.ActionTitleBar;

public final class ActPrivacySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flView;

  @NonNull
  public final SwitchCompat switchAllowDownload;

  @NonNull
  public final ActionTitleBar titleBar;

  @NonNull
  public final TextView tvAllowDownloadTip;

  /**
   * Typed as plain View, so a view of any type with this id satisfies the lookup.
   */
  @NonNull
  public final View viewDivider;

  private ActPrivacySettingBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flView,
      @NonNull SwitchCompat switchAllowDownload, @NonNull ActionTitleBar titleBar,
      @NonNull TextView tvAllowDownloadTip, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.flView = flView;
    this.switchAllowDownload = switchAllowDownload;
    this.titleBar = titleBar;
    this.tvAllowDownloadTip = tvAllowDownloadTip;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the result is a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_privacy_setting, parent, false);
    // attachToParent with a null parent throws NullPointerException at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActPrivacySettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // flView is looked up first, and a missing later view is only reported once all earlier ones
      // have been found.
      id = R.id.flView;
      FrameLayout flView = rootView.findViewById(id);
      if (flView == null) {
        break missingId;
      }

      id = R.id.switchAllowDownload;
      SwitchCompat switchAllowDownload = rootView.findViewById(id);
      if (switchAllowDownload == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ActionTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvAllowDownloadTip;
      TextView tvAllowDownloadTip = rootView.findViewById(id);
      if (tvAllowDownloadTip == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActPrivacySettingBinding((LinearLayout) rootView, flView, switchAllowDownload,
          titleBar, tvAllowDownloadTip, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
