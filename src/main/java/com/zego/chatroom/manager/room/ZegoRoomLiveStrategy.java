/*
 * Turns room stream lists into live-manager handlers. It builds the local publish stream from the
 * ID strategy, creates play handlers for remote streams, and keeps mLocalStream and mRemoteStreams
 * in step with the handlers it adds and removes. setupLiveRoom must run first, since the other
 * methods use the room, user, manager, strategy and config it stores. Extra-info changes on local
 * or remote streams are reported through the update callback. Lookup methods resolve between user
 * IDs, users and stream IDs using the local stream and the remote set.
 */
package com.zego.chatroom.manager.room;

import android.text.TextUtils;

import com.zego.chatroom.LocalZegoLiveRoom;
import com.zego.chatroom.config.ZegoChatroomLiveConfig;
import com.zego.chatroom.manager.entity.ZegoUser;
import com.zego.chatroom.manager.log.ZLog;
import com.zego.chatroom.manager.utils.ZegoStreamInfoHelper;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 直播策略
 */
public class ZegoRoomLiveStrategy {

    private static final String TAG = "ZegoRoomLiveStrategy";
    //用户直播 ID 生成策略
    public ZegoRoomLiveStreamIDGenStrategy mLiveStreamIDGenStrategy;
    //用户额外信息回调
    public ZegoRoomLiveStrategyStreamUpdateCallback mStreamUpdateCallback;
    //直播管理
    public ZegoRoomLiveManager mLiveManager;
    //当前用户
    public ZegoUser mUserInfo;
    //房间接口
    public LocalZegoLiveRoom mLiveRoom;
    //直播配置
    public ZegoChatroomLiveConfig mLiveConfig;
    //当前推流数据
    public ZegoStreamInfo mLocalStream;
    //其他用户的推流数据
    public Set<ZegoStreamInfo> mRemoteStreams = new HashSet<>();

    /**
     * setupLiveRoom
     *
     * @param liveRoom 房间接口
     */
    public void setupLiveRoom(LocalZegoLiveRoom liveRoom, ZegoUser userInfo, ZegoRoomLiveManager liveManager,
                              ZegoRoomLiveStreamIDGenStrategy genStrategy, ZegoRoomLiveStrategyStreamUpdateCallback streamUpdateCallback,
                              ZegoChatroomLiveConfig liveConfig) {
        ZLog.d(TAG, "setupLiveRoom liveRoom: " + liveRoom + ", userInfo: " + userInfo + ", liveManager: " +
                liveManager + ", liveStreamIDGenStrategy: " + genStrategy + ", streamUpdateCallback: " + streamUpdateCallback);
        mLiveRoom = liveRoom;
        mUserInfo = userInfo;
        mLiveManager = liveManager;
        mLiveStreamIDGenStrategy = genStrategy;
        mStreamUpdateCallback = streamUpdateCallback;
        mLiveConfig = liveConfig;
    }

    /**
     * genPublishStream
     *
     * @return 生成当前用户的直播流
     */
    public ZegoStreamInfo genPublishStream() {
        // An empty or null ID means this user gets no publish stream; addPublishStream then
        // removes any earlier one.
        String streamID = mLiveStreamIDGenStrategy.genLiveIDWithUser(mUserInfo);
        if (TextUtils.isEmpty(streamID)) {
            ZLog.d(TAG, "genPublishStream streamID: " + streamID + ", userInfo: " + mUserInfo);
            return null;
        }
        ZegoStreamInfo streamInfo = new ZegoStreamInfo();
        streamInfo.streamID = streamID;
        streamInfo.userID = mUserInfo.userID;
        streamInfo.userName = mUserInfo.userName;
        // Starts empty rather than null, so updateLocalStreamExtraInfo can compare against it
        // directly.
        streamInfo.extraInfo = "";
        ZLog.d(TAG, "genPublishStream streamID: " + streamID + ", userInfo: " + mUserInfo);
        return streamInfo;
    }

    private void callStreamExtraInfoUpdateForNewStreams(List<ZegoStreamInfo> playStreams) {
        //更新流的额外信息，没有额外信息的流不回调
        if (mStreamUpdateCallback != null) {
            for (ZegoStreamInfo temp : playStreams) {
                // Only null extra info is skipped, after being set to empty; an already empty
                // string still triggers the callback.
                if (temp.extraInfo == null) {
                    temp.extraInfo = "";
                    continue;
                }
                ZegoUser user = new ZegoUser();
                user.userID = temp.userID;
                user.userName = temp.userName;
                mStreamUpdateCallback.onExtraInfoUpdate(user, temp.extraInfo);
            }
        }
    }

