/*
 * Action run by the gift click: it calls the fragment's openGiftDialog and returns null.
 */
package com.prilanor.android.module.micchat.room.bottom;


import com.prilanor.android.module.entity.MicRoomDetailInfo;

import binding.runtime.ClickAction;

public class OpenGiftTask extends ClickAction {
  public final OpenGiftClickListener listener;

  public OpenGiftTask(OpenGiftClickListener listener, String srcId) {
    super(srcId);
    this.listener = listener;
  }

  @Override
  public Object execute() {
    listener.fragment.openGiftDialog();
    return null;
  }
}
