/*
 * Wraps the views of the act_settings layout in typed final fields, so callers avoid repeated
 * lookups and casts. Either inflate overload builds the view tree and hands its root to bind. bind
 * finds fourteen child views by id in declaration order and fails at the first one that is absent.
 * The private constructor only stores what bind found. The top of the layout must be a
 * LinearLayout, because bind casts the given root to that type and getRoot returns it.
 */
package com.prilanor.android.module.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.common.widget.MainFunctionItemView;
import com.prilanor.android.module.setting.R;
import com.prilanor.android.module.widget.ActionTitleBar;

public final class ActSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final MainFunctionItemView rlAboutApp;

  @NonNull
  public final MainFunctionItemView rlAccountManage;

  @NonNull
  public final MainFunctionItemView rlPersonalInfo;

  @NonNull
  public final MainFunctionItemView rlPrivacyPolicy;

  @NonNull
  public final MainFunctionItemView rlRuleDescription;

  @NonNull
  public final MainFunctionItemView rlServiceTerms;

  @NonNull
  public final MainFunctionItemView rlSocialPolicy;

  @NonNull
  public final MainFunctionItemView rlSquareSetting;

  @NonNull
  public final MainFunctionItemView rlVideoQuality;

  @NonNull
  public final SwitchCompat switchPersonalService;

  @NonNull
  public final ActionTitleBar titleBar;

  @NonNull
  public final TextView tvAllowPersonalServiceTip;

  @NonNull
  public final TextView tvCleanCache;

  /**
   * Private, so an instance exists only after bind has found every view; each argument is stored
   * unchanged.
   */
  private ActSettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLogout,
      @NonNull MainFunctionItemView rlAboutApp, @NonNull MainFunctionItemView rlAccountManage,
      @NonNull MainFunctionItemView rlPersonalInfo, @NonNull MainFunctionItemView rlPrivacyPolicy,
      @NonNull MainFunctionItemView rlRuleDescription, @NonNull MainFunctionItemView rlServiceTerms,
      @NonNull MainFunctionItemView rlSocialPolicy, @NonNull MainFunctionItemView rlSquareSetting,
      @NonNull MainFunctionItemView rlVideoQuality, @NonNull SwitchCompat switchPersonalService,
      @NonNull ActionTitleBar titleBar, @NonNull TextView tvAllowPersonalServiceTip,
      @NonNull TextView tvCleanCache) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.rlAboutApp = rlAboutApp;
    this.rlAccountManage = rlAccountManage;
    this.rlPersonalInfo = rlPersonalInfo;
    this.rlPrivacyPolicy = rlPrivacyPolicy;
    this.rlRuleDescription = rlRuleDescription;
    this.rlServiceTerms = rlServiceTerms;
    this.rlSocialPolicy = rlSocialPolicy;
    this.rlSquareSetting = rlSquareSetting;
    this.rlVideoQuality = rlVideoQuality;
    this.switchPersonalService = switchPersonalService;
    this.titleBar = titleBar;
    this.tvAllowPersonalServiceTip = tvAllowPersonalServiceTip;
    this.tvCleanCache = tvCleanCache;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and is left
    // unattached; the caller must place it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams from the layout's root
    // attributes. Attaching is always left false here and done by hand below, so that the inflater
    // returns the layout's own root rather than the parent, and that root is what bind receives.
    View root = inflater.inflate(R.layout.act_settings, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSettingsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Each step writes the id it is about to look up before looking it up, so after a break, id
    // names exactly the missing view. For example, if rlAboutApp is absent, id stays
    // R.id.rlAboutApp and the twelve checks after it never run.
    missingId: {
      id = R.id.btnLogout;
      TextView btnLogout = rootView.findViewById(id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.rlAboutApp;
      MainFunctionItemView rlAboutApp = rootView.findViewById(id);
      if (rlAboutApp == null) {
        break missingId;
      }

      id = R.id.rlAccountManage;
      MainFunctionItemView rlAccountManage = rootView.findViewById(id);
      if (rlAccountManage == null) {
        break missingId;
      }

      id = R.id.rlPersonalInfo;
      MainFunctionItemView rlPersonalInfo = rootView.findViewById(id);
      if (rlPersonalInfo == null) {
        break missingId;
      }

      id = R.id.rlPrivacyPolicy;
      MainFunctionItemView rlPrivacyPolicy = rootView.findViewById(id);
      if (rlPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.rlRuleDescription;
      MainFunctionItemView rlRuleDescription = rootView.findViewById(id);
      if (rlRuleDescription == null) {
        break missingId;
      }

      id = R.id.rlServiceTerms;
      MainFunctionItemView rlServiceTerms = rootView.findViewById(id);
      if (rlServiceTerms == null) {
        break missingId;
      }

      id = R.id.rlSocialPolicy;
      MainFunctionItemView rlSocialPolicy = rootView.findViewById(id);
      if (rlSocialPolicy == null) {
        break missingId;
      }

      id = R.id.rlSquareSetting;
      MainFunctionItemView rlSquareSetting = rootView.findViewById(id);
      if (rlSquareSetting == null) {
        break missingId;
      }

      id = R.id.rlVideoQuality;
      MainFunctionItemView rlVideoQuality = rootView.findViewById(id);
      if (rlVideoQuality == null) {
        break missingId;
      }

      id = R.id.switchPersonalService;
      SwitchCompat switchPersonalService = rootView.findViewById(id);
      if (switchPersonalService == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ActionTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvAllowPersonalServiceTip;
      TextView tvAllowPersonalServiceTip = rootView.findViewById(id);
      if (tvAllowPersonalServiceTip == null) {
        break missingId;
      }

      id = R.id.tvCleanCache;
      TextView tvCleanCache = rootView.findViewById(id);
      if (tvCleanCache == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActSettingsBinding((LinearLayout) rootView, btnLogout, rlAboutApp,
          rlAccountManage, rlPersonalInfo, rlPrivacyPolicy, rlRuleDescription, rlServiceTerms,
          rlSocialPolicy, rlSquareSetting, rlVideoQuality, switchPersonalService, titleBar,
          tvAllowPersonalServiceTip, tvCleanCache);
    }
    // Turns the numeric id into its resource name, so the message names the view instead of giving
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws at bind time rather than later, on first use of a null field; no partly filled
    // binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
