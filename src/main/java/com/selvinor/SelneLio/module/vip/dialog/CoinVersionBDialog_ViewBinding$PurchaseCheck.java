/*
 * Condition for the tvPurchase click: require() returns the dialog's checkLightClick result for
 * the ClickGuard that PurchaseClick created on that click, the guard holding this condition.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class CoinVersionBDialog_ViewBinding$PurchaseCheck extends ClickCondition {
  public final ClickGuard guard;

  public final CoinVersionBDialog_ViewBinding$PurchaseClick outer;

  public CoinVersionBDialog_ViewBinding$PurchaseCheck(CoinVersionBDialog_ViewBinding$PurchaseClick paramPurchaseClick, String paramString, ClickGuard paramClickGuard) {
    super(paramString);
    this.outer = paramPurchaseClick;
    this.guard = paramClickGuard;
  }

  @Override
  public boolean require() {
    return this.outer.dialog.checkLightClick(this.guard);
  }
}
