/*
 * Action run by the audience-seat click, choosing one of three outcomes from the seat manager and
 * the room info.
 */
package com.prilanor.android.module.micchat.room.bottom;

import com.prilanor.android.module.micchat.R;

import binding.runtime.ClickAction;

public class AudienceSeatTask extends ClickAction {
  public final AudienceSeatClickListener listener;

  public AudienceSeatTask(AudienceSeatClickListener listener, String srcId) {
    super(srcId);
    this.listener = listener;
  }

  @Override
  public Object execute() {
    RoomBottomFragment aTarget = listener.fragment;
    final RoomBottomFragment fragment = aTarget;
    // The order of tests matters. A user already on a seat always gets the put-down-mic dialog,
    // even when speaking is disabled. Only users off a seat are checked for speak permission; if
    // it is off, they get the banned toast instead of the request dialog.
    if(fragment.getLiveProvider().getSeatManager().isOnSeat()){
      fragment.getLiveProvider().showPutDownMicDialog();
    }else if(!fragment.getLiveProvider().infoData.isEnableSpeak()) {
      fragment.showToast(fragment.getAppString(R.string.mic_seat_speak_baned));
    }else{
      fragment.getLiveProvider().showRequestMicDialog(null);
    }
    return null;
  }
}
