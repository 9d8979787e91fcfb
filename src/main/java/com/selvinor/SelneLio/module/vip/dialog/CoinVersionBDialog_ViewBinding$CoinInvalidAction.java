/*
 * Action for the tvInvalid text: execute() passes the dialog's getComponent() result to
 * VipForwardHelper.forwardCoinInvalid and returns null. It is handed to the ClickGuard that
 * CoinInvalidClick builds per click.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import binding.runtime.ClickAction;

import com.selvinor.SelneLio.module.vip.helper.VipForwardHelper;

public class CoinVersionBDialog_ViewBinding$CoinInvalidAction extends ClickAction {
  public final CoinVersionBDialog_ViewBinding$CoinInvalidClick outer;

  public CoinVersionBDialog_ViewBinding$CoinInvalidAction(CoinVersionBDialog_ViewBinding$CoinInvalidClick paramCoinInvalidClick, String paramString) {
    super(paramString);
    this.outer = paramCoinInvalidClick;
  }

  @Override
  public Object execute() {
    VipForwardHelper.forwardCoinInvalid(this.outer.dialog.getComponent());
    return null;
  }
}
