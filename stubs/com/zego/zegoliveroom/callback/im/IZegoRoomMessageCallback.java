/* Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom): callback of the plain room state, no media. */
package com.zego.zegoliveroom.callback.im;

public interface IZegoRoomMessageCallback {
    void onSendRoomMessage(int errorCode, String roomID, long messageID);
}
