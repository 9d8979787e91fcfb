/*
 * Keeps one stream handler per ZegoUser in a map and drives them as a group. A global start flag
 * and a retry interval are pushed to every handler, and handlers added later receive both. Callers
 * add and remove handlers and route per-user stream events, which go to the handler found by user
 * lookup. The manager registers itself as each handler's state callback and relays what handlers
 * report to the single status callback given at construction. Join and leave callbacks fire only
 * when the map actually changes, and release clears pending UI messages, removes every handler,
 * then drops that callback.
 */
package com.zego.chatroom.manager.room;

import android.view.View;

import com.zego.chatroom.manager.entity.ResultCode;
import com.zego.chatroom.manager.entity.ZegoUser;
import com.zego.chatroom.manager.log.ZLog;
import com.zego.chatroom.manager.utils.ZegoRoomLiveManagerUIHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 直播管理
 */
public class ZegoRoomLiveManager implements ZegoUserLiveStateCallback {

    private static final String TAG = "ZegoRoomLiveManager";
    /**
     * Group start state; addLiveHandler starts a new handler at once when this is true, so
     * handlers joining mid-session follow the rest.
     */
    private boolean isLiveStart = false;
    //失败后的重试间隔
    private long mReconnectInterval = 0;
    /**
     * Receives join, leave, status and first-frame reports; it is nulled by release, which is why
     * the relay methods below check it.
     */
    private ZegoRoomLiveManagerStatusCallback mLiveManagerStatusCallback;
    /**
     * One handler per user, so a second handler for a user already present is ignored by
     * addLiveHandler. Lookups rely on ZegoUser's equals and hashCode.
     */
    private Map<ZegoUser, ZegoUserLiveHandler> mLiveHandlers = new HashMap<>();

    public ZegoRoomLiveManager(ZegoRoomLiveManagerStatusCallback liveManagerStatusCallback) {
        mLiveManagerStatusCallback = liveManagerStatusCallback;
    }

    /**
     * Wires a handler to this manager and gives it the current retry interval; addLiveHandler
     * calls it before the handler is stored or started.
     */
    private void configLiveHandler(ZegoUserLiveHandler liveHandler) {
        //1. 设置直播状态回调
        liveHandler.setUserLiveStateCallback(this);

        //2. 设置推拉流重试间隔
        liveHandler.setRetryTimeInterval(mReconnectInterval);
    }

    private void startAll() {
        ZLog.d(TAG, "startAll");
        for (Map.Entry<ZegoUser, ZegoUserLiveHandler> liveHandlerEntry : mLiveHandlers.entrySet()) {
            liveHandlerEntry.getValue().setLiveStart(true);
        }

    }

    private void stopAll() {
        ZLog.d(TAG, "stopAll");
        for (Map.Entry<ZegoUser, ZegoUserLiveHandler> liveHandlerEntry : mLiveHandlers.entrySet()) {
            liveHandlerEntry.getValue().setLiveStart(false);
        }
    }

    /**
     * setLiveStart
     *
     * @param start true: 开始直播 false: 结束直播
     */
    public void setLiveStart(boolean start) {
        ZLog.d(TAG, "setLiveStart _isLiveStart: " + isLiveStart + ", isLiveStart: " + start);
        // Repeating the current value is a no-op, so handlers are never told to start or stop
        // twice in a row by this path.
        if (isLiveStart == start) {
            return;
        }
        this.isLiveStart = start;
        if (isLiveStart) {
            startAll();
        } else {
            stopAll();
        }

    }

    /**
     * setReconnectInterval
     *
     * @param interval 失败后的重试间隔
     */
    public void setReconnectInterval(long interval) {
        ZLog.d(TAG, "setReconnectInterval reconnectInterval: " + interval);
        // Stored so that handlers added later get it through configLiveHandler, as well as being
        // pushed to the existing ones below.
        mReconnectInterval = interval;
        for (ZegoUserLiveHandler liveHandler : mLiveHandlers.values()) {
            //向每个 LiveHandler 同步设置推拉流重试间隔
            liveHandler.setRetryTimeInterval(mReconnectInterval);
        }
    }


