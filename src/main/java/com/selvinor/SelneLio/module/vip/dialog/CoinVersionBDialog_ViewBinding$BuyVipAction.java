/*
 * Action that BuyVipClick places in its ClickGuard for the VIP card: execute() reads vipGoods from
 * the dialog, viewed as a BaseCoinDialog, and passes it to the pay helper's purchase.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import binding.runtime.ClickAction;

public class CoinVersionBDialog_ViewBinding$BuyVipAction extends ClickAction {
  public final CoinVersionBDialog_ViewBinding$BuyVipClick outer;

  public CoinVersionBDialog_ViewBinding$BuyVipAction(CoinVersionBDialog_ViewBinding$BuyVipClick paramBuyVipClick, String paramString) {
    super(paramString);
    this.outer = paramBuyVipClick;
  }

  @Override
  public Object execute() {
    BaseCoinDialog baseCoinDialog = this.outer.dialog;
    // When vipGoods is null nothing is bought and execute() still returns null.
    if (baseCoinDialog.vipGoods != null)
      baseCoinDialog.getPayHelper().purchase(baseCoinDialog.vipGoods);
    return null;
  }
}
