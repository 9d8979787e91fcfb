/*
 * Action run by the anchor-seat click. It closes the fragment's click-guide popup, then opens
 * LiveReqMicSeatListDialog with the live room id stored under the key "id".
 */
package com.prilanor.android.module.micchat.room.bottom;

import binding.runtime.ClickAction;

import java.io.Serializable;
import java.util.HashMap;

public class AnchorSeatTask extends ClickAction {
  public final AnchorSeatClickListener listener;

  public AnchorSeatTask(AnchorSeatClickListener listener, String srcId) {
    super(srcId);
    this.listener = listener;
  }

  @Override
  public Object execute() {
    RoomBottomFragment aTarget = listener.fragment;
    final RoomBottomFragment fragment = aTarget;
    PopupBottomClickGuide aParent = fragment.clickGuide;
    // clickGuide can be null, and the null test then skips dismissal; the dialog below opens
    // either way.
    if (aParent != null) aParent.dismiss();

    final HashMap<String, Serializable> param = new HashMap<>();
    param.put("id", fragment.getLiveProvider().infoData.getId());
    fragment.showDialog(LiveReqMicSeatListDialog.class, param, null);
    return null;
  }
}
