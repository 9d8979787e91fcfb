/* Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom): callback of the plain room state, no media. */
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.*;
import android.graphics.Bitmap;
import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * Each method has an empty default here, so an implementer may omit any; Zego's SDK declares them
 * abstract.
 */
public interface IZegoLivePlayerCallback {
    default void onPlayStateUpdate(int stateCode, String streamID) {
    }

    default void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality quality) {
    }

    default void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {
    }

    default void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomID) {
    }

    default void onVideoSizeChangedTo(String streamID, int width, int height) {
    }

    default void onRecvRemoteAudioFirstFrame(String streamID) {
    }

    default void onRecvRemoteVideoFirstFrame(String streamID) {
    }

    default void onRenderRemoteVideoFirstFrame(String streamID) {
    }

    default void onRemoteCameraStatusUpdate(String streamID, int status, int reason) {
    }

    default void onRemoteMicStatusUpdate(String streamID, int status, int reason) {
    }
}
