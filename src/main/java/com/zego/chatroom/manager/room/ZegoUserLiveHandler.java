/*
 * Keeps the live state of one user's stream and turns engine events into ZegoUserLiveStateCallback
 * calls; publish and play subclasses share it. setLiveStart switches between startLive and
 * stopLive. Subclasses override both to drive LocalZegoLiveRoom and then call up to this class.
 * Status, volume, view, view mode and first-frame flags are all held in mUserLiveInfo. Status
 * callbacks fire only when its combined status changes, and first-frame callbacks fire only on a
 * false-to-true edge unless forced. A failed stream state posts a delayed message 16 that carries
 * this handler, and stopLive removes such messages again.
 */
package com.zego.chatroom.manager.room;

import android.os.Message;
import android.view.View;

import com.zego.chatroom.LocalZegoLiveRoom;
import com.zego.chatroom.config.ZegoChatroomLiveConfig;
import com.zego.chatroom.manager.entity.ResultCode;
import com.zego.chatroom.manager.entity.ZegoUser;
import com.zego.chatroom.manager.log.ZLog;
import com.zego.chatroom.manager.utils.ZegoRoomLiveManagerUIHandler;

/**
 * 推流/拉流业务基类，包含一些公有的属性和方法，实际使用中，使用{@link ZegoUserPublishHandler}和{@link ZegoUserPlayHandler}
 * 分别代表本地推流和拉流的逻辑。
 */
public abstract class ZegoUserLiveHandler {
    private final static String TAG = ZegoUserLiveHandler.class.getSimpleName();
    public LocalZegoLiveRoom mLiveRoom;
    public ZegoUser mUser;
    /**
     * Guards setLiveStart so that a repeated true or false does not start or stop the stream a
     * second time; it starts as false.
     */
    private boolean isLiveStart; // 是否开始进行直播逻辑
    public ZegoChatroomLiveConfig mLiveConfig; // 直播相关设置
    /**
     * Delay handed to sendMessageDelayed for each retry. It stays 0 until setRetryTimeInterval is
     * called, so a retry before that is posted with no delay.
     */
    private long mRetryTimeInterval; // 重试时间间隔
    private ZegoUserLiveStateCallback mUserLiveStateCallback; // 直播状态回调;
    /**
     * Cache of status, volume, view, view mode and first-frame flags; startLive replays the volume
     * and view from it.
     */
    public ZegoUserLiveInfo mUserLiveInfo;

    public ZegoUserLiveHandler(LocalZegoLiveRoom liveRoom, ZegoUser user) {
        this.mLiveRoom = liveRoom;
        this.mUser = user;

        // Each handler builds its own info object, so this state is not shared between users.
        mUserLiveInfo = new ZegoUserLiveInfo();
    }


    /**
     * 重试进行推\拉流操作
     */
    private void retry() {
        ZLog.d(TAG, "ZegoUserLiveHandler handler: " + this + ", retry user: " + mUser);
        Message message = new Message();
        // 16：延时重试消息
        message.what = 16;
        // The handler itself travels in obj so that stopLive can remove only this handler's
        // pending retries, matching on both what and obj.
        message.obj = this;

        // Nothing counts outstanding retries; every failing stream state posts one more message.
        ZegoRoomLiveManagerUIHandler.getInstance().sendMessageDelayed(message, mRetryTimeInterval);
    }


    /**
     * 音频第一帧信息更新
     *
     * @param firstFrame
     * @param force      是否强制更新，即时已经是第一帧
     */
    private void updateFirstAudioFrame(boolean firstFrame, boolean force) {
        ZLog.d(TAG, "updateFirstAudioFrame firstFrame: " + firstFrame
                + ", mUserLiveInfo.mFirstAudioFrame: " + mUserLiveInfo.mFirstAudioFrame +
                ", mUserLiveStateCallback: " + mUserLiveStateCallback);
        // A false value only clears the flag and never notifies, so the next true counts as a new
        // first frame.
        if (!firstFrame) {
            // 关闭了
            mUserLiveInfo.mFirstAudioFrame = false;
            return;
        }

        // Example: the flag is already true, firstFrame is true and force is false, so the method
        // returns with no callback; with force true the flag stays true and the callback fires
        // again.
        if (mUserLiveInfo.mFirstAudioFrame && !force) {
            // 已经是第一帧了，并且不勉强刷新
            return;
        }
        mUserLiveInfo.mFirstAudioFrame = true;

        // The callback is optional; without one the flag is still updated.
        if (mUserLiveStateCallback != null) {
            mUserLiveStateCallback.onUserGetAudioFirstFrame(mUser);
        }
    }

