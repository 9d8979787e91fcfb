/*
 * Action run by the ivAction click. It posts the "Live_Room_manager" event through the fragment,
 * then shows the live provider's control dialog on the provider's pager.
 */
package com.prilanor.android.module.micchat.room.bottom;

import com.prilanor.android.common.dialog.LiveRoomControlDialog;
import com.prilanor.android.module.micchat.room.LiveProviderFragment;

import binding.runtime.ClickAction;

public class PerformActionTask extends ClickAction {
  public final PerformActionClickListener listener;

  public PerformActionTask(PerformActionClickListener listener, String srcId) {
    super(srcId);
    this.listener = listener;
  }

  @Override
  public Object execute() {
    RoomBottomFragment aTarget = listener.fragment;
    final RoomBottomFragment fragment = aTarget;
    fragment.postEvent("Live_Room_manager");
    LiveProviderFragment liveProvider = fragment.getLiveProvider();
    // The value held by controlDialog is cast to LiveRoomControlDialog before showDialog. If it
    // held any other type, this line would throw ClassCastException.
    liveProvider.getPager().showDialog((LiveRoomControlDialog) liveProvider.controlDialog.getValue());
    return null;
  }
}
