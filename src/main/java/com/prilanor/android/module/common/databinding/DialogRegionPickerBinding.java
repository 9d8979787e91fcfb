/*
 * Gives typed access to the region picker dialog layout: three WheelTextView wheels, a cancel
 * TextView and a confirm TextView. Both inflate overloads build the view tree and pass it to bind.
 * bind looks up each required child by ID and stores the references along with the root. A binding
 * exists only once every child is found; the first missing child stops the process with an
 * exception naming its resource.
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

public final class DialogRegionPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelTextView cityWv;

  @NonNull
  public final WheelTextView districtWv;

  @NonNull
  public final WheelTextView provinceWv;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvYes;

  private DialogRegionPickerBinding(@NonNull LinearLayout rootView, @NonNull WheelTextView cityWv,
      @NonNull WheelTextView districtWv, @NonNull WheelTextView provinceWv,
      @NonNull TextView tvCancel, @NonNull TextView tvYes) {
    this.rootView = rootView;
    this.cityWv = cityWv;
    this.districtWv = districtWv;
    this.provinceWv = provinceWv;
    this.tvCancel = tvCancel;
    this.tvYes = tvYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRegionPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRegionPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, because attachment is done by hand below.
    // That keeps the bound root the layout's own root rather than the parent, so attachToParent
    // set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_region_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRegionPickerBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. When a lookup fails and control breaks out of the
    // block, the error path reports exactly that view.
    int id;
    missingId: {
      id = R.id.city_wv;
      WheelTextView cityWv = rootView.findViewById(id);
      if (cityWv == null) {
        break missingId;
      }

      id = R.id.district_wv;
      WheelTextView districtWv = rootView.findViewById(id);
      if (districtWv == null) {
        break missingId;
      }

      id = R.id.province_wv;
      WheelTextView provinceWv = rootView.findViewById(id);
      if (provinceWv == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_yes;
      TextView tvYes = rootView.findViewById(id);
      if (tvYes == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a tree whose root is another type throws
      // ClassCastException.
      return new DialogRegionPickerBinding((LinearLayout) rootView, cityWv, districtWv, provinceWv,
          tvCancel, tvYes);
    }
    // getResourceName turns the numeric ID into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
