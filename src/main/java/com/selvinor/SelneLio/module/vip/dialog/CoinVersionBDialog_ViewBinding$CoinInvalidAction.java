package com.selvinor.SelneLio.module.vip.dialog;

import i0.b.e;

import com.selvinor.SelneLio.module.vip.helper.VipForwardHelper;

/**
 * Opens forwardCoinInvalid through CoinRouter with the dialog's component. It returns null because
 * the action yields no value.
 */
public class CoinVersionBDialog_ViewBinding$CoinInvalidAction extends e {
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
