/* Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom): callback of the plain room state, no media. */
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.*;
import android.graphics.Bitmap;
import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * Empty defaults here let an implementer omit events; Zego's SDK declares these methods abstract.
 */
public interface IZegoRoomCallback {
    default void onKickOut(int reason, String roomID, String customReason) {
    }

    default void onDisconnect(int errorCode, String roomID) {
    }

    default void onReconnect(int errorCode, String roomID) {
    }

    default void onTempBroken(int errorCode, String roomID) {
    }

    default void onStreamUpdated(int type, ZegoStreamInfo[] listStream, String roomID) {
    }

    default void onStreamExtraInfoUpdated(ZegoStreamInfo[] listStream, String roomID) {
    }

    default void onRecvCustomCommand(String userID, String userName, String content, String roomID) {
    }
}