    /**
     * addInitialPlayStreams
     *
     * @param playStreams 初始拉流列表，去掉已有的流，删除多余的流
     */
    public void addInitialPlayStreams(List<ZegoStreamInfo> playStreams) {
        ZLog.d(TAG, "addInitialPlayStreams playStreams.size: " + playStreams.size());
        // Example: known remote {A,B}, incoming [B,C]. newSet becomes {C}, the incoming streams
        // not yet known.
        Set<ZegoStreamInfo> newSet = new HashSet<>();
        ZegoStreamInfoHelper.addAllStreamToSet(newSet, playStreams);
        // deleteSet becomes {A}, the known streams missing from the incoming list.
        Set<ZegoStreamInfo> deleteSet = new HashSet<>();
        ZegoStreamInfoHelper.addAllStreamToSet(deleteSet, mRemoteStreams);
        ZegoStreamInfoHelper.removeAllStreamFromCollection(deleteSet, newSet);
        ZegoStreamInfoHelper.removeAllStreamFromCollection(newSet, mRemoteStreams);

        // updateStreams becomes [B], incoming streams already known, which may carry new extra
        // info.
        List<ZegoStreamInfo> updateStreams = new ArrayList<>(playStreams);
        ZegoStreamInfoHelper.removeAllStreamFromCollection(updateStreams, newSet);
        // Extra info is updated before deletions and additions, so it only touches streams kept
        // from before.
        updateRemoteStreamExtraInfo(updateStreams);
        deletePlayStreams(new ArrayList<>(deleteSet));
        addPlayStreams(new ArrayList<>(newSet));
    }

    /**
     * addPlayStreams
     *
     * @param playStreams 拉流列表
     */
    public void addPlayStreams(List<ZegoStreamInfo> playStreams) {
        addPlayStreamsInner(playStreams);
        //1. 更新流的额外信息
        callStreamExtraInfoUpdateForNewStreams(playStreams);
    }

    public void addPlayStreamsInner(List<ZegoStreamInfo> playStreams) {
        ZLog.d(TAG, "addPlayStreams playStreams.size: " + playStreams.size());
        // Streams are recorded before their handlers exist; the manager then skips any user that
        // already has a handler.
        ZegoStreamInfoHelper.addAllStreamToSet(mRemoteStreams, playStreams);
        ZLog.d(TAG, "addPlayStreams mRemoteStreams.size: " + mRemoteStreams.size());
        List<ZegoUserLiveHandler> liveHandlers = new ArrayList<>(playStreams.size());
        for (ZegoStreamInfo temp : playStreams) {
            ZegoUser user = new ZegoUser();
            user.userID = temp.userID;
            user.userName = temp.userName;
            // Each handler gets a user built from the stream's ID and name, which becomes its key
            // in the manager.
            ZegoUserPlayHandler liveHandler = ZegoUserPlayHandler.initWithStreamID(mLiveRoom, user, temp.streamID, mLiveConfig);
            liveHandlers.add(liveHandler);
        }
        //3. 添加到直播管理
        mLiveManager.addLiveHandlers(liveHandlers);
    }

    /**
     * addPublishStream
     */
    public void addPublishStream() {
        ZLog.d(TAG, "addPublishStream");
        //1. 生成推流流数据
        ZegoStreamInfo streamInfo = genPublishStream();
        if (streamInfo == null) {
            //2.1 推流流数据为 null，需要直接删除之前的数据
            deletePublishStream();
        } else {
            //2. 执行推流逻辑
            mLocalStream = streamInfo;
            ZegoUserPublishHandler liveHandler = ZegoUserPublishHandler.initWithStreamID(mLiveRoom, mUserInfo,
                    streamInfo.streamID, mLiveConfig);
            mLiveManager.addLiveHandler(liveHandler);
        }

    }

    /**
     * updateStreamExtraInfo
     *
     * @param extraInfo 流额外信息
     */
    public void updateLocalStreamExtraInfo(String extraInfo) {
        ZLog.d(TAG, "updateLocalStreamExtraInfo extraInfo: " + extraInfo);
        // Null is treated as empty, so null and "" count as the same value and setting either
        // twice reports nothing.
        if (extraInfo == null) {
            extraInfo = "";
        }
        //1. 更新直播的额外信息
        if (mLocalStream == null || extraInfo.equals(mLocalStream.extraInfo)) {
            return;
        }
        mLocalStream.extraInfo = extraInfo;
        //2. 更新流的额外信息
        if (mStreamUpdateCallback != null) {
            mStreamUpdateCallback.onExtraInfoUpdate(mUserInfo, extraInfo);
        }
    }

    public void updateRemoteStreamExtraInfo(List<ZegoStreamInfo> updateStreams) {
        ZLog.d(TAG, "updateRemoteStreamExtraInfo updateStreams.size(): " + updateStreams.size());
        //遍历已有流，更新额外信息
        for (ZegoStreamInfo temp : mRemoteStreams) {
            if (temp.extraInfo == null) {
                temp.extraInfo = "";
            }
            for (ZegoStreamInfo updateStream : updateStreams) {
                if (!ZegoStreamInfoHelper.streamEquals(temp, updateStream)) {
                    continue;
                }
                if (updateStream.extraInfo == null) {
                    updateStream.extraInfo = "";
                }
                //额外信息未变化，跳过
                if (temp.extraInfo.equals(updateStream.extraInfo)) {
                    continue;
                }
                // Only a real change is stored and reported, once per matching update.
                temp.extraInfo = updateStream.extraInfo;
                if (mStreamUpdateCallback != null) {
                    ZegoUser user = new ZegoUser();
                    user.userID = temp.userID;
                    user.userName = temp.userName;
                    mStreamUpdateCallback.onExtraInfoUpdate(user, temp.extraInfo);
                }
            }
        }
    }