    /**
     * updateLiveVideoView
     *
     * @param videoView 渲染流的 View
     * @param viewMode  渲染模式
     * @param user      目标用户
     */
    public void updateLiveVideoView( View videoView, int viewMode, ZegoUser user) {
        // Unknown users are ignored after logging, as in the other per-user methods below.
        ZegoUserLiveHandler liveHandler = mLiveHandlers.get(user);
        ZLog.d(TAG, "updateLiveVideoView view: " + videoView + ", user: " + user + ", viewMode: " + viewMode + ", liveHandler:" + liveHandler);
        if (liveHandler == null) {
            return;
        }
        liveHandler.updateLiveVideoView(videoView, viewMode);
    }

    /**
     * 添加单个推拉流
     *
     * @param liveHandler 直播推拉流
     */
    public void addLiveHandler(ZegoUserLiveHandler liveHandler) {
        ZLog.d(TAG, "addLiveHandler liveHandler: " + liveHandler);
        // Duplicate user: the handler is not configured, not stored and no join callback fires.
        if (mLiveHandlers.containsKey(liveHandler.mUser)) {
            ZLog.d(TAG, "addLiveHandler containsKey user: " + liveHandler.mUser);
            return;
        }
        //0. 配置 LiveHandler
        configLiveHandler(liveHandler);

        //1. 添加到管理者
        mLiveHandlers.put(liveHandler.mUser, liveHandler);

        //2. 回调状态
        if (isLiveStart) {
            //如果当前是推拉状态，立即开始推拉流
            liveHandler.setLiveStart(true);
        }
        //3. 回调用户加入
        mLiveManagerStatusCallback.onLiveUserJoin(liveHandler.mUser);
    }

    /**
     * 添加多个推拉流
     *
     * @param liveHandlers 直播推拉流
     */
    public void addLiveHandlers(List<ZegoUserLiveHandler> liveHandlers) {
        ZLog.d(TAG, "addLiveHandlers liveHandlers.size() : " + liveHandlers.size());
        for (ZegoUserLiveHandler liveHandler : liveHandlers) {
            addLiveHandler(liveHandler);
        }
    }

    /**
     * 更新流音量
     *
     * @param volume 音量
     * @param user   目标用户
     */
    public void updateStreamVolume(int volume, ZegoUser user) {
        ZegoUserLiveHandler liveHandler = mLiveHandlers.get(user);
        ZLog.d(TAG, "updateStreamVolume volume: " + volume + ", user: " + user + ", liveHandler:" + liveHandler);
        //音量限制在 [0,100]
        if (liveHandler == null) {
            return;
        }
        // Clamps to 0..100, for example 150 becomes 100 and -5 becomes 0, before the handler sees
        // it.
        if (volume > 100) {
            volume = 100;
        } else if (volume < 0) {
            volume = 0;
        }
        liveHandler.updateVolume(volume);
    }

    /**
     * deleteLiveHandler
     *
     * @param liveHandler 直播推拉流
     */
    public void deleteLiveHandler(ZegoUserLiveHandler liveHandler) {
        ZLog.d(TAG, "deleteLiveHandler liveHandler: " + liveHandler);
        deleteLiveHandlerWithUser(liveHandler.mUser);
    }

    /**
     * deleteLiveHandlerWithUser
     *
     * @param user 直播推拉流
     */
    public void deleteLiveHandlerWithUser(ZegoUser user) {
        ZLog.d(TAG, "deleteLiveHandlerWithUser user: " + user);
        // Removing first means a second call for the same user finds nothing and fires no leave
        // callback.
        ZegoUserLiveHandler liveHandler = mLiveHandlers.remove(user);
        if (liveHandler == null) {
            return;
        }
        //0. 清除回调
        liveHandler.setUserLiveStateCallback(null);

        //1. 停止推拉流
        liveHandler.setLiveStart(false);

        //2. 回调在线列表人数变化
        mLiveManagerStatusCallback.onLiveUserLeave(user);
    }


