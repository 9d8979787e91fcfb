/*
 * Ties one LocalZegoLiveRoom to a single user: it registers itself as the SDK's room, publisher,
 * player and media-side callback, tracks login and the current room, and hands stream lists to a
 * ZegoRoomLiveStrategy that is given the ZegoRoomLiveManager. SDK events are kept only for the
 * current room through isCurrentRoom, stream ids are mapped to users by the strategy, and results
 * reach listeners through copies of the callback lists. mLoginStatus, mRoomInfo and isSelfLive are
 * the state every handler shares; isSelfLive decides whether a publish stream is added once login
 * completes. Build instances with managerWithLiveRoom and end with release.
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
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoMediaSideCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One user's presence in one room of the LiveRoom SDK: login and its state (0 logged out, 1 logging in,
 * 2 logged in, 3 connection broken for a while), the streams of the room (played through the live strategy
 * and the live manager), the user's own stream, custom commands and media side info. Room events go to the
 * ZegoRoomManagerCallbacks, stream states to the ZegoRoomManagerLiveStatusCallbacks.
 */
public class ZegoRoomManager implements IZegoRoomCallback, IZegoLivePublisherCallback, IZegoLivePlayerCallback,
        IZegoMediaSideCallback, ZegoRoomLiveManagerStatusCallback, ZegoRoomLiveStreamIDGenStrategy,
        ZegoRoomLiveStrategyStreamUpdateCallback {

    private static final String TAG = "ZegoRoomManager";

    /** Audience role of loginRoom; publishing is decided by the seats, not the role. */
    private static final int ROOM_ROLE_AUDIENCE = 2;

    /** Stream list events of onStreamUpdated. */
    private static final int STREAM_ADDED = 2001;
    private static final int STREAM_DELETED = 2002;

    private final LocalZegoLiveRoom mLiveRoom;
    private final ZegoUser mUser;
    private ZegoChatroomLiveConfig mLiveConfig;
    private ZegoRoomInfo mRoomInfo;
    /**
     * Changed through setLoginStatus when listeners must hear about it; joinRoom and its failure
     * paths write it directly without notifying anyone.
     */
    private int mLoginStatus;

    private final ZegoRoomLiveManager mLiveManager;
    /**
     * Replaced through setLiveStrategy, which first clears the old strategy's streams; set to null
     * by release.
     */
    private ZegoRoomLiveStrategy mLiveStrategy;

    /**
     * Both listener lists are iterated through copies (managerCallbacks, liveStatusCallbacks), so
     * a listener may add or remove listeners while it is being notified.
     */
    private final List<ZegoRoomManagerCallback> mManagerCallbacks = new ArrayList<>();
    private final List<ZegoRoomManagerLiveStatusCallback> mLiveStatusCallbacks = new ArrayList<>();

    /**
     * Whether the user wants to publish; set by startLive and cleared on leave, kick-out and
     * disconnect, it also gates genLiveIDWithUser and sendMediaSideInfo.
     */
    private boolean isSelfLive;
    private boolean isSoundLevelMonitor;
    private boolean isAutoReconnectRoom = true;
    private int mReconnectTimeoutSec = 600;
    private String mCustomToken;
    /**
     * Keyed by ZegoUser equality, that is by userID, so a volume set before a user's stream exists
     * can be applied later in onLiveUserJoin.
     */
    private final HashMap<ZegoUser, Integer> mUserVolumes = new HashMap<>();

    private ZegoRoomManager(LocalZegoLiveRoom liveRoom, ZegoUser user, ZegoChatroomLiveConfig config) {
        mLiveRoom = liveRoom;
        mUser = user;
        // A null config becomes a default one, here and in applyNewConfig, so mLiveConfig is never
        // null.
        mLiveConfig = config == null ? new ZegoChatroomLiveConfig() : config;
        // The live manager reports back to this instance and is created once, so it outlives any
        // strategy swap.
        mLiveManager = new ZegoRoomLiveManager(this);
    }

    public static ZegoRoomManager managerWithLiveRoom(LocalZegoLiveRoom liveRoom, ZegoUser user, ZegoChatroomLiveConfig config) {
        ZLog.d(TAG, "managerWithLiveRoom liveRoom: %1$s, user: %2$s", liveRoom, user);
        ZegoRoomManager manager = new ZegoRoomManager(liveRoom, user, config);
        // The four SDK callbacks are set only after construction completes; release sets the same
        // four back to null.
        liveRoom.setZegoRoomCallback(manager);
        liveRoom.setZegoLivePublisherCallback(manager);
        liveRoom.setZegoLivePlayerCallback(manager);
        liveRoom.setZegoMediaSideCallback(manager);
        // Installs the default strategy, which setLiveStrategy wires to the live room, the user,
        // the live manager and this manager.
        manager.setLiveStrategy(new ZegoRoomLiveStrategy());
        return manager;
    }

    //---------------- callbacks ----------------

    public void addManagerCallback(ZegoRoomManagerCallback callback) {
        // Null and duplicate registrations are ignored; the duplicate check uses the listener's
        // equals.
        if (callback != null && !mManagerCallbacks.contains(callback)) mManagerCallbacks.add(callback);
    }

    public void removeManagerCallback(ZegoRoomManagerCallback callback) {
        mManagerCallbacks.remove(callback);
    }

    public void addLiveStatusCallback(ZegoRoomManagerLiveStatusCallback callback) {
        if (callback != null && !mLiveStatusCallbacks.contains(callback)) mLiveStatusCallbacks.add(callback);
    }

    public void removeLiveStatusCallback(ZegoRoomManagerLiveStatusCallback callback) {
        mLiveStatusCallbacks.remove(callback);
    }

    private List<ZegoRoomManagerCallback> managerCallbacks() {
        return new ArrayList<>(mManagerCallbacks);
    }

    private List<ZegoRoomManagerLiveStatusCallback> liveStatusCallbacks() {
        return new ArrayList<>(mLiveStatusCallbacks);
    }

    /**
     * The status is stored before listeners are notified, so a listener that calls getLoginStatus
     * or isLogin sees the new value.
     */
    private void setLoginStatus(int status, int event, ResultCode resultCode) {
        mLoginStatus = status;
        for (ZegoRoomManagerCallback callback : managerCallbacks()) {
            callback.onLoginEventOccur(event, status, resultCode);
        }
    }

    //---------------- settings ----------------

    public void setLiveStrategy(ZegoRoomLiveStrategy strategy) {
        // Clears the old strategy's streams before switching; passing the current strategy again
        // only re-runs setupLiveRoom.
        if (mLiveStrategy != null && mLiveStrategy != strategy) {
            mLiveStrategy.deleteAllStream();
        }
        mLiveStrategy = strategy;
        if (strategy != null) {
            // This manager is passed in both its roles, as stream id generator and as extra-info
            // listener.
            strategy.setupLiveRoom(mLiveRoom, mUser, mLiveManager, this, this, mLiveConfig);
        }
    }

    public void applyNewConfig(ZegoChatroomLiveConfig config) {
        mLiveConfig = config == null ? new ZegoChatroomLiveConfig() : config;
        if (mLiveStrategy != null) mLiveStrategy.applyNewConfig(mLiveConfig);
    }

    public void setSoundLevelMonitor(boolean enable) {
        isSoundLevelMonitor = enable;
    }

    public boolean isSoundLevelMonitor() {
        return isSoundLevelMonitor;
    }

    public void setAutoReconnectRoom(boolean enable) {
        isAutoReconnectRoom = enable;
    }

    public void setReconnectTimeoutSec(int timeoutSec) {
        mReconnectTimeoutSec = timeoutSec;
    }

    public void setCustomToken(String token) {
        mCustomToken = token;
        // Pushed to the live room now, and again in joinRoom before each login.
        mLiveRoom.setCustomToken(token);
    }

    //---------------- room ----------------

    public void joinRoom(final ZegoRoomInfo roomInfo, final ZegoLoginRoomCallback callback) {
        ZLog.i(TAG, "joinRoom roomInfo: %1$s, loginStatus: %2$d", roomInfo, mLoginStatus);
        // A second join first leaves the current room, even one still logging in, which notifies
        // listeners of event 3.
        if (mLoginStatus != 0) {
            leaveRoom();
        }
        mRoomInfo = roomInfo;
        // Set without notifying: listeners first hear of this attempt on success (event 1), while
        // failures reach only the login callback.
        mLoginStatus = 1;
        if (!TextUtils.isEmpty(mCustomToken)) {
            mLiveRoom.setCustomToken(mCustomToken);
        }
        LocalZegoLiveRoom.setUser(roomInfo.mUser.userID, roomInfo.mUser.userName);
        final String roomID = roomInfo.mRoomID;
        // Role 2 (audience) is always requested; the return value only says whether the request
        // was sent, and the outcome arrives in the lambda.
        boolean sent = mLiveRoom.loginRoom(roomID, roomInfo.mRoomName, ROOM_ROLE_AUDIENCE, (errorCode, streams) -> {
            ZLog.d(TAG, "onLoginCompletion errorCode: %1$d, roomID: %2$s", errorCode, roomID);
            // Drops a late completion: if the user left or joined another room meanwhile, either
            // roomID no longer matches or the status is no longer 1.
            if (!isCurrentRoom(roomID) || mLoginStatus != 1) {
                return;
            }
            if (errorCode == 0) {
                // The live manager is started before the strategy receives the initial streams,
                // and the publish stream is added only if startLive was called while the login was
                // pending.
                mLiveManager.setLiveStart(true);
                // A null stream array becomes an empty list, and the array is copied into a
                // resizable ArrayList.
                mLiveStrategy.addInitialPlayStreams(streams == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(streams)));
                if (isSelfLive) {
                    mLiveStrategy.addPublishStream();
                }
                if (callback != null) callback.onLoginRoom(ResultCode.RESULT_CODE_SUCCESS);
                // The login callback runs before listeners see status 2 and event 1, so during
                // that callback isLogin still returns false.
                setLoginStatus(2, 1, ResultCode.RESULT_CODE_SUCCESS);
            } else {
                mLoginStatus = 0;
                mRoomInfo = null;
                if (callback != null) callback.onLoginRoom(ZegoRoomManagerErrorHelper.createResultCodeByLoginErrorCode(errorCode));
            }
        });
        // A request that could not be sent is reported as code -1 through the same error mapping.
        if (!sent) {
            mLoginStatus = 0;
            mRoomInfo = null;
            if (callback != null) callback.onLoginRoom(ZegoRoomManagerErrorHelper.createResultCodeByLoginErrorCode(-1));
        }
    }

    public void leaveRoom() {
        ZLog.i(TAG, "leaveRoom roomInfo: %1$s, loginStatus: %2$d", mRoomInfo, mLoginStatus);
        // Returns only when fully logged out; a pending login (status 1) still counts as being in
        // a room, because mRoomInfo is set.
        if (mLoginStatus == 0 && mRoomInfo == null) {
            return;
        }
        if (mLiveStrategy != null) mLiveStrategy.deleteAllStream();
        mLiveManager.setLiveStart(false);
        mLiveRoom.logoutRoom();
        isSelfLive = false;
        mRoomInfo = null;
        // Listeners get event 3 with status 0 and success, even when leaving a login that was
        // still in flight.
        setLoginStatus(0, 3, ResultCode.RESULT_CODE_SUCCESS);
    }

    public int getLoginStatus() {
        return mLoginStatus;
    }

    public boolean isLogin() {
        return mLoginStatus == 2;
    }

    public ZegoRoomInfo getRoomInfo() {
        return mRoomInfo;
    }

    public boolean isCurrentRoom(String roomID) {
        // SDK event handlers pass their roomID here; a null mRoomInfo, after leave, kick-out or
        // disconnect, rejects every event.
        return mRoomInfo != null && mRoomInfo.mRoomID != null && mRoomInfo.mRoomID.equals(roomID);
    }

    /**
     * Plays the streams of the room known to the strategy again; stream additions and removals reach the
     * strategy through onStreamUpdated as they happen.
     */
    public void postSyncStream() {
        if (!isLogin() || mLiveStrategy == null) return;
        // Passes a copy of mRemoteStreams back into addInitialPlayStreams, and does nothing unless
        // logged in.
        mLiveStrategy.addInitialPlayStreams(new ArrayList<>(mLiveStrategy.mRemoteStreams));
    }

    //---------------- own stream ----------------

    public boolean isSelfLive() {
        return isSelfLive;
    }

    public void startLive() {
        ZLog.d(TAG, "startLive isLogin: " + isLogin());
        isSelfLive = true;
        // Publishing starts now only when logged in or temporarily broken (status 3); otherwise
        // the flag alone makes joinRoom's completion add the stream.
        if (isLogin() || mLoginStatus == 3) {
            mLiveStrategy.addPublishStream();
        }
    }

    public void stopLive() {
        ZLog.d(TAG, "stopLive");
        isSelfLive = false;
        if (mLiveStrategy != null) mLiveStrategy.deletePublishStream();
    }

    public void setLiveExtraInfo(String extraInfo) {
        // The SDK receives an empty string for null, while the strategy receives the value as
        // given.
        mLiveRoom.updateStreamExtraInfo(extraInfo == null ? "" : extraInfo);
        if (mLiveStrategy != null) mLiveStrategy.updateLocalStreamExtraInfo(extraInfo);
    }

    @Override
    public String genLiveIDWithUser(ZegoUser user) {
        // An empty id, which the strategy reads as no publish stream, is returned when not
        // publishing, not in a room or given no user. Example: room r1 and user u9 give "s-"
        // followed by MD5Utils.md5 of "r1_u9", so the id stays the same for each room and user
        // pair.
        if (!isSelfLive || mRoomInfo == null || user == null) return "";
        return "s-" + MD5Utils.md5(mRoomInfo.mRoomID + "_" + user.userID);
    }

    //---------------- users and streams ----------------

    public void setLiveVideoView(View view, int viewMode, ZegoUser user) {
        mLiveManager.updateLiveVideoView(view, viewMode, user);
    }

    public void setVolumeForUser(int volume, ZegoUser user) {
        if (user == null) return;
        // Stored even before the user streams, and reapplied in onLiveUserJoin.
        mUserVolumes.put(user, volume);
        mLiveManager.updateStreamVolume(volume, user);
    }

    public ZegoUserLiveInfo liveInfoForUser(ZegoUser user) {
        return mLiveManager.liveInfoForUser(user);
    }

    public ZegoStreamInfo streamInfoForUser(ZegoUser user) {
        return mLiveStrategy == null ? null : mLiveStrategy.streamForUser(user);
    }

    /** The users whose streams are published or played now (a copy). */
    public Set<ZegoUser> liveUsers() {
        return new HashSet<>(mLiveManager.currentLiveUsers());
    }

    //---------------- messages ----------------

    public void sendCustomCommand(String content, ZegoUser[] users, final ZegoSendCustomCmdCallback callback) {
        if (!isLogin()) {
            if (callback != null) {
                // Any status other than logged in, including 3, reports error 10000105 through the
                // send-command mapping without contacting the SDK.
                callback.onSendCustomCmd(ZegoRoomManagerErrorHelper.createResultCodeBySendCmdErrorCode(10000105));
            }
            return;
        }
        // users must be non-null; each entry is copied into the SDK's own ZegoUser type by id and
        // name.
        com.zego.zegoliveroom.entity.ZegoUser[] targets = new com.zego.zegoliveroom.entity.ZegoUser[users.length];
        for (int i = 0; i < users.length; i++) {
            targets[i] = new com.zego.zegoliveroom.entity.ZegoUser();
            targets[i].userID = users[i].userID;
            targets[i].userName = users[i].userName;
        }
        boolean sent = mLiveRoom.sendCustomCommand(targets, content, (errorCode, roomID) -> {
            if (callback != null) {
                callback.onSendCustomCmd(ZegoRoomManagerErrorHelper.createResultCodeBySendCmdErrorCode(errorCode));
            }
        });
        // -1 marks a request that could not be sent; otherwise the SDK's error code arrives later
        // in the lambda.
        if (!sent && callback != null) {
            callback.onSendCustomCmd(ZegoRoomManagerErrorHelper.createResultCodeBySendCmdErrorCode(-1));
        }
    }

    public void sendMediaSideInfo(byte[] data) {
        // Only a logged-in, publishing user sends; any other call is silently dropped.
        if (!isLogin() || !isSelfLive || data == null) return;
        // A direct buffer is filled and then flipped, so position 0 and limit data.length frame
        // exactly the payload handed to the SDK.
        ByteBuffer buffer = ByteBuffer.allocateDirect(data.length);
        buffer.put(data);
        buffer.flip();
        mLiveRoom.sendMediaSideInfo(buffer, data.length, false);
    }

    public void release() {
        ZLog.d(TAG, "release");
        // Leaves first, so streams are cleared and listeners hear event 3 before they are dropped
        // at the end.
        leaveRoom();
        mLiveManager.release();
        if (mLiveStrategy != null) {
            mLiveStrategy.release();
            mLiveStrategy = null;
        }
        // Detaches the SDK callbacks, so later SDK events no longer reach this instance.
        mLiveRoom.setZegoRoomCallback(null);
        mLiveRoom.setZegoLivePublisherCallback(null);
        mLiveRoom.setZegoLivePlayerCallback(null);
        mLiveRoom.setZegoMediaSideCallback(null);
        mManagerCallbacks.clear();
        mLiveStatusCallbacks.clear();
    }

    //---------------- IZegoRoomCallback ----------------

    @Override
    public void onKickOut(int reason, String roomID, String customReason) {
        // A kick-out clears the streams and the room like leaveRoom but does not call logoutRoom;
        // listeners get event 7, then auto-reconnect stop reason 2.
        if (!isCurrentRoom(roomID)) return;
        mLiveStrategy.deleteAllStream();
        mLiveManager.setLiveStart(false);
        isSelfLive = false;
        mRoomInfo = null;
        setLoginStatus(0, 7, ZegoRoomManagerErrorHelper.createResultCodeByKickOutReason(reason));
        for (ZegoRoomManagerCallback callback : managerCallbacks()) {
            callback.onAutoReconnectStop(2);
        }
    }

    @Override
    public void onDisconnect(int errorCode, String roomID) {
        if (!isCurrentRoom(roomID)) return;
        // Live status listeners learn of the failure before the streams are removed; manager
        // listeners then get event 6 and stop reason 1 if auto reconnect is on, otherwise 3.
        mLiveManager.callbackErrorOnRoomDisconnect();
        mLiveStrategy.deleteAllStream();
        mLiveManager.setLiveStart(false);
        isSelfLive = false;
        mRoomInfo = null;
        setLoginStatus(0, 6, ZegoRoomManagerErrorHelper.createResultCodeByRoomDisconnectReason(errorCode));
        for (ZegoRoomManagerCallback callback : managerCallbacks()) {
            callback.onAutoReconnectStop(isAutoReconnectRoom ? 1 : 3);
        }
    }

    @Override
    public void onTempBroken(int errorCode, String roomID) {
        // Only a logged-in room can drop to status 3 (event 4), and only status 3 returns to 2
        // through onReconnect (event 5); streams are left in place both ways.
        if (!isCurrentRoom(roomID) || mLoginStatus != 2) return;
        setLoginStatus(3, 4, ZegoRoomManagerErrorHelper.createResultCodeByRoomTempBrokenReason(errorCode));
    }

    @Override
    public void onReconnect(int errorCode, String roomID) {
        if (!isCurrentRoom(roomID) || mLoginStatus != 3) return;
        setLoginStatus(2, 5, ResultCode.RESULT_CODE_SUCCESS);
    }

    @Override
    public void onStreamUpdated(int type, ZegoStreamInfo[] listStream, String roomID) {
        // 2001 adds and 2002 removes play streams; any other type is ignored.
        if (!isCurrentRoom(roomID) || listStream == null) return;
        List<ZegoStreamInfo> streams = new ArrayList<>(Arrays.asList(listStream));
        if (type == STREAM_ADDED) {
            mLiveStrategy.addPlayStreams(streams);
        } else if (type == STREAM_DELETED) {
            mLiveStrategy.deletePlayStreams(streams);
        }
    }

    @Override
    public void onStreamExtraInfoUpdated(ZegoStreamInfo[] listStream, String roomID) {
        if (!isCurrentRoom(roomID) || listStream == null) return;
        mLiveStrategy.updateRemoteStreamExtraInfo(new ArrayList<>(Arrays.asList(listStream)));
    }

    @Override
    public void onRecvCustomCommand(String userID, String userName, String content, String roomID) {
        if (!isCurrentRoom(roomID)) return;
        // The sender is rebuilt from the SDK's id and name as this package's ZegoUser.
        ZegoUser fromUser = new ZegoUser();
        fromUser.userID = userID;
        fromUser.userName = userName;
        for (ZegoRoomManagerCallback callback : managerCallbacks()) {
            callback.onRecvCustomCommand(fromUser, content);
        }
    }

    //---------------- publisher / player ----------------

    private ZegoUser userForStream(String streamID) {
        // Maps an SDK stream id to its user; an unknown id gives null, and the publish and play
        // events below are then dropped.
        return mLiveStrategy == null ? null : mLiveStrategy.userForStreamID(streamID);
    }

    @Override
    public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo) {
        ZegoUser user = userForStream(streamID);
        // Publish and play state updates share one live manager handler, keyed by user rather than
        // by stream.
        if (user != null) mLiveManager.onHandlerStreamStateUpdate(stateCode, user);
    }

    @Override
    public void onCaptureVideoFirstFrame() {
        // Capture events concern the local user, so mUser is used without a stream lookup.
        mLiveManager.onHandlerFirstFrameUpdate(mUser);
    }

    @Override
    public void onCaptureAudioFirstFrame() {
        mLiveManager.onHandlerFirstAudioFrameUpdate(mUser);
    }

    @Override
    public void onPlayStateUpdate(int stateCode, String streamID) {
        ZegoUser user = userForStream(streamID);
        if (user != null) mLiveManager.onHandlerStreamStateUpdate(stateCode, user);
    }

    @Override
    public void onRecvRemoteAudioFirstFrame(String streamID) {
        ZegoUser user = userForStream(streamID);
        if (user != null) mLiveManager.onHandlerFirstAudioFrameUpdate(user);
    }

    @Override
    public void onRecvRemoteVideoFirstFrame(String streamID) {
        ZegoUser user = userForStream(streamID);
        if (user != null) mLiveManager.onHandlerFirstFrameUpdate(user);
    }

    @Override
    public void onRenderRemoteVideoFirstFrame(String streamID) {
        ZegoUser user = userForStream(streamID);
        if (user != null) mLiveManager.onHandlerRenderRemoteVideoFirstFrameUpdate(user);
    }

    @Override
    public void onRecvMediaSideInfo(String streamID, ByteBuffer content, int dataLen) {
        ZegoUser user = userForStream(streamID);
        if (user == null || content == null) return;
        // Copied with absolute get(i), which leaves the buffer's position untouched; every
        // listener receives the same array.
        byte[] data = new byte[dataLen];
        for (int i = 0; i < dataLen; i++) {
            data[i] = content.get(i);
        }
        for (ZegoRoomManagerCallback callback : managerCallbacks()) {
            callback.onRecvMediaSideInfo(user, data);
        }
    }

    //---------------- ZegoRoomLiveManagerStatusCallback ----------------

    @Override
    public void onLiveUserJoin(ZegoUser user) {
        // Reapplies a volume stored by setVolumeForUser before this user's stream joined.
        Integer volume = mUserVolumes.get(user);
        if (volume != null) mLiveManager.updateStreamVolume(volume, user);
        for (ZegoRoomManagerCallback callback : managerCallbacks()) {
            callback.onLiveUserJoin(user);
        }
    }

    @Override
    public void onLiveUserLeave(ZegoUser user) {
        for (ZegoRoomManagerCallback callback : managerCallbacks()) {
            callback.onLiveUserLeave(user);
        }
    }

    @Override
    public void onLiveStatusChange(ZegoUser user, int liveStatus, ResultCode resultCode) {
        // Stream state events go only to live status listeners, not to manager listeners.
        for (ZegoRoomManagerLiveStatusCallback callback : liveStatusCallbacks()) {
            callback.onLiveStatusChange(user, liveStatus, resultCode);
        }
    }

    @Override
    public void onUserGetFirstFrame(ZegoUser user) {
        for (ZegoRoomManagerLiveStatusCallback callback : liveStatusCallbacks()) {
            callback.onUserGetFirstFrame(user);
        }
    }

    @Override
    public void onUserGetRenderVideoFirstFrame(ZegoUser user) {
        for (ZegoRoomManagerLiveStatusCallback callback : liveStatusCallbacks()) {
            callback.onUserGetRenderVideoFirstFrame(user);
        }
    }

    @Override
    public void onUserGetAudioFirstFrame(ZegoUser user) {
        for (ZegoRoomManagerLiveStatusCallback callback : liveStatusCallbacks()) {
            callback.onUserGetAudioFirstFrame(user);
        }
    }

    //---------------- ZegoRoomLiveStrategyStreamUpdateCallback ----------------

    @Override
    public void onExtraInfoUpdate(ZegoUser user, String extraInfo) {
        for (ZegoRoomManagerCallback callback : managerCallbacks()) {
            callback.onExtraInfoUpdate(user, extraInfo);
        }
    }
}
