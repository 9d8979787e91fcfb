/*
 * Condition checked on each close-icon click: require() forwards to the dialog's checkLightClick
 * with the ClickGuard built for that click and returns its result unchanged.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class CoinVersionBDialog_ViewBinding$CloseDialogCheck extends ClickCondition {
  public final ClickGuard guard;

  public final CoinVersionBDialog_ViewBinding$CloseDialogClick outer;

  public CoinVersionBDialog_ViewBinding$CloseDialogCheck(CoinVersionBDialog_ViewBinding$CloseDialogClick paramCloseDialogClick, String paramString, ClickGuard paramClickGuard) {
    super(paramString);
    this.outer = paramCloseDialogClick;
    this.guard = paramClickGuard;
  }

  @Override
  public boolean require() {
    return this.outer.dialog.checkLightClick(this.guard);
  }
}
