/*
 * Action for the give button: when executed, it asks the online dialog to send gifts to the anchor
 * and returns null.
 */
package com.prilanor.android.module.live.room.dialog;

import binding.runtime.ClickAction;

public class GiftTask extends ClickAction {

  public final GiftClickListener listener;

  public GiftTask(GiftClickListener l, String methodName) {
    super(methodName);
    listener = l;
  }

  @Override
  public Object execute() {
    DialogLiveOnline online = listener.online;
    online.sendGiftsToAnchor();
    return null;
  }
}
