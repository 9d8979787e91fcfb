/*
 * Condition for the tvInvalid click: require() hands the ClickGuard of the current click to the
 * dialog's checkLightClick and returns that boolean as the condition's result.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class CoinVersionBDialog_ViewBinding$CoinInvalidCheck extends ClickCondition {
  public final ClickGuard guard;

  public final CoinVersionBDialog_ViewBinding$CoinInvalidClick outer;

  public CoinVersionBDialog_ViewBinding$CoinInvalidCheck(CoinVersionBDialog_ViewBinding$CoinInvalidClick paramCoinInvalidClick, String paramString, ClickGuard paramClickGuard) {
    super(paramString);
    this.outer = paramCoinInvalidClick;
    this.guard = paramClickGuard;
  }

  @Override
  public boolean require() {
    return this.outer.dialog.checkLightClick(this.guard);
  }
}
