/*
 * Action for the tvPurchase text: execute() passes the dialog's getComponent() result to
 * VipForwardHelper.forwardPurchase and returns null; PurchaseClick gives it to a fresh ClickGuard
 * per click.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import binding.runtime.ClickAction;

import com.selvinor.SelneLio.module.vip.helper.VipForwardHelper;

public class CoinVersionBDialog_ViewBinding$PurchaseAction extends ClickAction {
  public final CoinVersionBDialog_ViewBinding$PurchaseClick outer;

  public CoinVersionBDialog_ViewBinding$PurchaseAction(CoinVersionBDialog_ViewBinding$PurchaseClick paramPurchaseClick, String paramString) {
    super(paramString);
    this.outer = paramPurchaseClick;
  }

  @Override
  public Object execute() {
    VipForwardHelper.forwardPurchase(this.outer.dialog.getComponent());
    return null;
  }
}
