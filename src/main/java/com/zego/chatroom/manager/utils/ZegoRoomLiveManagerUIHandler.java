/*
 * Keeps one Handler on the main looper for the whole process, created lazily by getInstance.
 * Messages sent to it run on the main thread, where handleMessage acts only on MSG_RETRY_LIVE
 * carrying a ZegoUserLiveHandler.
 */
package com.zego.chatroom.manager.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zego.chatroom.manager.room.ZegoUserLiveHandler;

/** Main-thread handler of the live manager: message 16 retries the publish or play of its ZegoUserLiveHandler. */
public final class ZegoRoomLiveManagerUIHandler extends Handler {
    public static final int MSG_RETRY_LIVE = 16;

    private static ZegoRoomLiveManagerUIHandler sInstance;

    private ZegoRoomLiveManagerUIHandler() {
        super(Looper.getMainLooper());
    }

    /**
     * Synchronized so that threads calling at once share one instance.
     */
    public static synchronized ZegoRoomLiveManagerUIHandler getInstance() {
        if (sInstance == null) {
            sInstance = new ZegoRoomLiveManagerUIHandler();
        }
        return sInstance;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_RETRY_LIVE && msg.obj instanceof ZegoUserLiveHandler) {
            ((ZegoUserLiveHandler) msg.obj).startLive();
        }
    }
}