    /**
     * userForUserID
     *
     * @param userID 用户 ID
     * @return 用户信息
     */
    public ZegoUser userForUserID(String userID) {
        if (TextUtils.isEmpty(userID)) {
            return null;
        }
        if (userID.equals(mUserInfo.userID)) {
            // Returns the stored user object itself for the local user; remote matches get a new
            // ZegoUser built from the stream.
            return mUserInfo;
        }
        for (ZegoStreamInfo temp : mRemoteStreams) {
            if (userID.equals(temp.userID)) {
                ZegoUser user = new ZegoUser();
                user.userID = temp.userID;
                user.userName = temp.userName;
                return user;
            }
        }
        return null;
    }

    /**
     * streamForUser
     *
     * @param user 目标用户
     * @return 用户的流信息
     */
    public ZegoStreamInfo streamForUser(ZegoUser user) {
        if (user == null || !user.isValid()) {
            return null;
        }
        // The local stream wins only when one is published; otherwise the remote set is searched
        // too.
        if (user.equals(mUserInfo) && mLocalStream != null) {
            return mLocalStream;
        }
        for (ZegoStreamInfo temp : mRemoteStreams) {
            // Remote streams match by userID alone; if several share it, the HashSet's iteration
            // order decides which is returned.
            if (user.userID.equals(temp.userID)) {
                return temp;
            }
        }
        return null;
    }

    /**
     * userForStreamID
     *
     * @param streamID 流信息
     * @return 用户信息
     */
    public ZegoUser userForStreamID(String streamID) {
        if (TextUtils.isEmpty(streamID)) {
            return null;
        }
        // The local stream is checked first, so its stream ID resolves to the stored local user
        // object.
        if (mLocalStream != null && streamID.equals(mLocalStream.streamID)) {
            return mUserInfo;
        }
        for (ZegoStreamInfo temp : mRemoteStreams) {
            if (streamID.equals(temp.streamID)) {
                ZegoUser user = new ZegoUser();
                user.userID = temp.userID;
                user.userName = temp.userName;
                return user;
            }
        }
        return null;
    }

    public void applyNewConfig(ZegoChatroomLiveConfig liveConfig) {
        // A null config is replaced by a default one before it is pushed to the handlers.
        mLiveConfig = liveConfig != null ? liveConfig : new ZegoChatroomLiveConfig();
        //1. 更新 LiveHandler 模式
        updateLiveHandlerMode(mLiveConfig);
    }

    private void updateLiveHandlerMode(ZegoChatroomLiveConfig liveConfig) {
        // Works on the manager's snapshot list, and updates publish and play handlers alike.
        List<ZegoUserLiveHandler> liveHandlers = mLiveManager.getLiveHandlers();
        for (ZegoUserLiveHandler liveHandler : liveHandlers) {
            liveHandler.setLiveConfig(liveConfig);
        }
    }

    /**
     * deletePublishStream
     */
    public void deletePublishStream() {
        ZLog.d(TAG, "deletePublishStream");
        //1. 删除推流数据
        mLiveManager.deleteLiveHandlerWithUser(mUserInfo);
        //2. 重置数据
        mLocalStream = null;
    }

    /**
     * deletePlayStreams
     *
     * @param playStreams 流数据
     */
    public void deletePlayStreams(List<ZegoStreamInfo> playStreams) {
        ZLog.d(TAG, "deletePlayStreams playStreams.size: " + playStreams.size());
        // Users are rebuilt from stream ID and name; a handler is removed only if such a user
        // equals its key in the manager.
        List<ZegoUser> users = new ArrayList<>(playStreams.size());
        for (ZegoStreamInfo streamInfo : playStreams) {
            ZegoUser user = new ZegoUser();
            user.userID = streamInfo.userID;
            user.userName = streamInfo.userName;
            users.add(user);
        }
        mLiveManager.deleteLiveHandlersWithUsers(users);
        // Handlers are removed before the streams are dropped from mRemoteStreams.
        ZegoStreamInfoHelper.removeAllStreamFromCollection(mRemoteStreams, playStreams);
        ZLog.d(TAG, "deletePlayStreams playStreams.size: " + mRemoteStreams.size());
    }

    /**
     * deleteAllStream
     */
    public void deleteAllStream() {
        ZLog.d(TAG, "deleteAllStream");
        // Every handler goes, the publish handler included, and both stream records are reset.
        mLiveManager.deleteAllLiveHandlers();
        mLocalStream = null;
        mRemoteStreams.clear();
    }

    public void release() {
        // Only drops collaborator references; mLocalStream, mRemoteStreams and mLiveConfig keep
        // their contents and no handlers are removed here, which deleteAllStream does.
        ZLog.d(TAG, "release");
        mLiveStreamIDGenStrategy = null;
        mStreamUpdateCallback = null;
        mLiveManager = null;
        mUserInfo = null;
        mLiveRoom = null;

    }

}
