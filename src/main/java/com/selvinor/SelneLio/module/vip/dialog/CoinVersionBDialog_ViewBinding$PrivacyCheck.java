/*
 * Condition for the tvPrivacy click: require() passes the click's ClickGuard to the dialog's
 * checkLightClick and returns its answer as the condition's result.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class CoinVersionBDialog_ViewBinding$PrivacyCheck extends ClickCondition {
  public final ClickGuard guard;

  public final CoinVersionBDialog_ViewBinding$PrivacyClick outer;

  public CoinVersionBDialog_ViewBinding$PrivacyCheck(CoinVersionBDialog_ViewBinding$PrivacyClick paramPrivacyClick, String paramString, ClickGuard paramClickGuard) {
    super(paramString);
    this.outer = paramPrivacyClick;
    this.guard = paramClickGuard;
  }

  @Override
  public boolean require() {
    return this.outer.dialog.checkLightClick(this.guard);
  }
}
