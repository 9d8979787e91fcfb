/*
 * Action for the tvPrivacy text: execute() passes the dialog's getComponent() to
 * VipForwardHelper.forwardPrivacy and returns null, and PrivacyClick hands it to a new ClickGuard
 * on each click.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import binding.runtime.ClickAction;

import com.selvinor.SelneLio.module.vip.helper.VipForwardHelper;

public class CoinVersionBDialog_ViewBinding$PrivacyAction extends ClickAction {
  public final CoinVersionBDialog_ViewBinding$PrivacyClick outer;

  public CoinVersionBDialog_ViewBinding$PrivacyAction(CoinVersionBDialog_ViewBinding$PrivacyClick paramPrivacyClick, String paramString) {
    super(paramString);
    this.outer = paramPrivacyClick;
  }

  @Override
  public Object execute() {
    VipForwardHelper.forwardPrivacy(this.outer.dialog.getComponent());
    return null;
  }
}
