/*
 * Holds typed references to the dialog_date_picker views: three WheelTextView fields (dayWv,
 * monthWv, yearWv) and three TextViews (tvCancel, tvTitle, tvYes) under a LinearLayout root. An
 * instance comes only from bind, called directly or after one of the inflate overloads. bind
 * resolves all six children before the private constructor runs, so callers can use any field
 * without null checks.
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
import com.prilanor.android.view.common.wheel.WheelTextView;

public final class DialogDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelTextView dayWv;

  @NonNull
  public final WheelTextView monthWv;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYes;

  @NonNull
  public final WheelTextView yearWv;

  private DialogDatePickerBinding(@NonNull LinearLayout rootView, @NonNull WheelTextView dayWv,
      @NonNull WheelTextView monthWv, @NonNull TextView tvCancel, @NonNull TextView tvTitle,
      @NonNull TextView tvYes, @NonNull WheelTextView yearWv) {
    this.rootView = rootView;
    this.dayWv = dayWv;
    this.monthWv = monthWv;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
    this.tvYes = tvYes;
    this.yearWv = yearWv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the layout is inflated detached, and the caller decides where the returned
    // root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. With attachToParent true, the root is added afterwards,
    // which fails on a null parent.
    View root = inflater.inflate(R.layout.dialog_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDatePickerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the alphabetical order of the id names: day_wv, month_wv, tv_cancel,
    // tv_title, tv_yes, year_wv. The first null breaks out with id naming that view. For example,
    // if the layout lacks both tv_title and year_wv, the exception mentions tv_title only.
    missingId: {
      id = R.id.day_wv;
      WheelTextView dayWv = rootView.findViewById(id);
      if (dayWv == null) {
        break missingId;
      }

      id = R.id.month_wv;
      WheelTextView monthWv = rootView.findViewById(id);
      if (monthWv == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_yes;
      TextView tvYes = rootView.findViewById(id);
      if (tvYes == null) {
        break missingId;
      }

      id = R.id.year_wv;
      WheelTextView yearWv = rootView.findViewById(id);
      if (yearWv == null) {
        break missingId;
      }

      // Succeeds only when rootView is the LinearLayout root of this layout.
      return new DialogDatePickerBinding((LinearLayout) rootView, dayWv, monthWv, tvCancel, tvTitle,
          tvYes, yearWv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
