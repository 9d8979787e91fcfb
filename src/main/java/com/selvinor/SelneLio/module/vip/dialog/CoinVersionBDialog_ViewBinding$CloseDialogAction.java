/*
 * Action for the close icon, run through CloseDialogClick's ClickGuard: execute() calls
 * closeDialog on the dialog and always returns null.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import binding.runtime.ClickAction;

public class CoinVersionBDialog_ViewBinding$CloseDialogAction extends ClickAction {
  public final CoinVersionBDialog_ViewBinding$CloseDialogClick outer;

  public CoinVersionBDialog_ViewBinding$CloseDialogAction(CoinVersionBDialog_ViewBinding$CloseDialogClick paramCloseDialogClick, String paramString) {
    super(paramString);
    this.outer = paramCloseDialogClick;
  }

  @Override
  public Object execute() {
    this.outer.dialog.closeDialog();
    return null;
  }
}
