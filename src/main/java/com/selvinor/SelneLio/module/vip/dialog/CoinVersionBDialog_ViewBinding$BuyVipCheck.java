/*
 * Condition for the VIP card click: require() returns the dialog's checkLightClick answer for the
 * ClickGuard that BuyVipClick built on that same click, so each click is judged with its own
 * guard.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class CoinVersionBDialog_ViewBinding$BuyVipCheck extends ClickCondition {
  public final ClickGuard guard;

  public final CoinVersionBDialog_ViewBinding$BuyVipClick outer;

  public CoinVersionBDialog_ViewBinding$BuyVipCheck(CoinVersionBDialog_ViewBinding$BuyVipClick paramBuyVipClick, String paramString, ClickGuard paramClickGuard) {
    super(paramString);
    this.outer = paramBuyVipClick;
    this.guard = paramClickGuard;
  }

  @Override
  public boolean require() {
    return this.outer.dialog.checkLightClick(this.guard);
  }
}
