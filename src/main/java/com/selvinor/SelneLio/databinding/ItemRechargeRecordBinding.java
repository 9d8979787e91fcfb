/*
 * Wraps the recharge record item layout in a holder with seven children under a ConstraintLayout
 * root. inflate builds R.layout.item_recharge_record, optionally attaches it, and calls bind. bind
 * looks up the children one by one in a fixed order. It stops at the first ID that returns null
 * and throws NullPointerException with that ID's resource name. When all seven are found, the
 * private constructor stores them in public final fields, and getRoot returns the root.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvinor.SelneLio.R;

public final class ItemRechargeRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain View field. Its concrete class is whatever the layout declares, and this holder does not
   * depend on it.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvNameRecharge;

  @NonNull
  public final TextView tvPayMethodRecharge;

  @NonNull
  public final TextView tvPayStateRecharge;

  @NonNull
  public final TextView tvPayTimeRecharge;

  @NonNull
  public final TextView tvPriceRecharge;

  @NonNull
  public final View vGuide;

  private ItemRechargeRecordBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull TextView tvNameRecharge, @NonNull TextView tvPayMethodRecharge,
      @NonNull TextView tvPayStateRecharge, @NonNull TextView tvPayTimeRecharge,
      @NonNull TextView tvPriceRecharge, @NonNull View vGuide) {
    this.rootView = rootView;
    this.line = line;
    this.tvNameRecharge = tvNameRecharge;
    this.tvPayMethodRecharge = tvPayMethodRecharge;
    this.tvPayStateRecharge = tvPayStateRecharge;
    this.tvPayTimeRecharge = tvPayTimeRecharge;
    this.tvPriceRecharge = tvPriceRecharge;
    this.vGuide = vGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root's XML layout parameters are not applied until a container
    // assigns LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams without attaching. Attaching is done by addView only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_recharge_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeRecordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // Order decides what gets reported. For example, if tv_pay_state_recharge is missing, line,
    // tv_name_recharge, and tv_pay_method_recharge succeed first. Then id holds
    // tv_pay_state_recharge, the break fires, and the time, price, and guide lookups never run.
    missingId: {
      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_name_recharge;
      TextView tvNameRecharge = rootView.findViewById(id);
      if (tvNameRecharge == null) {
        break missingId;
      }

      id = R.id.tv_pay_method_recharge;
      TextView tvPayMethodRecharge = rootView.findViewById(id);
      if (tvPayMethodRecharge == null) {
        break missingId;
      }

      id = R.id.tv_pay_state_recharge;
      TextView tvPayStateRecharge = rootView.findViewById(id);
      if (tvPayStateRecharge == null) {
        break missingId;
      }

      id = R.id.tv_pay_time_recharge;
      TextView tvPayTimeRecharge = rootView.findViewById(id);
      if (tvPayTimeRecharge == null) {
        break missingId;
      }

      id = R.id.tv_price_recharge;
      TextView tvPriceRecharge = rootView.findViewById(id);
      if (tvPriceRecharge == null) {
        break missingId;
      }

      // v_guide is looked up last, so its absence is reported only if all six earlier children
      // were found.
      id = R.id.v_guide;
      View vGuide = rootView.findViewById(id);
      if (vGuide == null) {
        break missingId;
      }

      return new ItemRechargeRecordBinding((ConstraintLayout) rootView, line, tvNameRecharge,
          tvPayMethodRecharge, tvPayStateRecharge, tvPayTimeRecharge, tvPriceRecharge, vGuide);
    }
    // getResourceName converts the saved numeric ID into its package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
