/*
 * Coin tips step: reads the coin_use_rule entry from the dialog's config and forwards it as a URI
 * through the common API, using the dialog's component.
 */
package com.prilanor.android.module.school.dialog;

import binding.runtime.ClickAction;

public class SchoolPayCoinTipsAction extends ClickAction {
  final SchoolPayCoinTipsClickListener listener;

  public SchoolPayCoinTipsAction(SchoolPayCoinTipsClickListener listener, String methodName) {
    super(methodName);
    this.listener = listener;
  }

  @Override
  public Object execute() {
    SchoolPayDialog dialog = listener.dialog;
    dialog.getCommonApi().forwardUri(dialog.getComponent(), dialog.configApi.getConfig().coin_use_rule);
    return null;
  }
}
