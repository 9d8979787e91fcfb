/*
 * Wraps the views of the act_teenagers_model layout in typed fields: a title bar, four text views
 * and four plain View references. inflate builds the tree and passes its root to bind. bind finds
 * the nine children by id in order, stops at the first one missing and otherwise hands them all to
 * the private constructor. The root must be a LinearLayout, the type that getRoot returns.
 */
package com.prilanor.android.module.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.setting.R;
import com.prilanor.android.module.widget.ActionTitleBar;

public final class ActTeenagersModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionTitleBar titleBar;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvSwitch;

  @NonNull
  public final AppCompatTextView tvTeenagerChangePassword;

  @NonNull
  public final AppCompatTextView tvTeenagerUseNotice;

  /**
   * Typed only as View, so callers get no subclass methods without a cast; the same holds for
   * viewPoint2 through viewPoint4.
   */
  @NonNull
  public final View viewPoint1;

  @NonNull
  public final View viewPoint2;

  @NonNull
  public final View viewPoint3;

  @NonNull
  public final View viewPoint4;

  private ActTeenagersModelBinding(@NonNull LinearLayout rootView, @NonNull ActionTitleBar titleBar,
      @NonNull TextView tvHint, @NonNull TextView tvSwitch,
      @NonNull AppCompatTextView tvTeenagerChangePassword,
      @NonNull AppCompatTextView tvTeenagerUseNotice, @NonNull View viewPoint1,
      @NonNull View viewPoint2, @NonNull View viewPoint3, @NonNull View viewPoint4) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvHint = tvHint;
    this.tvSwitch = tvSwitch;
    this.tvTeenagerChangePassword = tvTeenagerChangePassword;
    this.tvTeenagerUseNotice = tvTeenagerUseNotice;
    this.viewPoint1 = viewPoint1;
    this.viewPoint2 = viewPoint2;
    this.viewPoint3 = viewPoint3;
    this.viewPoint4 = viewPoint4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActTeenagersModelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and carries no LayoutParams
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActTeenagersModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the inflater returns the
    // layout root itself, which is what bind expects; the parent only shapes the LayoutParams.
    View root = inflater.inflate(R.layout.act_teenagers_model, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActTeenagersModelBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // id is reassigned before every lookup, so after a break it holds the id of the first view not
    // found. The lookups run in field order, so a layout missing both tvHint and viewPoint4
    // reports tvHint.
    missingId: {
      id = R.id.titleBar;
      ActionTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvSwitch;
      TextView tvSwitch = rootView.findViewById(id);
      if (tvSwitch == null) {
        break missingId;
      }

      // The resource id is in snake case while the field is in camel case; this R.id reference
      // must match an id declared in the layout, or this line will not compile.
      id = R.id.tv_teenager_change_password;
      AppCompatTextView tvTeenagerChangePassword = rootView.findViewById(id);
      if (tvTeenagerChangePassword == null) {
        break missingId;
      }

      id = R.id.tv_teenager_use_notice;
      AppCompatTextView tvTeenagerUseNotice = rootView.findViewById(id);
      if (tvTeenagerUseNotice == null) {
        break missingId;
      }

      id = R.id.viewPoint1;
      View viewPoint1 = rootView.findViewById(id);
      if (viewPoint1 == null) {
        break missingId;
      }

      id = R.id.viewPoint2;
      View viewPoint2 = rootView.findViewById(id);
      if (viewPoint2 == null) {
        break missingId;
      }

      id = R.id.viewPoint3;
      View viewPoint3 = rootView.findViewById(id);
      if (viewPoint3 == null) {
        break missingId;
      }

      id = R.id.viewPoint4;
      View viewPoint4 = rootView.findViewById(id);
      if (viewPoint4 == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new ActTeenagersModelBinding((LinearLayout) rootView, titleBar, tvHint, tvSwitch,
          tvTeenagerChangePassword, tvTeenagerUseNotice, viewPoint1, viewPoint2, viewPoint3,
          viewPoint4);
    }
    // Reports the missing view by its resource name, for example the one behind R.id.viewPoint3,
    // and then throws, so a binding is never returned with a view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
