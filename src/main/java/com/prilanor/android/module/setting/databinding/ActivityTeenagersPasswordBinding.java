/*
 * Wraps the views of the activity_teenagers_password layout, whose root is a ConstraintLayout. Its
 * typed fields hold a constraint Layer, a CirclePasswordView, a title bar and three
 * AppCompatTextViews. inflate creates the tree and passes its root to bind, which finds the six
 * children by id and throws at the first one missing. The private constructor runs only after
 * every lookup has succeeded.
 */
package com.prilanor.android.module.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.setting.R;
import com.prilanor.android.module.setting.widget.CirclePasswordView;
import com.prilanor.android.module.widget.ActionTitleBar;

public final class ActivityTeenagersPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Layer is a ConstraintLayout helper that extends View, so findViewById can return it like any
   * other child with this id.
   */
  @NonNull
  public final Layer layerTeenagerPasswordForget;

  @NonNull
  public final CirclePasswordView passwordViewTeenager;

  @NonNull
  public final ActionTitleBar titleBarTeenagerPassword;

  @NonNull
  public final AppCompatTextView tvTeenagerPasswordForget;

  @NonNull
  public final AppCompatTextView tvTeenagerPasswordTip;

  @NonNull
  public final AppCompatTextView tvTeenagerPasswordTitle;

  private ActivityTeenagersPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Layer layerTeenagerPasswordForget, @NonNull CirclePasswordView passwordViewTeenager,
      @NonNull ActionTitleBar titleBarTeenagerPassword,
      @NonNull AppCompatTextView tvTeenagerPasswordForget,
      @NonNull AppCompatTextView tvTeenagerPasswordTip,
      @NonNull AppCompatTextView tvTeenagerPasswordTitle) {
    this.rootView = rootView;
    this.layerTeenagerPasswordForget = layerTeenagerPasswordForget;
    this.passwordViewTeenager = passwordViewTeenager;
    this.titleBarTeenagerPassword = titleBarTeenagerPassword;
    this.tvTeenagerPasswordForget = tvTeenagerPasswordForget;
    this.tvTeenagerPasswordTip = tvTeenagerPasswordTip;
    this.tvTeenagerPasswordTitle = tvTeenagerPasswordTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeenagersPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is returned unattached and without LayoutParams derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeenagersPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root; when attaching is
    // requested, addView does it below.
    View root = inflater.inflate(R.layout.activity_teenagers_password, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeenagersPasswordBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // id holds the id of the lookup in progress, so a break carries the failing id out of the
    // block. If password_view_teenager is missing, the error names it and the four later lookups
    // are skipped.
    missingId: {
      id = R.id.layer_teenager_password_forget;
      Layer layerTeenagerPasswordForget = rootView.findViewById(id);
      if (layerTeenagerPasswordForget == null) {
        break missingId;
      }

      id = R.id.password_view_teenager;
      CirclePasswordView passwordViewTeenager = rootView.findViewById(id);
      if (passwordViewTeenager == null) {
        break missingId;
      }

      id = R.id.title_bar_teenager_password;
      ActionTitleBar titleBarTeenagerPassword = rootView.findViewById(id);
      if (titleBarTeenagerPassword == null) {
        break missingId;
      }

      id = R.id.tv_teenager_password_forget;
      AppCompatTextView tvTeenagerPasswordForget = rootView.findViewById(id);
      if (tvTeenagerPasswordForget == null) {
        break missingId;
      }

      id = R.id.tv_teenager_password_tip;
      AppCompatTextView tvTeenagerPasswordTip = rootView.findViewById(id);
      if (tvTeenagerPasswordTip == null) {
        break missingId;
      }

      id = R.id.tv_teenager_password_title;
      AppCompatTextView tvTeenagerPasswordTitle = rootView.findViewById(id);
      if (tvTeenagerPasswordTitle == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the layout's root is any other
      // type.
      return new ActivityTeenagersPasswordBinding((ConstraintLayout) rootView,
          layerTeenagerPasswordForget, passwordViewTeenager, titleBarTeenagerPassword,
          tvTeenagerPasswordForget, tvTeenagerPasswordTip, tvTeenagerPasswordTitle);
    }
    // Resolves the failing id to its resource name, so the exception below names the view rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
