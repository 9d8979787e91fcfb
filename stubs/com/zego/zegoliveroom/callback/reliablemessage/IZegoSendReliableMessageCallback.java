/* Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom): callback of the plain room state, no media. */
package com.zego.zegoliveroom.callback.reliablemessage;

public interface IZegoSendReliableMessageCallback {
    void onSendReliableMessage(int errorCode, String roomID, String msgType, long msgSeq);
}
