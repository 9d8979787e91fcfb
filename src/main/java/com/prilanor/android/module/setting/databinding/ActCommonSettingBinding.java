/*
 * Binds the act_common_setting layout under a LinearLayout root. It holds four
 * MainFunctionItemView rows (blacklist, font size, privacy, teenagers model), a SwitchCompat for
 * push and an ActionTitleBar. The inflate overloads create the layout and delegate to bind, and
 * bind may also be called on a root inflated by other code. Lookups run in field order and stop at
 * the first missing id, which is turned into a resource name and thrown as a NullPointerException.
 * When all six are found, the private constructor stores them as final fields.
 */
package com.prilanor.android.module.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.common.widget.MainFunctionItemView;
import com.prilanor.android.module.setting.R;
import com.prilanor.android.module.widget.ActionTitleBar;

public final class ActCommonSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MainFunctionItemView rlBlacklist;

  @NonNull
  public final MainFunctionItemView rlFontSize;

  @NonNull
  public final MainFunctionItemView rlPrivacy;

  @NonNull
  public final MainFunctionItemView rlTeenagersModel;

  @NonNull
  public final SwitchCompat switchPush;

  @NonNull
  public final ActionTitleBar titleBar;

  /**
   * Only reachable from bind, which supplies every view non-null.
   */
  private ActCommonSettingBinding(@NonNull LinearLayout rootView,
      @NonNull MainFunctionItemView rlBlacklist, @NonNull MainFunctionItemView rlFontSize,
      @NonNull MainFunctionItemView rlPrivacy, @NonNull MainFunctionItemView rlTeenagersModel,
      @NonNull SwitchCompat switchPush, @NonNull ActionTitleBar titleBar) {
    this.rootView = rootView;
    this.rlBlacklist = rlBlacklist;
    this.rlFontSize = rlFontSize;
    this.rlPrivacy = rlPrivacy;
    this.rlTeenagersModel = rlTeenagersModel;
    this.switchPush = switchPush;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActCommonSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, for callers that place the root
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCommonSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_common_setting, parent, false);
    // Attaching here, after a detached inflate, keeps the return value of inflate pointing at the
    // layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActCommonSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.rlBlacklist;
      MainFunctionItemView rlBlacklist = rootView.findViewById(id);
      if (rlBlacklist == null) {
        break missingId;
      }

      id = R.id.rlFontSize;
      MainFunctionItemView rlFontSize = rootView.findViewById(id);
      if (rlFontSize == null) {
        break missingId;
      }

      id = R.id.rlPrivacy;
      MainFunctionItemView rlPrivacy = rootView.findViewById(id);
      if (rlPrivacy == null) {
        break missingId;
      }

      id = R.id.rlTeenagersModel;
      MainFunctionItemView rlTeenagersModel = rootView.findViewById(id);
      if (rlTeenagersModel == null) {
        break missingId;
      }

      id = R.id.switchPush;
      // The variable is typed SwitchCompat, so a view with this id of another type makes this
      // assignment throw ClassCastException instead of reaching the missing-id path.
      SwitchCompat switchPush = rootView.findViewById(id);
      if (switchPush == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ActionTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActCommonSettingBinding((LinearLayout) rootView, rlBlacklist, rlFontSize,
          rlPrivacy, rlTeenagersModel, switchPush, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