    /**
     * 输出视频第一帧信息更新
     *
     * @param firstFrame
     * @param force      是否强制更新，即时已经是第一帧
     */
    private void updateFirstFrame(boolean firstFrame, boolean force) {
        ZLog.d(TAG, "updateFirstFrame firstFrame: " + firstFrame
                + ", mUserLiveInfo.mFirstFrame: " + mUserLiveInfo.mFirstFrame +
                ", mUserLiveStateCallback: " + mUserLiveStateCallback);
        // Same rules as updateFirstAudioFrame: false clears the flag silently, and a repeated true
        // is dropped unless forced. Only the false-to-true edge or a forced update reaches
        // onUserGetFirstFrame.
        if (!firstFrame) {
            // 关闭了
            mUserLiveInfo.mFirstFrame = false;
            return;
        }

        if (mUserLiveInfo.mFirstFrame && !force) {
            // 已经是第一帧了，并且不勉强刷新
            return;
        }
        mUserLiveInfo.mFirstFrame = true;

        if (mUserLiveStateCallback != null) {
            mUserLiveStateCallback.onUserGetFirstFrame(mUser);
        }
    }

    /**
     * 更新直播状态
     *
     * @param liveStatus 直播状态
     * @param errorCode  错误码
     */
    private void updateLiveState(int liveStatus, ResultCode errorCode) {
        // getStatus is read before and after the write. If the combined value did not move, no
        // callback fires and errorCode is discarded.
        int oldStatus = mUserLiveInfo.getStatus();
        mUserLiveInfo.setLiveStatus(liveStatus);
        int newStatus = mUserLiveInfo.getStatus();
        ZLog.v(TAG, "updateLiveState liveStatus: " + liveStatus +
                ", errorCode: " + errorCode + ", newStatus: " + newStatus + ", " +
                "oldStatus: " + oldStatus + ", mUserLiveStateCallback: " + mUserLiveStateCallback);

        if (newStatus != oldStatus) {
            if (null != mUserLiveStateCallback) {
                mUserLiveStateCallback.onLiveStatusChange(mUser, newStatus, errorCode);
            }
        }
    }

    /**
     * 渲染的视频第一帧信息的更新
     *
     * @param firstFrame
     * @param force      是否强制刷新，即使已经是第一帧
     */
    private void updateRenderVideoFirstFrame(boolean firstFrame, boolean force) {
        ZLog.d(TAG, "updateFirstAudioFrame firstFrame: " + firstFrame
                + ", mUserLiveInfo.mRenderVideoFirstFrame: " + mUserLiveInfo.mRenderVideoFirstFrame +
                ", mUserLiveStateCallback: " + mUserLiveStateCallback);
        if (!firstFrame) {
            // 关闭了
            mUserLiveInfo.mRenderVideoFirstFrame = false;
            return;
        }

        // Same edge rules as the other first-frame flags, applied to the rendered-video flag and
        // onUserGetRenderVideoFirstFrame.
        if (mUserLiveInfo.mRenderVideoFirstFrame && !force) {
            // 已经是第一帧了，并且不勉强刷新
            return;
        }
        mUserLiveInfo.mRenderVideoFirstFrame = true;

        if (mUserLiveStateCallback != null) {
            mUserLiveStateCallback.onUserGetRenderVideoFirstFrame(mUser);
        }
    }