    public List<ZegoUserLiveHandler> getLiveHandlers() {
        // Returns a snapshot list, so callers may iterate it while handlers are added or removed.
        return new ArrayList<>(mLiveHandlers.values());
    }
    /**
     * deleteLiveHandlers
     *
     * @param liveHandlers 直播推拉流
     */
    public void deleteLiveHandlers(List<ZegoUserLiveHandler> liveHandlers) {
        ZLog.d(TAG, "deleteLiveHandlers liveHandlers.size: " + liveHandlers.size());
        for (ZegoUserLiveHandler liveHandler : liveHandlers) {
            deleteLiveHandler(liveHandler);
        }
    }

    public void deleteLiveHandlersWithUsers(List<ZegoUser> users) {
        ZLog.d(TAG, "deleteLiveHandlersWithUsers users.size: " + users.size());
        for (ZegoUser user : users) {
            deleteLiveHandlerWithUser(user);
        }
    }

    public void deleteAllLiveHandlers() {
        ZLog.d(TAG, "deleteAllLiveHandlers");
        // Deleting removes entries from mLiveHandlers, so the values are copied first; iterating
        // the map while removing from it would throw ConcurrentModificationException.
        ArrayList<ZegoUserLiveHandler> liveHandlers = new ArrayList<>(mLiveHandlers.values());
        deleteLiveHandlers(liveHandlers);
    }

    public void deleteAllPublishHandlers() {
        ZLog.d(TAG, "deleteAllPushHandlers");
        ArrayList<ZegoUserLiveHandler> liveHandlers = new ArrayList<>();
        // Matching handlers are collected first and deleted afterwards for the same reason as in
        // deleteAllLiveHandlers.
        for (ZegoUser user : mLiveHandlers.keySet()) {
            ZegoUserLiveHandler liveHandler = mLiveHandlers.get(user);
            if (liveHandler instanceof ZegoUserPublishHandler) {
                liveHandlers.add(liveHandler);
            }
        }
        deleteLiveHandlers(liveHandlers);
    }

    public void deleteAllPlayHandlers() {
        ZLog.d(TAG, "deleteAllPushHandlers");
        ArrayList<ZegoUserLiveHandler> liveHandlers = new ArrayList<>();
        // Same collect-then-delete pattern, keeping only play handlers.
        for (ZegoUser user : mLiveHandlers.keySet()) {
            ZegoUserLiveHandler liveHandler = mLiveHandlers.get(user);
            if (liveHandler instanceof ZegoUserPlayHandler) {
                liveHandlers.add(liveHandler);
            }
        }
        deleteLiveHandlers(liveHandlers);
    }

    public void callbackErrorOnRoomDisconnect() {
        ZLog.d(TAG, "callbackErrorOnRoomDisconnect");
        //给所有推拉流回调 51200028
        for (Map.Entry<ZegoUser, ZegoUserLiveHandler> liveHandlerEntry : mLiveHandlers.entrySet()) {
            // Feeds the same fixed state code to every handler through its normal stream-state
            // path; handlers stay in the map.
            liveHandlerEntry.getValue().onStreamStateUpdate(51200028);
        }
    }

    /**
     * onHandlerLiveEvent
     *
     * @param event ZegoLiveEvent
     * @param user  目标用户
     */
    public void onHandlerLiveEvent(int event, ZegoUser user) {
        ZegoUserLiveHandler liveHandler = mLiveHandlers.get(user);
        ZLog.d(TAG, "onHandlerLiveEvent event: " + event + ", user: " + user + ", liveHandler:" + liveHandler);
        if (liveHandler == null) {
            return;
        }
        liveHandler.onLiveEvent(event);
    }

    /**
     * onHandlerStreamStateUpdate
     *
     * @param stateCode ZegoResultCode
     * @param user      目标用户
     */
    public void onHandlerStreamStateUpdate(int stateCode, ZegoUser user) {
        ZegoUserLiveHandler liveHandler = mLiveHandlers.get(user);
        ZLog.d(TAG, "onHandlerStreamStateUpdate stateCode: " + stateCode + ", user: " + user + ", liveHandler:" + liveHandler);
        if (liveHandler == null) {
            return;
        }
        liveHandler.onStreamStateUpdate(stateCode);
    }

