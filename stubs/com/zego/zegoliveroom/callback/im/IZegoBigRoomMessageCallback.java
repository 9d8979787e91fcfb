/* Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom): callback of the plain room state, no media. */
package com.zego.zegoliveroom.callback.im;

public interface IZegoBigRoomMessageCallback {
    void onSendBigRoomMessage(int errorCode, String roomID, String messageID);
}
