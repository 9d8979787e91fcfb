package com.selvinor.SelneLio.module.discover.widget;

import i0.b.e;

public class CloseAction extends e {
  public final CloseClickListener owner;

  public CloseAction(CloseClickListener owner, String guard) {
    super(guard);
    this.owner = owner;
  }

  @Override
  public Object execute() {
    // Closes without notifying the listener.
    owner.dialog.dismiss();
    return null;
  }
}
