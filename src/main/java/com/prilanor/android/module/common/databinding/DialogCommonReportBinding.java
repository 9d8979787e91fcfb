/*
 * Gives typed access to the dialog_common_report layout, whose LinearLayout root holds a
 * RecyclerViewWrapper list and a cancel text. Both inflate overloads end in bind. bind checks the
 * list first and the cancel view second, and only then builds the binding, so every field is
 * non-null.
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
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class DialogCommonReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerViewWrapper rvReport;

  @NonNull
  public final TextView tvCancel;

  private DialogCommonReportBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerViewWrapper rvReport, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.rvReport = rvReport;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. Attachment, if asked for, is the explicit addView
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_common_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonReportBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned just before each lookup, so a break reports rv_report if the list is absent
    // and tv_cancel otherwise.
    missingId: {
      id = R.id.rv_report;
      RecyclerViewWrapper rvReport = rootView.findViewById(id);
      if (rvReport == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DialogCommonReportBinding((LinearLayout) rootView, rvReport, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
