/* Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom): callback of the plain room state, no media. */
package com.zego.zegoliveroom.callback.reliablemessage;

import com.zego.zegoliveroom.entity.*;
import android.graphics.Bitmap;
import java.nio.ByteBuffer;
import java.util.HashMap;

public interface IZegoReliableMessageCallback {
    default void onRecvReliableMessage(String roomID, ZegoReliableMessage message) {
    }

    default void onUpdateReliableMessageInfo(String roomID, ZegoReliableMessageInfo[] infos) {
    }
}
