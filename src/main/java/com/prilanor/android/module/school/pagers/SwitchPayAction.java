/*
 * Switches the school-create pager to the paid type: it sets payType to "PAY", selects the pay
 * label, clears the free label, and animates the price layout with true.
 */
package com.prilanor.android.module.school.pagers;

import android.widget.TextView;

import com.prilanor.android.module.school.R;

import binding.runtime.ClickAction;

public class SwitchPayAction extends ClickAction {
  public final SwitchPayClickListener listener;

  public SwitchPayAction(SwitchPayClickListener listener, String key) {
    super(key);
    this.listener = listener;
  }

  @Override
  public Object execute() {
    SchoolCreatePager pager = listener.pager;
    // Clicking the pay label while it is already selected returns at once, so payType and the
    // labels stay as they are.
    if (((TextView) pager.findViewById(R.id.tvTypePay)).isSelected()) {
      return null;
    }
    // Price is not touched here, so it keeps whatever value it last had.
    pager.payType = "PAY";
    ((TextView) pager.findViewById(R.id.tvTypeFree)).setSelected(false);
    ((TextView) pager.findViewById(R.id.tvTypePay)).setSelected(true);

    pager.animatePriceLayout(true);
    return null;
  }
}
