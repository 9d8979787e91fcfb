/*
 * Switches the school-create pager to the free type: it sets payType to "FREE" and price to 0,
 * selects the free label, clears the pay label, and animates the price layout with false.
 */
package com.prilanor.android.module.school.pagers;

import android.widget.TextView;

import com.prilanor.android.module.school.R;

import binding.runtime.ClickAction;

public class SwitchFreeAction extends ClickAction {
  public final SwitchFreeClickListener listener;

  public SwitchFreeAction(SwitchFreeClickListener listener, String key) {
    super(key);
    this.listener = listener;
  }

  @Override
  public Object execute() {
    SchoolCreatePager pager = listener.pager;
    // A click on the label that is already selected returns at once, leaving payType, price and
    // the labels untouched.
    if (((TextView) pager.findViewById(R.id.tvTypeFree)).isSelected()) {
      return null;
    }
    pager.payType = "FREE";
    // Price is reset to 0 only on this path; the pay switch does not set a price.
    pager.price = 0;
    ((TextView) pager.findViewById(R.id.tvTypeFree)).setSelected(true);
    ((TextView) pager.findViewById(R.id.tvTypePay)).setSelected(false);

    pager.animatePriceLayout(false);
    return null;
  }
}
