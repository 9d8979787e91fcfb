/*
 * Action for the tvCoinLack text: execute() gives the dialog's component from getComponent() to
 * VipForwardHelper.openCoinTipsRule and returns null; CoinTipsClick hands it to each click's
 * ClickGuard.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import binding.runtime.ClickAction;

import com.selvinor.SelneLio.module.vip.helper.VipForwardHelper;

public class CoinVersionBDialog_ViewBinding$CoinTipsAction extends ClickAction {
  public final CoinVersionBDialog_ViewBinding$CoinTipsClick outer;

  public CoinVersionBDialog_ViewBinding$CoinTipsAction(CoinVersionBDialog_ViewBinding$CoinTipsClick paramCoinTipsClick, String paramString) {
    super(paramString);
    this.outer = paramCoinTipsClick;
  }

  @Override
  public Object execute() {
    VipForwardHelper.openCoinTipsRule(this.outer.dialog.getComponent());
    return null;
  }
}
