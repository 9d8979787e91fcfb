/*
 * Binds the dialog_cancel_auto_renew layout: a ConstraintLayout root with a background image, a
 * SimpleShadow container and four labels. Instances are built only through bind, which is reached
 * directly or from either inflate overload. bind looks up the six ids in declaration order. It
 * returns a holder when every one is present and otherwise throws, naming the first missing id.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SimpleShadow;
import com.selvinor.SelneLio.R;

public final class DialogCancelAutoRenewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  /**
   * Typed as SimpleShadow, so bind's cast requires the view with the layoutCancel id to be that
   * class or a subclass.
   */
  @NonNull
  public final SimpleShadow layoutCancel;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogCancelAutoRenewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull SimpleShadow layoutCancel, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.layoutCancel = layoutCancel;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCancelAutoRenewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancelAutoRenewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_cancel_auto_renew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelAutoRenewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = (ImageView) rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.layoutCancel;
      // A view with this id but of another class throws ClassCastException here instead of the
      // NullPointerException below.
      SimpleShadow layoutCancel = (SimpleShadow) rootView.findViewById(id);
      if (layoutCancel == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = (TextView) rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all six checks pass; the root is cast last, so the root class is
      // verified only for otherwise complete trees.
      return new DialogCancelAutoRenewBinding((ConstraintLayout) rootView, ivBg, layoutCancel,
          tvCancel, tvConfirm, tvContent, tvTitle);
    }
    // The name is looked up only on this failure path; for example, a layout missing both
    // tvConfirm and tvTitle reports tvConfirm, the fourth id tried, because the search stops at
    // the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
