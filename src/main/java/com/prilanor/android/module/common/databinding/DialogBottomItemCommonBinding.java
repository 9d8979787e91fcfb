/*
 * Wraps the views of the dialog_bottom_item_common layout in typed final fields, so callers need
 * no repeated lookups. Callers either inflate the layout, which inflates and then hands the root
 * to bind, or pass an already inflated root straight to bind. Both paths end in the private
 * constructor, so every instance holds all three child views.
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

public final class DialogBottomItemCommonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final View vLine;

  private DialogBottomItemCommonBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llItem, @NonNull TextView tvCancel, @NonNull View vLine) {
    this.rootView = rootView;
    this.llItem = llItem;
    this.tvCancel = tvCancel;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomItemCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomItemCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the inflater uses the parent only for layout params and
    // attaching happens separately below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottom_item_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomItemCommonBinding bind(@NonNull View rootView) {
    int id;
    // The id variable always holds the last id tried, so breaking out reports the first absent
    // view. For example, if ll_item exists but tv_cancel does not, the message names tv_cancel.
    missingId: {
      id = R.id.ll_item;
      LinearLayout llItem = rootView.findViewById(id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new DialogBottomItemCommonBinding((RelativeLayout) rootView, llItem, tvCancel, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