    /**
     * 更新流状态
     *
     * @param streamStatus 流状态
     * @param errorCode    错误码
     */
    private void updateStreamState(int streamStatus, ResultCode errorCode) {
        int oldStatus = mUserLiveInfo.getStatus();
        // Uses the same change-only notification as updateLiveState, but writes the stream part of
        // the status, so live and stream updates can each change getStatus.
        mUserLiveInfo.setStreamStatus(streamStatus);
        int newStatus = mUserLiveInfo.getStatus();
        ZLog.d(TAG, "updateStreamState streamStatus: " + streamStatus +
                ", errorCode: " + errorCode + ", newStatus: " + newStatus + ", " +
                "oldStatus: " + oldStatus + ", mUserLiveStateCallback: " + mUserLiveStateCallback);

        if (newStatus != oldStatus) {
            if (null != mUserLiveStateCallback) {
                mUserLiveStateCallback.onLiveStatusChange(mUser, newStatus, errorCode);
            }
        }
    }

    /**
     * 音频第一帧信息更新
     *
     * @param firstFrame
     * @param force      是否强制更新，即时已经是第一帧
     */
    public void onFirstAudioFrameUpdate(boolean firstFrame, boolean force) {
        updateFirstAudioFrame(firstFrame, force);
    }

    /**
     * 输出视频第一帧信息更新
     *
     * @param firstFrame
     * @param force      是否强制更新，即时已经是第一帧
     */
    public void onFirstFrameUpdate(boolean firstFrame, boolean force) {
        updateFirstFrame(firstFrame, force);
    }

    /**
     * 直播状态相关的回调，需要转换为项目中状态处理
     *
     * @param event 直播事件，未知事件不处理
     */
    public void onLiveEvent(int event) {
        ResultCode errorCode = ResultCode.RESULT_CODE_SUCCESS;
        int liveStatus;
        // Maps engine events onto statuses: 1 and 3 become 1, 2 and 4 become 2, and 5 and 6 become
        // 0 with the temporary-broken result code. Any other event returns without touching state.
        switch (event) {
            case 1:
            case 3:
                liveStatus = 1;
                break;
            case 2:
            case 4:
                liveStatus = 2;
                break;
            case 5:
            case 6:
                errorCode = ZegoRoomManagerErrorHelper.createResultCodeByLiveEventTempBrokenReason();
                liveStatus = 0;
                break;
            default:
                return;
        }
        updateLiveState(liveStatus, errorCode);
    }

    /**
     * 渲染的视频第一帧信息的更新
     *
     * @param firstFrame
     * @param force      是否强制刷新，即使已经是第一帧
     */
    public void onRenderVideoFirstFrameUpdate(boolean firstFrame, boolean force) {
        updateRenderVideoFirstFrame(firstFrame, force);
    }


    /**
     * 用户流状态的更新
     *
     * @param stateCode 状态码
     */
    public void onStreamStateUpdate(int stateCode) {
        ZLog.d(TAG, "onStreamStateUpdate stateCode: " + stateCode);
        // Only 0 counts as success and gives stream status 2. Any other code leaves streamStatus
        // at 0 and maps the code through the subclass's errorWithStateCode.
        boolean isSuccess = (stateCode == 0);

        ResultCode resultCode;
        int streamStatus = 0;
        if (isSuccess) {
            streamStatus = 2;
            resultCode = ResultCode.RESULT_CODE_SUCCESS;
        } else {
            // 直播相关回调需要根据业务状态进行统一处理
            resultCode = errorWithStateCode(stateCode);

            // 流错误，则第一帧状态不再刷新
            updateFirstFrame(false, false);
            // A failed stream clears all three first-frame flags without callbacks, so the frames
            // after recovery are reported again.
            updateFirstAudioFrame(false, false);
            updateRenderVideoFirstFrame(false, false);

            // 假设流相关操作有误，则重试
            retry();
        }

        // The retry is posted before this update. If the status callback stops the handler,
        // stopLive therefore also removes the message just queued.
        updateStreamState(streamStatus, resultCode);
    }

    public void setLiveConfig(ZegoChatroomLiveConfig liveConfig) {
        this.mLiveConfig = liveConfig;
    }

