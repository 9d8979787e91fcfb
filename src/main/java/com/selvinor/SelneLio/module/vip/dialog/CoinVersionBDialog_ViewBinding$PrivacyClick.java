/*
 * Handles taps on tvPrivacy: each click builds a new ClickGuard holding a PrivacyAction and one
 * PrivacyCheck, then runs it between the dialog's onPreClick and onPostClick. The action name
 * forwardPrivacy is the method named in the binding's lookup text for tvPrivacy.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class CoinVersionBDialog_ViewBinding$PrivacyClick extends ClickListenerBase {
  public final CoinVersionBDialog dialog;

  public CoinVersionBDialog_ViewBinding$PrivacyClick(CoinVersionBDialog_ViewBinding paramBinding, CoinVersionBDialog paramCoinVersionBDialog) {
    this.dialog = paramCoinVersionBDialog;
  }

  @Override
  public void doClick(View paramView) {
    // The array waits empty until the guard exists, since PrivacyCheck needs the guard; it is set
    // before onPreClick and execute.
    ClickCondition[] conditions = new ClickCondition[1];
    ClickGuard clickGuard = new ClickGuard(this.dialog, paramView, "", new String[0], conditions, new CoinVersionBDialog_ViewBinding$PrivacyAction(this, "forwardPrivacy"), false);
    // the action only runs once the light-click check passes
    conditions[0] = new CoinVersionBDialog_ViewBinding$PrivacyCheck(this, "checkLightClick", clickGuard);
    // onPreClick always runs. onPostClick runs only when clickGuard.execute(true) returns true.
    this.dialog.onPreClick(clickGuard);
    if (clickGuard.execute(true))
      this.dialog.onPostClick(clickGuard);
  }
}
