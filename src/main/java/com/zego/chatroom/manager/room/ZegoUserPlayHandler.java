/*
 * Plays one remote user's stream. The stream is identified either by a given stream ID or by a CDN
 * target whose MD5Utils.md5 value becomes the ID. startLive starts playing, with the target as the
 * RTMP URL when one is set, and the base class then replays the cached volume and view. The
 * overrides here forward those values to LocalZegoLiveRoom keyed by mStreamID. stopLive detaches
 * the view first, then stops the stream, then lets the base reset status and first frames; play
 * state codes become result codes through ZegoRoomManagerErrorHelper.
 */
package com.zego.chatroom.manager.room;

import android.text.TextUtils;
import android.view.View;

import com.zego.chatroom.LocalZegoLiveRoom;
import com.zego.chatroom.config.ZegoChatroomLiveConfig;
import com.zego.chatroom.manager.entity.ResultCode;
import com.zego.chatroom.manager.entity.ZegoUser;
import com.zego.chatroom.manager.log.ZLog;
import com.zego.chatroom.manager.utils.MD5Utils;
import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;

/**
 * 拉流逻辑处理
 */
public class ZegoUserPlayHandler extends ZegoUserLiveHandler {
    private final static String TAG = ZegoUserPlayHandler.class.getSimpleName();
    private String mStreamID; // 流ID
    private String mTarget; // 拉流地址

    /**
     * Private so that handlers are built only through the two factories, which set mStreamID
     * before any start.
     */
    private ZegoUserPlayHandler(LocalZegoLiveRoom liveRoom, ZegoUser user) {
        super(liveRoom, user);
    }

    /**
     * 初始化拉流操作，需要提供用户流ID
     *
     * @param liveRoom     直播房间对象
     * @param user         用户对象
     * @param streamID     流ID
     * @param liveConfig   直播设置
     * @return
     */
    public static ZegoUserPlayHandler initWithStreamID(LocalZegoLiveRoom liveRoom, ZegoUser user, String streamID, ZegoChatroomLiveConfig liveConfig) {
        ZLog.d(TAG, "initWithStreamID liveRoom: " + liveRoom + ", user: " + user + ", streamID: " + streamID);
        ZegoUserPlayHandler handler = new ZegoUserPlayHandler(liveRoom, user);
        handler.mStreamID = streamID;
        handler.setLiveConfig(liveConfig);

        return handler;
    }

    /**
     * 初始化拉流操作，需要提供cdn拉流地址。流ID取cdn地址的MD5值
     *
     * @param liveRoom     直播房间对象
     * @param user         用户对象
     * @param target       cdn拉流地址
     * @param liveConfig   直播设置
     * @return
     */
    public static ZegoUserPlayHandler initWithTarget(LocalZegoLiveRoom liveRoom, ZegoUser user, String target, ZegoChatroomLiveConfig liveConfig) {
        ZLog.d(TAG, "initWithStreamID liveRoom: " + liveRoom + ", user: " + user + ", target: " + target);
        ZegoUserPlayHandler handler = new ZegoUserPlayHandler(liveRoom, user);
        handler.mTarget = target;
        // A target handler gets a derived ID, so the play, stop, view and volume calls all have a
        // key; mTarget stays set for startLive.
        handler.mStreamID = MD5Utils.md5(target);
        handler.setLiveConfig(liveConfig);
        return handler;
    }

    @Override
    public ResultCode errorWithStateCode(int errorStateCode) {
        return ZegoRoomManagerErrorHelper.createResultCodeByPlayState(errorStateCode);
    }

    /**
     * 流ID
     *
     * @return
     */
    public String getStreamID() {
        return mStreamID;
    }

    /**
     * cdn拉流地址
     *
     * @return
     */
    public String getTarget() {
        return mTarget;
    }

    @Override
    public void startLive() {
        ZLog.d(TAG, "startLive mTarget: " + mTarget);
        ZegoStreamExtraPlayInfo extraPlayInfo = new ZegoStreamExtraPlayInfo();
        // With a null or empty target, the extra info is sent without RTMP URLs.
        if (!TextUtils.isEmpty(mTarget)) {
            extraPlayInfo.rtmpUrls = new String[]{mTarget};
        }
        mLiveRoom.startPlayingStream(mStreamID, null, extraPlayInfo);

        // super.startLive calls the overridden updateVolume and updateLiveVideoView, so the cached
        // volume and view are applied to the stream just started.
        super.startLive();
    }

    @Override
    public void stopLive() {
        ZLog.d(TAG, "stopLive mStreamID: " + mStreamID);
        // Also resets the cached view to null and the mode to 0. A later start therefore shows no
        // view until updateLiveVideoView is called again.
        updateLiveVideoView(null, 0);

        mLiveRoom.stopPlayingStream(mStreamID);

        super.stopLive();
    }

    @Override
    public void updateLiveVideoView(View videoView, int viewMode) {
        ZLog.d(TAG, "updateLiveVideoView videoView: " + videoView + ", " +
                "viewMode: " + viewMode + ", mStreamID: " + mStreamID);
        super.updateLiveVideoView(videoView, viewMode);
        // The cache is written first, then the view and mode are applied to this stream.
        mLiveRoom.updatePlayView(mStreamID, videoView);
        mLiveRoom.setViewMode(viewMode, mStreamID);
    }

    @Override
    public void updateVolume(int volume) {
        ZLog.d(TAG, "updateVolume volume: " + volume + ", mStreamID: " + mStreamID);
        // The engine volume is set for this stream before the value is cached.
        mLiveRoom.setPlayVolume(volume, mStreamID);
        super.updateVolume(volume);
    }
}
