/*
 * Gives typed access to the layout_report_item layout, a LinearLayout root holding eight
 * RelativeLayout rows whose fields are named rlReport followed by a suffix. inflate expands the
 * layout and hands its root to bind. bind looks each row up by id in a fixed order and builds the
 * binding only when all eight exist. The first row not found ends the search, and its resource
 * name is reported in a NullPointerException.
 */
package com.prilanor.android.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.common.R;

public final class LayoutReportItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlReportAbuse;

  @NonNull
  public final RelativeLayout rlReportAd;

  @NonNull
  public final RelativeLayout rlReportBilk;

  @NonNull
  public final RelativeLayout rlReportEmbezzle;

  @NonNull
  public final RelativeLayout rlReportOther;

  @NonNull
  public final RelativeLayout rlReportPolitically;

  @NonNull
  public final RelativeLayout rlReportPorn;

  @NonNull
  public final RelativeLayout rlReportRumor;

  private LayoutReportItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlReportAbuse, @NonNull RelativeLayout rlReportAd,
      @NonNull RelativeLayout rlReportBilk, @NonNull RelativeLayout rlReportEmbezzle,
      @NonNull RelativeLayout rlReportOther, @NonNull RelativeLayout rlReportPolitically,
      @NonNull RelativeLayout rlReportPorn, @NonNull RelativeLayout rlReportRumor) {
    this.rootView = rootView;
    this.rlReportAbuse = rlReportAbuse;
    this.rlReportAd = rlReportAd;
    this.rlReportBilk = rlReportBilk;
    this.rlReportEmbezzle = rlReportEmbezzle;
    this.rlReportOther = rlReportOther;
    this.rlReportPolitically = rlReportPolitically;
    this.rlReportPorn = rlReportPorn;
    this.rlReportRumor = rlReportRumor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout params while false keeps the root detached. The explicit
    // addView below is the only attach, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_report_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReportItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first. For example, if rlReportOther is absent, the first four lookups
    // succeed, the fifth breaks with id set to rlReportOther, and the message names that view.
    missingId: {
      id = R.id.rlReportAbuse;
      RelativeLayout rlReportAbuse = (RelativeLayout) rootView.findViewById(id);
      if (rlReportAbuse == null) {
        break missingId;
      }

      id = R.id.rlReportAd;
      RelativeLayout rlReportAd = (RelativeLayout) rootView.findViewById(id);
      if (rlReportAd == null) {
        break missingId;
      }

      id = R.id.rlReportBilk;
      RelativeLayout rlReportBilk = (RelativeLayout) rootView.findViewById(id);
      if (rlReportBilk == null) {
        break missingId;
      }

      id = R.id.rlReportEmbezzle;
      RelativeLayout rlReportEmbezzle = (RelativeLayout) rootView.findViewById(id);
      if (rlReportEmbezzle == null) {
        break missingId;
      }

      id = R.id.rlReportOther;
      RelativeLayout rlReportOther = (RelativeLayout) rootView.findViewById(id);
      if (rlReportOther == null) {
        break missingId;
      }

      id = R.id.rlReportPolitically;
      RelativeLayout rlReportPolitically = (RelativeLayout) rootView.findViewById(id);
      if (rlReportPolitically == null) {
        break missingId;
      }

      id = R.id.rlReportPorn;
      RelativeLayout rlReportPorn = (RelativeLayout) rootView.findViewById(id);
      if (rlReportPorn == null) {
        break missingId;
      }

      id = R.id.rlReportRumor;
      RelativeLayout rlReportRumor = (RelativeLayout) rootView.findViewById(id);
      if (rlReportRumor == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the field order. All
      // eight share one type, so reordering one list without the other would compile and silently
      // swap rows between fields.
      return new LayoutReportItemBinding((LinearLayout) rootView, rlReportAbuse, rlReportAd,
          rlReportBilk, rlReportEmbezzle, rlReportOther, rlReportPolitically, rlReportPorn,
          rlReportRumor);
    }
    // getResourceName gives the full name of the missing id for the message; it throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
