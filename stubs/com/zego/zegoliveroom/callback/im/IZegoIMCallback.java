/* Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom): callback of the plain room state, no media. */
package com.zego.zegoliveroom.callback.im;

import com.zego.zegoliveroom.entity.*;
import android.graphics.Bitmap;
import java.nio.ByteBuffer;
import java.util.HashMap;

public interface IZegoIMCallback {
    default void onUserUpdate(ZegoUserState[] listUser, int updateType) {
    }

    default void onRecvRoomMessage(String roomID, ZegoRoomMessage[] listMsg) {
    }

    default void onUpdateOnlineCount(String roomID, int onlineCount) {
    }

    default void onRecvBigRoomMessage(String roomID, ZegoBigRoomMessage[] listMsg) {
    }
}
