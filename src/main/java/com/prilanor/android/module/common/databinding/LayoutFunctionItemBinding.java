/*
 * Gives typed access to the five children of the layout_function_item layout under its
 * LinearLayout root: a divider View, an ImageView and three TextViews. inflate expands the layout
 * and hands the root to bind, which looks the children up by id in field order. The first child
 * not found stops the lookups, and its resource name goes into the NullPointerException. A child
 * found with the wrong type makes its cast throw instead.
 */
package com.prilanor.android.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.common.R;

public final class LayoutFunctionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divideSmallBottomV;

  @NonNull
  public final ImageView ivLeftFuctionIcon;

  @NonNull
  public final TextView ivLeftFuctionName;

  @NonNull
  public final TextView tvRightFuctionName;

  @NonNull
  public final TextView tvRightRedHint;

  private LayoutFunctionItemBinding(@NonNull LinearLayout rootView,
      @NonNull View divideSmallBottomV, @NonNull ImageView ivLeftFuctionIcon,
      @NonNull TextView ivLeftFuctionName, @NonNull TextView tvRightFuctionName,
      @NonNull TextView tvRightRedHint) {
    this.rootView = rootView;
    this.divideSmallBottomV = divideSmallBottomV;
    this.ivLeftFuctionIcon = ivLeftFuctionIcon;
    this.ivLeftFuctionName = ivLeftFuctionName;
    this.tvRightFuctionName = tvRightFuctionName;
    this.tvRightRedHint = tvRightRedHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFunctionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root takes no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFunctionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. false here keeps the inflater from attaching, and
    // addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.layout_function_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFunctionItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. For example, if iv_left_fuction_name is absent, the break
    // happens with id set to it, and the message names that view rather than an earlier one.
    missingId: {
      id = R.id.divide_small_bottom_v;
      View divideSmallBottomV = rootView.findViewById(id);
      if (divideSmallBottomV == null) {
        break missingId;
      }

      id = R.id.iv_left_fuction_icon;
      ImageView ivLeftFuctionIcon = (ImageView) rootView.findViewById(id);
      if (ivLeftFuctionIcon == null) {
        break missingId;
      }

      id = R.id.iv_left_fuction_name;
      TextView ivLeftFuctionName = (TextView) rootView.findViewById(id);
      if (ivLeftFuctionName == null) {
        break missingId;
      }

      id = R.id.tv_right_fuction_name;
      TextView tvRightFuctionName = (TextView) rootView.findViewById(id);
      if (tvRightFuctionName == null) {
        break missingId;
      }

      id = R.id.tv_right_red_hint;
      TextView tvRightRedHint = (TextView) rootView.findViewById(id);
      if (tvRightRedHint == null) {
        break missingId;
      }

      // The constructor stores the references without checks; bind is its only caller, so every
      // field is non-null once the binding is built.
      return new LayoutFunctionItemBinding((LinearLayout) rootView, divideSmallBottomV,
          ivLeftFuctionIcon, ivLeftFuctionName, tvRightFuctionName, tvRightRedHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