    /**
     * 设置直播流相关的开启\关闭
     *
     * @param isLiveStart true 开启，false 关闭
     */
    public void setLiveStart(boolean isLiveStart) {
        ZLog.d(TAG, "setLiveStart isLiveStart: " + isLiveStart);
        // A call with the current value is ignored, so startLive and stopLive run only on a real
        // transition.
        if (this.isLiveStart == isLiveStart) {
            return;
        }
        this.isLiveStart = isLiveStart;

        if (isLiveStart) {
            // Dispatches to the subclass override, which starts the engine stream before reaching
            // the base startLive.
            startLive();
        } else {
            stopLive();
        }
    }

    /**
     * 设置重试时间间隔，用于在直播相关初始化出错后，延时一段时间后重试
     *
     * @param millisecond 重试时间间隔
     */
    public void setRetryTimeInterval(long millisecond) {
        ZLog.d(TAG, "setRetryTimeInterval retryTimeInterval: " + millisecond);
        this.mRetryTimeInterval = millisecond;
    }

    /**
     * 设置用户直播状态回调，在直播状态中进行回调，回调函数如下：
     * {@link ZegoUserLiveStateCallback#onLiveStatusChange(ZegoUser, int, ResultCode)} 开始/关闭
     * {@link ZegoUserLiveStateCallback#onUserGetFirstFrame(ZegoUser)} 用户第一帧
     *
     * @param stateCallback
     */
    public void setUserLiveStateCallback(ZegoUserLiveStateCallback stateCallback) {
        ZLog.d(TAG, "setUserLiveStateCallback callback: " + stateCallback);
        this.mUserLiveStateCallback = stateCallback;
    }

    /**
     * 开始直播逻辑
     */
    public void startLive() {
        ZLog.d(TAG, "startLive");
        // The status is set first. The cached volume and view are then re-applied through the
        // overridable update methods, which in subclasses push them to the engine for the newly
        // started stream.
        updateLiveState(1, ResultCode.RESULT_CODE_SUCCESS);
        updateVolume(mUserLiveInfo.mVolume);
        updateLiveVideoView(mUserLiveInfo.mVideoView, mUserLiveInfo.mViewMode);
    }

    /**
     * 停止直播逻辑
     */
    public void stopLive() {
        ZLog.d(TAG, "stopLive");
        // Status 0 is reported first; then the pending retries for this handler are dropped.
        updateLiveState(0, ResultCode.RESULT_CODE_SUCCESS);

        // 清除缓存消息，主要是延时重试的
        ZegoRoomLiveManagerUIHandler.getInstance().removeMessages(16, ZegoUserLiveHandler.this);

        // The flags are cleared silently so that the next start reports its first frames again.
        updateFirstFrame(false, false);
        updateFirstAudioFrame(false, false);
        updateRenderVideoFirstFrame(false, false);
    }

    @Override
    public String toString() {
        // Leaves out mUserLiveInfo and the callback.
        return "ZegoUserLiveHandler{" +
                "mLiveRoom=" + mLiveRoom +
                ", mUser=" + mUser +
                ", isLiveStart=" + isLiveStart +
                ", mRetryTimeInterval=" + mRetryTimeInterval +
                '}';
    }

    /**
     * 更新直播的预览\播放视图以及播放模式
     *
     * @param videoView
     * @param viewMode
     */
    public void updateLiveVideoView(View videoView, int viewMode) {
        ZLog.d(TAG, "updateLiveVideoView videoView: " + videoView + ", viewMode: " + viewMode);
        // The base version only caches the values; subclass overrides call it and then apply the
        // view to the engine.
        mUserLiveInfo.mVideoView = videoView;
        mUserLiveInfo.mViewMode = viewMode;
    }

    /**
     * 更新音量
     *
     * @param volume
     */
    public void updateVolume(int volume) {
        ZLog.d(TAG, "updateVolume volume: " + volume);
        // Only caches the value here; subclasses also send it to the engine, and startLive replays
        // it.
        mUserLiveInfo.mVolume = volume;
    }


    /**
     * 错误码状态转换
     *
     * @param errorStateCode 错误码
     * @return
     */
    public abstract ResultCode errorWithStateCode(int errorStateCode);
}
