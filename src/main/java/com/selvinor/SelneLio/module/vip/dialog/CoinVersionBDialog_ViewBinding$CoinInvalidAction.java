package com.selvinor.SelneLio.module.vip.dialog;

import i0.b.e;

import app.feature.vip.coin.page.route.CoinRouter;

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
    CoinRouter.forwardCoinInvalid(this.outer.dialog.getComponent());
    return null;
  }
}
