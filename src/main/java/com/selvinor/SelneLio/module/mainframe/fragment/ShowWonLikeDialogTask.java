/*
 * Action for the won-like count tap: it calls the fragment's showWonLikeDialog through the
 * listener's fragment field and returns null.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import binding.runtime.ClickAction;

public class ShowWonLikeDialogTask extends ClickAction {
  public final WonLikeClickListener listener;

  public ShowWonLikeDialogTask(WonLikeClickListener listener, String pointName) {
    super(pointName);
    this.listener = listener;
  }

  @Override
  public Object execute() {
    listener.fragment.showWonLikeDialog();
    return null;
  }
}
