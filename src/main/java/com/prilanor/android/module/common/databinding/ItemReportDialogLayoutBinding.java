/*
 * Gives typed access to the item_report_dialog_layout views: a FrameLayout root holding a plain
 * View named bottomLine and a TextView. inflate expands the layout and hands its root to bind.
 * bind checks that both children exist before building the binding, and otherwise throws naming
 * the missing id.
 */
package com.prilanor.android.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.common.R;

public final class ItemReportDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView tvItem;

  private ItemReportDialogLayoutBinding(@NonNull FrameLayout rootView, @NonNull View bottomLine,
      @NonNull TextView tvItem) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_report_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_line;
      // bottomLine is kept as a plain View, so no cast is needed and any view type with this id is
      // accepted.
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.tv_item;
      TextView tvItem = (TextView) rootView.findViewById(id);
      if (tvItem == null) {
        break missingId;
      }

      return new ItemReportDialogLayoutBinding((FrameLayout) rootView, bottomLine, tvItem);
    }
    // getResourceName turns the last attempted id into its resource name for the message; reaching
    // here means a required child was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
