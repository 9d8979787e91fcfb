/*
 * Binds the dialog_vip_i18n_pre_paid layout, a ConstraintLayout root holding nine required views,
 * to typed final fields. inflate builds the tree and hands it to bind, and bind can also be used
 * alone on an existing tree. bind checks the views in declaration order, from clVip to tvVipDesc,
 * and builds the binding only when all nine are found. Otherwise it throws at the first absent
 * one.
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

import com.prilanor.android.view.recycler.ExpandRecyclerView;
import com.selvinor.SelneLio.R;

public final class DialogVipI18nPrePaidBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clVip;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final ExpandRecyclerView rvVip;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSubscribeContent;

  @NonNull
  public final TextView tvSubscribeTitle;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvVipDesc;

  private DialogVipI18nPrePaidBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clVip, @NonNull ImageView ivClose, @NonNull ImageView ivUser,
      @NonNull ExpandRecyclerView rvVip, @NonNull TextView tvName,
      @NonNull TextView tvSubscribeContent, @NonNull TextView tvSubscribeTitle,
      @NonNull TextView tvTips, @NonNull TextView tvVipDesc) {
    this.rootView = rootView;
    this.clVip = clVip;
    this.ivClose = ivClose;
    this.ivUser = ivUser;
    this.rvVip = rvVip;
    this.tvName = tvName;
    this.tvSubscribeContent = tvSubscribeContent;
    this.tvSubscribeTitle = tvSubscribeTitle;
    this.tvTips = tvTips;
    this.tvVipDesc = tvVipDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipI18nPrePaidBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view: no parent, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipI18nPrePaidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but with attachToRoot false gives the root matching layout
    // params while still returning the root itself. The root is added by hand only when
    // attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_vip_i18n_pre_paid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipI18nPrePaidBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so the code after the labeled block knows which view was
    // missing without extra flags.
    int id;
    missingId: {
      id = R.id.clVip;
      ConstraintLayout clVip = rootView.findViewById(id);
      if (clVip == null) {
        // Breaking out skips every later lookup and the constructor call, so only the first
        // missing view is reported.
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivUser;
      ImageView ivUser = rootView.findViewById(id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.rvVip;
      ExpandRecyclerView rvVip = rootView.findViewById(id);
      if (rvVip == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSubscribeContent;
      TextView tvSubscribeContent = rootView.findViewById(id);
      if (tvSubscribeContent == null) {
        break missingId;
      }

      id = R.id.tvSubscribeTitle;
      TextView tvSubscribeTitle = rootView.findViewById(id);
      if (tvSubscribeTitle == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvVipDesc;
      TextView tvVipDesc = rootView.findViewById(id);
      if (tvVipDesc == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded, which is what lets every field carry
      // @NonNull.
      return new DialogVipI18nPrePaidBinding((ConstraintLayout) rootView, clVip, ivClose, ivUser,
          rvVip, tvName, tvSubscribeContent, tvSubscribeTitle, tvTips, tvVipDesc);
    }
    // The numeric ID is converted to its resource name, so the exception reads as the layout's ID
    // and not as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
