/*
 * Publishes the local user's stream through LocalZegoLiveRoom, either under a given stream ID or
 * to a CDN target whose MD5Utils.md5 value becomes the ID. When a target is set, startLive first
 * puts it in the publish config under publish_cdn_target and passes flag 4 to startPublishing;
 * otherwise it passes flag 0. Camera preview follows the cached view: updateLiveVideoView opens
 * preview when a view appears. It closes preview and resets the first-frame flags when the view
 * goes away. stopLive stops publishing, lets the base reset state, and then clears the view, which
 * closes any open preview.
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

import java.util.HashMap;

/**
 * 本地用户推流的逻辑
 */
public class ZegoUserPublishHandler extends ZegoUserLiveHandler {
    private final static String TAG = ZegoUserPublishHandler.class.getSimpleName();
    private String mStreamID; // 流ID
    private String mTarget; // 推流CDN地址


    /**
     * Private so that handlers come only from the factories, which set mStreamID before any start.
     */
    private ZegoUserPublishHandler(LocalZegoLiveRoom liveRoom, ZegoUser user) {
        super(liveRoom, user);
    }

    /**
     * 初始化推流操作，需要提供用户流ID
     *
     * @param liveRoom   直播房间对象
     * @param user       用户对象
     * @param streamID   流ID
     * @param liveConfig 直播设置
     * @return
     */
    public static ZegoUserPublishHandler initWithStreamID(LocalZegoLiveRoom liveRoom, ZegoUser user, String streamID, ZegoChatroomLiveConfig liveConfig) {
        ZLog.d(TAG, "initWithStreamID liveRoom: " + liveRoom + ", user: " + user + ", streamID: " + streamID);
        ZegoUserPublishHandler handler = new ZegoUserPublishHandler(liveRoom, user);
        handler.mStreamID = streamID;
        handler.setLiveConfig(liveConfig);

        return handler;
    }

    /**
     * 初始化推流操作，需要提供cdn推流地址。流ID取cdn地址的MD5值
     *
     * @param liveRoom   直播房间对象
     * @param user       用户对象
     * @param target     cdn推流地址
     * @param liveConfig 直播设置
     * @return
     */
    public static ZegoUserPublishHandler initWithTarget(LocalZegoLiveRoom liveRoom, ZegoUser user, String target, ZegoChatroomLiveConfig liveConfig) {
        ZLog.d(TAG, "initWithTarget liveRoom: " + liveRoom + ", user: " + user + ", target: " + target);
        ZegoUserPublishHandler handler = new ZegoUserPublishHandler(liveRoom, user);
        handler.mTarget = target;
        // The derived ID is what startPublishing receives, while mTarget drives the CDN config
        // branch in startLive.
        handler.mStreamID = MD5Utils.md5(target);
        handler.setLiveConfig(liveConfig);

        return handler;
    }

    /**
     * 开启预览
     */
    private void startPreview() {
        ZLog.d(TAG, "startPreview");
        mLiveRoom.startPreview();
    }

    /**
     * 关闭预览，并重置第一帧状态
     */
    private void stopPreview() {
        ZLog.d(TAG, "stopPreview");
        mLiveRoom.stopPreview();

        // Goes through the public update methods with false, so all three flags are cleared
        // without callbacks and the next preview reports first frames anew.
        onFirstFrameUpdate(false, false);
        onFirstAudioFrameUpdate(false, false);
        onRenderVideoFirstFrameUpdate(false, false);
    }

    @Override
    public ResultCode errorWithStateCode(int errorStateCode) {
        return ZegoRoomManagerErrorHelper.createResultCodeByPublishState(errorStateCode);
    }

    /**
     * 流ID
     *
     * @return
     */
    public String getStreamId() {
        return mStreamID;
    }

    /**
     * cdn推流地址
     *
     * @return
     */
    public String getTarget() {
        return mTarget;
    }

    @Override
    public void startLive() {
        ZLog.d(TAG, "startLive mTarget: " + mTarget);
        if (!TextUtils.isEmpty(mTarget)) {
            HashMap<String, Object> config = new HashMap<>(1);
            // Set only on the target path; the empty-target path calls startPublishing without
            // touching the publish config.
            config.put("publish_cdn_target", mTarget);
            mLiveRoom.setPublishConfig(config);

            mLiveRoom.startPublishing(mStreamID, "", 4);
        } else {
            mLiveRoom.startPublishing(mStreamID, "", 0);
        }

        // super.startLive passes the cached view back into the override below. Old and new views
        // are then equal, so preview is neither opened nor closed there.
        super.startLive();
    }

    @Override
    public void stopLive() {
        ZLog.d(TAG, "stopLive");
        mLiveRoom.stopPublishing();
        super.stopLive();

        // Runs after super.stopLive. If a view was cached, this triggers stopPreview, and mode 1
        // is cached for the next start.
        updateLiveVideoView(null, 1);
    }

    @Override
    public void updateLiveVideoView(View videoView, int viewMode) {
        ZLog.d(TAG, "updateLiveVideoView videoView: " + videoView + ", viewMode: " + viewMode
                + ", mUserLiveInfo.mVideoView: " + mUserLiveInfo.mVideoView);

        // 空就不预览了
        boolean isNeedOpenPreview = (null == mUserLiveInfo.mVideoView && null != videoView);
        // Both transitions are computed from the old cached view before super overwrites it. Null
        // to a view opens preview and a view to null closes it, while one view to another, or null
        // to null, does neither.
        boolean isNeedClosePreview = (null != mUserLiveInfo.mVideoView && null == videoView);
        super.updateLiveVideoView(videoView, viewMode);
        // The view mode and view are pushed on every call, even when the preview state does not
        // change.
        mLiveRoom.setPreviewViewMode(viewMode);
        mLiveRoom.setPreviewView(videoView);

        if (isNeedOpenPreview) {
            startPreview();
        }
        if (isNeedClosePreview) {
            stopPreview();
        }
    }

    @Override
    public void updateVolume(int volume) {
        ZLog.d(TAG, "updateVolume volume: " + volume);
        // Sets the capture volume, which takes no stream ID, and then caches the value for the
        // next startLive.
        mLiveRoom.setCaptureVolume(volume);
        super.updateVolume(volume);
    }
}
