/*
 * Gives typed access to the layout_bottom_dialog_item layout, a LinearLayout root holding the
 * TextView tvItemName and a plain View vItemLine. inflate expands the layout, optionally adds it
 * to the given parent, and passes the root to bind. bind checks both children before constructing
 * the binding.
 */
package com.prilanor.android.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.common.R;

public final class LayoutBottomDialogItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final View vItemLine;

  private LayoutBottomDialogItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvItemName, @NonNull View vItemLine) {
    this.rootView = rootView;
    this.tvItemName = tvItemName;
    this.vItemLine = vItemLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached; a true attachToParent attaches it afterwards with
    // addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_bottom_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomDialogItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_item_name;
      TextView tvItemName = (TextView) rootView.findViewById(id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.v_item_line;
      // vItemLine is looked up without a cast, so only its absence, not its type, can stop the
      // binding.
      View vItemLine = rootView.findViewById(id);
      if (vItemLine == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a LinearLayout, for instance when
      // bind is given a view from another layout.
      return new LayoutBottomDialogItemBinding((LinearLayout) rootView, tvItemName, vItemLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
