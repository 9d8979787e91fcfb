/*
 * Wraps the dialog_alert_common layout, whose SuperConstraintLayout root holds a title, two
 * message texts, three button TextViews and the layouts that group them. The inflate overloads
 * build the tree and pass it to bind. bind looks up nine children in a fixed order and throws a
 * NullPointerException naming the first one that is missing. A returned binding therefore holds
 * every view, so callers need no null checks on its fields.
 */
package com.prilanor.android.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.common.R;
import com.prilanor.android.view.core.container.SuperConstraintLayout;

public final class DialogAlertCommonBinding implements ViewBinding {
  /**
   * Declared as SuperConstraintLayout, so bind requires the inflated root to be that class or a
   * subclass.
   */
  @NonNull
  private final SuperConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnForce;

  @NonNull
  public final TextView btnYes;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llGenericBtn;

  @NonNull
  public final RelativeLayout rlBtn;

  @NonNull
  public final TextView tvMajorMsg;

  @NonNull
  public final TextView tvSubMsg;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after every argument has been found non-null.
   */
  private DialogAlertCommonBinding(@NonNull SuperConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnForce, @NonNull TextView btnYes,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llGenericBtn,
      @NonNull RelativeLayout rlBtn, @NonNull TextView tvMajorMsg, @NonNull TextView tvSubMsg,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnForce = btnForce;
    this.btnYes = btnYes;
    this.llContent = llContent;
    this.llGenericBtn = llGenericBtn;
    this.rlBtn = rlBtn;
    this.tvMajorMsg = tvMajorMsg;
    this.tvSubMsg = tvSubMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it supply layout params without attaching the root.
    // Attachment happens below.
    View root = inflater.inflate(R.layout.dialog_alert_common, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertCommonBinding bind(@NonNull View rootView) {
    // id keeps the first view id that could not be found, for the error message.
    int id;
    // Lookup order decides which id the error names. If both btn_yes and tv_title are absent, the
    // block is left at btn_yes with id set to R.id.btn_yes.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = (TextView) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_force;
      TextView btnForce = (TextView) rootView.findViewById(id);
      if (btnForce == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      TextView btnYes = (TextView) rootView.findViewById(id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_generic_btn;
      LinearLayout llGenericBtn = (LinearLayout) rootView.findViewById(id);
      if (llGenericBtn == null) {
        break missingId;
      }

      id = R.id.rl_btn;
      RelativeLayout rlBtn = (RelativeLayout) rootView.findViewById(id);
      if (rlBtn == null) {
        break missingId;
      }

      id = R.id.tv_major_msg;
      TextView tvMajorMsg = (TextView) rootView.findViewById(id);
      if (tvMajorMsg == null) {
        break missingId;
      }

      id = R.id.tv_sub_msg;
      TextView tvSubMsg = (TextView) rootView.findViewById(id);
      if (tvSubMsg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens only after all nine lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new DialogAlertCommonBinding((SuperConstraintLayout) rootView, btnCancel, btnForce,
          btnYes, llContent, llGenericBtn, rlBtn, tvMajorMsg, tvSubMsg, tvTitle);
    }
    // Resolves the id to its resource name through the root's Resources, so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
