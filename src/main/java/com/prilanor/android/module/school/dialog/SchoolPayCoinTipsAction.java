package com.prilanor.android.module.school.dialog;

import i0.b.e;

public class SchoolPayCoinTipsAction extends e {
  final SchoolPayCoinTipsClickListener listener;

  public SchoolPayCoinTipsAction(SchoolPayCoinTipsClickListener listener, String methodName) {
    super(methodName);
    this.listener = listener;
  }

  @Override
  public Object execute() {
    SchoolPayDialog dialog = listener.dialog;
    // getConfig() is read on every click, so the rule link reflects the current config, shown with
    // a fixed title.
    dialog.getCommonApi().forwardUri(dialog.getComponent(), dialog.configApi.getConfig().coin_use_rule);
    return null;
  }
}
