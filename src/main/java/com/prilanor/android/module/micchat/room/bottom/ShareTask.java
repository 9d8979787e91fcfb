/*
 * Action run by the share click. It posts "Live_Room_share" through the fragment, then opens
 * MicChatShareDialog with the live room info.
 */
package com.prilanor.android.module.micchat.room.bottom;

import binding.runtime.ClickAction;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public class ShareTask extends ClickAction {
  public final ShareClickListener listener;

  public ShareTask(ShareClickListener listener, String srcId) {
    super(srcId);
    this.listener = listener;
  }

  @Override
  public Object execute() {
    RoomBottomFragment aTarget = listener.fragment;
    final RoomBottomFragment fragment = aTarget;
    fragment.postEvent("Live_Room_share");
    // Kotlin's hashMapOf builds a one-entry HashMap that holds the live provider's infoData under
    // the key "entity".
    fragment.showDialog(MicChatShareDialog.class, MapsKt.hashMapOf(TuplesKt.to("entity", fragment.getLiveProvider().infoData)), null);
    return null;
  }
}
