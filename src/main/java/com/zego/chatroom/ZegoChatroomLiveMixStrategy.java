/*
 * Extends a room live strategy so that playing and publishing can each switch between NORMAL,
 * CUSTOM and CLOSE modes. A status arrives either from the callback through
 * updatePlayStreamStrategy and updatePublishStreamStrategy, which act only on a new, non-null
 * value, or from the force methods, which always act; executePlayStrategy or
 * executePublishStrategy then applies it. CUSTOM play replaces every play handler with one handler
 * for the mix target under a synthetic mix user, which streamForUser and userForStreamID resolve
 * specially. CUSTOM publish republishes the local stream to mPublishTarget. Seat state and both
 * targets must be set before a strategy runs, because executing reads them.
 */
package com.zego.chatroom;

import android.text.TextUtils;

import com.zego.chatroom.callback.ZegoChatroomStreamStrategyCallback;
import com.zego.chatroom.constants.ZegoLiveStreamStrategyStatus;
import com.zego.chatroom.entity.ZegoChatroomUser;
import com.zego.chatroom.manager.entity.ZegoUser;
import com.zego.chatroom.manager.log.ZLog;
import com.zego.chatroom.manager.room.ZegoRoomLiveStrategy;
import com.zego.chatroom.manager.room.ZegoUserPlayHandler;
import com.zego.chatroom.manager.room.ZegoUserPublishHandler;
import com.zego.chatroom.manager.utils.ZegoStreamInfoHelper;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.List;

public class ZegoChatroomLiveMixStrategy extends ZegoRoomLiveStrategy {

    private static final String TAG = "ZegoChatroomLiveMixStrategy";
    /**
     * Defaults to false; while it is false, play streams are only recorded and publishing skips
     * the status branches.
     */
    private boolean isOnSeat;
    /**
     * Set only while a mix play handler exists; paired with mMixUser.
     */
    private ZegoStreamInfo mMixStreamInfo;

    private String mPublishTarget;
    private String mMixTarget;
    private ZegoUser mMixUser;

    /**
     * null means no strategy has been chosen yet; the execute methods do nothing for null, and
     * deleteAllStream resets both statuses to it.
     */
    private ZegoLiveStreamStrategyStatus publishStrategyStatus = null;
    private ZegoLiveStreamStrategyStatus playStrategyStatus = null;
    private ZegoChatroomStreamStrategyCallback strategyCallback;

    public ZegoChatroomLiveMixStrategy(ZegoChatroomStreamStrategyCallback strategyCallback) {
        this.strategyCallback = strategyCallback;
    }

    public static ZegoUser userForMixTarget() {
        return ZegoChatroomUser.FAKE_MIX_USER.toZegoUser();
    }

    @Override
    public void addPlayStreamsInner(List<ZegoStreamInfo> playStreams) {
        ZLog.d(TAG, "addPlayStreams playStreams.size(): " + playStreams.size());
        // Off seat, or in CUSTOM or CLOSE play mode, streams are only remembered in
        // mRemoteStreams, so regainCurrentNoMixStreams can play them once NORMAL returns. On seat
        // with a null or NORMAL status, the base class handles them.
        if (!isOnSeat || playStrategyStatus == ZegoLiveStreamStrategyStatus.CUSTOM
                || playStrategyStatus == ZegoLiveStreamStrategyStatus.CLOSE) {
            ZegoStreamInfoHelper.addAllStreamToSet(mRemoteStreams, playStreams);
        } else {
            super.addPlayStreamsInner(playStreams);
        }
    }

    public void addPublishCustomStream(String targetUrl) {
        ZLog.d(TAG, "addPublishCustomStream targetUrl = " + targetUrl);
        // Only one local stream is kept; while one exists this returns, so callers delete first,
        // as publishCustomStreamIfNeeded does.
        if (mLocalStream != null) {
            return;
        }
        ZegoUserPublishHandler publishHandler = ZegoUserPublishHandler.initWithTarget(mLiveRoom, mUserInfo, targetUrl, mLiveConfig);
        mLocalStream = new ZegoStreamInfo();
        mLocalStream.streamID = publishHandler.getStreamId();
        mLocalStream.userID = mUserInfo.userID;
        mLocalStream.userName = mUserInfo.userName;
        // extraInfo carries the publish target URL with the stream.
        mLocalStream.extraInfo = targetUrl;

        // The handler is registered only after mLocalStream describes it.
        mLiveManager.addLiveHandler(publishHandler);
    }

