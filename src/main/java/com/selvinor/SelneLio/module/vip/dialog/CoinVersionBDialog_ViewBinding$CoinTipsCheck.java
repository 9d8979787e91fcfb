/*
 * Condition for the tvCoinLack click: require() returns what the dialog's checkLightClick says for
 * the ClickGuard of that click, the same guard the condition sits inside.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class CoinVersionBDialog_ViewBinding$CoinTipsCheck extends ClickCondition {
  public final ClickGuard guard;

  public final CoinVersionBDialog_ViewBinding$CoinTipsClick outer;

  public CoinVersionBDialog_ViewBinding$CoinTipsCheck(CoinVersionBDialog_ViewBinding$CoinTipsClick paramCoinTipsClick, String paramString, ClickGuard paramClickGuard) {
    super(paramString);
    this.outer = paramCoinTipsClick;
    this.guard = paramClickGuard;
  }

  @Override
  public boolean require() {
    return this.outer.dialog.checkLightClick(this.guard);
  }
}