    public void onHandlerFirstFrameUpdate(ZegoUser user) {
        ZegoUserLiveHandler liveHandler = mLiveHandlers.get(user);
        ZLog.d(TAG, "onHandlerFirstFrameUpdate user: " + user + ", liveHandler:" + liveHandler);
        if (liveHandler == null) {
            return;
        }
        // The fixed arguments are passed unchanged for every user;
        // onHandlerRenderRemoteVideoFirstFrameUpdate and onHandlerFirstAudioFrameUpdate do the
        // same.
        liveHandler.onFirstFrameUpdate(true, false);
    }

    public void onHandlerRenderRemoteVideoFirstFrameUpdate(ZegoUser user) {
        ZegoUserLiveHandler liveHandler = mLiveHandlers.get(user);
        ZLog.d(TAG, "onHandlerRenderAudioFirstFrameUpdate user: " + user + ", liveHandler:" + liveHandler);
        if (liveHandler == null) {
            return;
        }
        liveHandler.onRenderVideoFirstFrameUpdate(true, false);
    }

    public void onHandlerFirstAudioFrameUpdate(ZegoUser user) {
        ZegoUserLiveHandler liveHandler = mLiveHandlers.get(user);
        ZLog.d(TAG, "onHandlerFirstAudioFrameUpdate user: " + user + ", liveHandler:" + liveHandler);
        if (liveHandler == null) {
            return;
        }
        liveHandler.onFirstAudioFrameUpdate(true, false);
    }

    /**
     * Relays a handler's status report; the null check covers reports arriving after release.
     */
    @Override
    public void onLiveStatusChange(ZegoUser user, int liveStatus, ResultCode resultCode) {
        //回调单个直播状态变化
        if (mLiveManagerStatusCallback != null) {
            mLiveManagerStatusCallback.onLiveStatusChange(user, liveStatus, resultCode);
        }
    }

    @Override
    public void onUserGetFirstFrame(ZegoUser user) {
        //回调某用户拉流渲染第一帧
        if (mLiveManagerStatusCallback != null) {
            mLiveManagerStatusCallback.onUserGetFirstFrame(user);
        }

    }

    @Override
    public void onUserGetRenderVideoFirstFrame(ZegoUser user) {
        //回调某用户拉流视频过来第一帧
        if (mLiveManagerStatusCallback != null) {
            mLiveManagerStatusCallback.onUserGetRenderVideoFirstFrame(user);
        }

    }

    @Override
    public void onUserGetAudioFirstFrame(ZegoUser user) {
        //回调某用户拉流音频过来第一帧
        if (mLiveManagerStatusCallback != null) {
            mLiveManagerStatusCallback.onUserGetAudioFirstFrame(user);
        }
    }

    /**
     * currentLiveUsers
     *
     * @return 当前直播中的用户列表
     */
    public Set<ZegoUser> currentLiveUsers() {
        // Returns the map's live key view, not a copy, so it changes as handlers are added or
        // removed.
        return mLiveHandlers.keySet();
    }

    /**
     * liveInfoForUser
     *
     * @return 当前直播用户的直播信息
     */
    public ZegoUserLiveInfo liveInfoForUser(ZegoUser user) {
        ZegoUserLiveHandler liveHandler = mLiveHandlers.get(user);
        // Null both when the user has no handler and when the handler's info is null.
        return liveHandler == null ? null : liveHandler.mUserLiveInfo;
    }

    public void release() {
        ZLog.d(TAG, "release");
        //移除所有消息
        ZegoRoomLiveManagerUIHandler.getInstance().removeCallbacksAndMessages(null);

        // Runs while the status callback is still set, so each removed handler still produces an
        // onLiveUserLeave before the callback is dropped.
        deleteAllLiveHandlers();
        mLiveManagerStatusCallback = null;
    }


}