    @Override
    public void addPublishStream() {
        ZLog.d(TAG, "addPublishStream isOnSeat: " + isOnSeat);
        if (isOnSeat) {
            if (publishStrategyStatus == ZegoLiveStreamStrategyStatus.CUSTOM) {
                // CUSTOM with an empty target falls back to normal publishing and logs the bad
                // state at error level.
                if (!TextUtils.isEmpty(mPublishTarget)) {
                    addPublishCustomStream(mPublishTarget);
                } else {
                    super.addPublishStream();
                    ZLog.e(TAG, "publishStrategyStatus = "
                            + publishStrategyStatus + " mPublishTarget = " + mPublishTarget);
                }
            } else if (publishStrategyStatus == ZegoLiveStreamStrategyStatus.NORMAL) {
                super.addPublishStream();
            } else if (publishStrategyStatus == ZegoLiveStreamStrategyStatus.CLOSE) {
                deletePublishStream();
            }
        } else {
            // Off seat, only the stream description is set; no branch here adds a publish handler.
            mLocalStream = genPublishStream();
        }
    }

    @Override
    public void deleteAllStream() {
        ZLog.d(TAG, "deleteAllStream()");
        // Resetting both statuses to null makes the next update re-execute, even if the callback
        // returns the same status as before the reset.
        mMixTarget = null;
        mMixUser = null;
        mMixStreamInfo = null;
        publishStrategyStatus = null;
        playStrategyStatus = null;
        super.deleteAllStream();
    }

    @Override
    public void deletePlayStreams(List<ZegoStreamInfo> playStreams) {
        ZLog.d(TAG, "deletePlayStreams playStreams.size(): " + playStreams.size());
        // Removal checks only the seat, not the play status.
        if (!isOnSeat) {
            ZegoStreamInfoHelper.removeAllStreamFromCollection(mRemoteStreams, playStreams);
        } else {
            super.deletePlayStreams(playStreams);
        }
    }

    @Override
    public void deletePublishStream() {
        ZLog.d(TAG, "deletePublishStream isOnSeat: " + isOnSeat);
        super.deletePublishStream();
    }

    public void forceUpdatePlayStrategyStatus(ZegoLiveStreamStrategyStatus status) {
        playStrategyStatus = status;
        executePlayStrategy();
    }

    public void forceUpdatePublishStrategyStatus(ZegoLiveStreamStrategyStatus status) {
        publishStrategyStatus = status;
        executePublishStrategy();
    }

    public boolean isPlayCustomStreamMode() {
        return playStrategyStatus == ZegoLiveStreamStrategyStatus.CUSTOM;
    }

    public void setCustomStreamTarget(String publishStreamTarget) {
        ZLog.d(TAG, "setPublishStreamTarget publishStreamTarget: " + publishStreamTarget);
        // null keeps the previous target, but an empty string is stored, and addPublishStream
        // later treats it as no target.
        if (publishStreamTarget == null) {
            return;
        }
        this.mPublishTarget = publishStreamTarget;
    }

    public void setIsOnSeat(boolean isOnSeat) {
        this.isOnSeat = isOnSeat;
    }

    public boolean setMixStreamTarget(String mixStreamTarget) {
        ZLog.d(TAG, "setMixStreamTarget mixStreamTarget: " + mixStreamTarget);
        // Rejects null or empty values with false and keeps the previous target.
        if (TextUtils.isEmpty(mixStreamTarget)) {
            return false;
        }
        mMixTarget = mixStreamTarget;
        return true;
    }

    @Override
    public ZegoStreamInfo streamForUser(ZegoUser targetUser) {
        // The synthetic mix user maps to the mix stream, not to any stream in the base class.
        if (mMixUser != null && mMixUser.equals(targetUser)) {
            return mMixStreamInfo;
        }
        return super.streamForUser(targetUser);
    }

    public void updatePlayStreamStrategy() {
        ZegoLiveStreamStrategyStatus status = strategyCallback.onMakePlayStrategy(isOnSeat);
        if (status == null) {
            return;
        }
        // Skipping an unchanged status avoids tearing down and rebuilding handlers; the force
        // methods bypass this check.
        if (playStrategyStatus == status) {
            return;
        }
        playStrategyStatus = status;
        executePlayStrategy();
    }

