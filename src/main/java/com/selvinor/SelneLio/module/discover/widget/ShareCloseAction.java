package com.selvinor.SelneLio.module.discover.widget;

import i0.b.e;

public class ShareCloseAction extends e {
  public final ShareCloseClickListener owner;

  public ShareCloseAction(ShareCloseClickListener owner, String guard) {
    super(guard);
    this.owner = owner;
  }

  @Override
  public Object execute() {
    // Dismisses only; nothing is reported back.
    owner.dialog.dismiss();
    return null;
  }
}