    public void updatePublishStreamStrategy() {
        ZegoLiveStreamStrategyStatus status = strategyCallback.onMakePublishStrategy(isOnSeat);
        if (status == null) {
            return;
        }
        if (publishStrategyStatus == status) {
            return;
        }
        publishStrategyStatus = status;
        executePublishStrategy();
    }

    @Override
    public ZegoUser userForStreamID(String streamID) {
        // Stream IDs that match the mix handler's ID resolve to the synthetic mix user.
        if (mMixStreamInfo != null && mMixStreamInfo.streamID.equals(streamID)) {
            return userForMixTarget();
        }
        return super.userForStreamID(streamID);
    }

    /**
     * Clears the mix state along with every play handler; mRemoteStreams is untouched, so NORMAL
     * can restore the streams later.
     */
    private void deleteAllPlayStream() {
        mMixUser = null;
        mMixStreamInfo = null;
        mLiveManager.deleteAllPlayHandlers();
    }

    private void executePlayStrategy() {
        if (playStrategyStatus == ZegoLiveStreamStrategyStatus.CUSTOM) {
            turnOnMixStreamMode();
        } else if (playStrategyStatus == ZegoLiveStreamStrategyStatus.NORMAL) {
            turnOffMixStreamMode();
        } else if (playStrategyStatus == ZegoLiveStreamStrategyStatus.CLOSE) {
            deleteAllPlayStream();
        }
    }

    private void executePublishStrategy() {
        if (publishStrategyStatus == ZegoLiveStreamStrategyStatus.CUSTOM) {
            publishCustomStreamIfNeeded();
        } else if (publishStrategyStatus == ZegoLiveStreamStrategyStatus.NORMAL) {
            regainCurrentNoCustomPublishStreams();
        } else if (publishStrategyStatus == ZegoLiveStreamStrategyStatus.CLOSE) {
            deletePublishStream();
        }
    }

    private void playMixStreamIfNeeded() {
        ZLog.d(TAG, "playMixStreamIfNeeded mMixTarget: " + mMixTarget + "mMixUser: " + mMixUser);
        // Returns without playing if no mix target is set yet, or if a mix user already exists;
        // turnOnMixStreamMode clears mMixUser first so that this guard passes.
        if (TextUtils.isEmpty(mMixTarget) || mMixUser != null) {
            return;
        }

        mMixUser = userForMixTarget();
        final ZegoUserPlayHandler playHandler = ZegoUserPlayHandler.initWithTarget(mLiveRoom, mMixUser, mMixTarget, mLiveConfig);

        ZegoStreamInfo mixStream = new ZegoStreamInfo();
        mixStream.streamID = playHandler.getStreamID();
        mixStream.userID = mMixUser.userID;
        mixStream.userName = mMixUser.userName;
        // The mix stream has no extra info, unlike a custom publish stream, which stores its URL.
        mixStream.extraInfo = "";
        mMixStreamInfo = mixStream;

        mLiveManager.addLiveHandler(playHandler);
    }

    private void publishCustomStreamIfNeeded() {
        ZLog.d(TAG, "publishCustomStreamIfNeeded mPublishTarget = " + mPublishTarget);
        // addPublishCustomStream returns early while mLocalStream is set, so the old stream is
        // deleted before the new one is added.
        deletePublishStream();
        addPublishStream();

    }

    private void regainCurrentNoCustomPublishStreams() {
        ZLog.d(TAG, "regainCurrentNoCustomPublishStreams");
        deletePublishStream();
        // The body matches publishCustomStreamIfNeeded; addPublishStream picks the path from
        // publishStrategyStatus, which is NORMAL here.
        addPublishStream();
    }

    private void regainCurrentNoMixStreams() {
        mLiveManager.deleteAllPlayHandlers();
        // The set is copied because, off seat, addPlayStreamsInner adds into mRemoteStreams
        // itself, and iterating that same set while adding would fail.
        addPlayStreamsInner(new ArrayList<>(mRemoteStreams));
    }

    private void turnOffMixStreamMode() {
        ZLog.d(TAG, "turnOffMixStreamMode");
        mMixUser = null;
        mMixStreamInfo = null;
        regainCurrentNoMixStreams();
    }

    private void turnOnMixStreamMode() {
        ZLog.d(TAG, "turnOnMixStreamMode");
        // Every per-user play handler is removed before the single mix handler starts.
        mLiveManager.deleteAllPlayHandlers();
        mMixUser = null;
        mMixStreamInfo = null;
        playMixStreamIfNeeded();
    }
}
