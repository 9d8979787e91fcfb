/*
 * Holds one live room and the managers its pages share, and sets the room up and tears it down
 * around the page's life. onSetup takes the room from the "entity" argument and marks the shared
 * LiveConfigHolder state as joined and in the foreground. It then puts an IM handler under a
 * private key, logs in to the room's messages and joins the chatroom with chatroomCallback, which
 * hands each chatroom event to every callback added through addRoomStatusCallback. onPerformExit
 * only moves a floating room to the background, and otherwise calls leaveRoom. A seat is taken in
 * three steps: a microphone permission check, then a server application, then joinSeat. Dialogs
 * shown through showRoomDialog or overRoom are counted, so listeners hear one onShow at the first
 * and one onDismiss after the last.
 */
package com.prilanor.android.module.micchat.room;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.LocalPermissionManager;
import com.prilanor.android.common.constant.LiveClientMode;
import com.prilanor.android.common.constant.LiveMode;
import com.prilanor.android.common.dialog.LiveRequestMicSeatDialog;
import com.prilanor.android.common.dialog.LiveRoomControlDialog;
import com.prilanor.android.common.dialog.MicOperateListener;
import com.prilanor.android.common.mic.CurrentUserHolder;
import com.prilanor.android.common.mic.LiveConfigHolder;
import com.prilanor.android.common.mic.LiveRoomManager;
import com.prilanor.android.common.mic.LiveRoomMsgManager;
import com.prilanor.android.common.mic.LiveSeatManager;
import com.prilanor.android.common.mic.LiveVideoManager;
import com.prilanor.android.common.mic.RoomStatusCallback;
import com.prilanor.android.common.mic.entity.MicSeatInfo;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.im.ImUserManager;
import com.prilanor.android.module.base.LocalPagerStaticBase;
import com.prilanor.android.module.entity.MicRoomDetailInfo;
import com.prilanor.android.module.live.http.FollowService;
import com.prilanor.android.module.live.room.LiveRoomPager;
import com.prilanor.android.module.live.room.dialog.DialogLiveUserInfo;
import com.prilanor.android.module.micchat.R;
import com.prilanor.android.module.micchat.room.debug.LiveLogger;
import com.prilanor.android.module.micchat.room.debug.entity.LiveLogLevel;
import com.prilanor.android.module.micchat.room.gift.MicRoomGiftDialog;
import com.prilanor.android.module.widget.CommonAlertDialog;
import com.zego.chatroom.ZegoChatroom;
import com.zego.chatroom.callback.ZegoChatroomCallback;
import com.zego.chatroom.constants.ZegoLiveStreamStrategyStatus;
import com.zego.chatroom.entity.ZegoChatroomSeat;
import com.zego.chatroom.entity.ZegoChatroomUser;
import com.zego.chatroom.manager.entity.ResultCode;
import com.zego.chatroom.manager.musicplay.ZegoMusicPlayer;
import com.zego.chatroom.manager.room.ZegoUserLiveQuality;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.dialog.BaseDialog;
import app.base.dialog.action.DialogDismissPolicy;
import app.pager.ContainerPager;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The live room's headless provider: the room being watched or hosted (infoData, argument "entity") and
 * everything its pages share: the chatroom (liveManager), the seats (seatManager), the camera
 * (videoManager), the room's IM messages (roomMsgManager), the HTTP client (micApi / httpClient) and the
 * dialogs of the room. It joins the Zego chatroom and the room's IM group when it is set up, and leaves
 * them when the room closes (unless the room goes on as a floating window).
 */
public class LiveProviderFragment extends LocalPagerStaticBase {

    /** The room. */
    public MicRoomDetailInfo infoData = new MicRoomDetailInfo();

    /** Set when the room goes on in a floating window as its page closes: the room is then not left. */
    public boolean isFloating;

    /** Told when the anchor switches audio/video or app/PC publishing. */
    public final List<LiveModeListener> operateCallbacks = new CopyOnWriteArrayList<>();

    /** Told when a dialog is shown over the room and when it goes. */
    public final List<LiveDialogListener> animListeners = new CopyOnWriteArrayList<>();

    /** The room's chatroom events, handed to every page that listens. */
    private final List<ZegoChatroomCallback> roomStatusCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Each manager is built on its first getValue through the getters below; Kotlin's lazy with no
     * mode is synchronized, so the fragment keeps one instance of each for its whole life, and
     * leaveRoom resets the seat manager rather than replacing it.
     */
    private final Lazy<LiveRoomManager> liveManager = LazyKt.lazy(LiveRoomManager::new);
    private final Lazy<LiveSeatManager> seatManager = LazyKt.lazy(LiveSeatManager::new);
    private final Lazy<LiveVideoManager> videoManager = LazyKt.lazy(LiveVideoManager::new);
    /**
     * Built with this fragment as its owner; getMicApi and getHttpClient both return this one
     * instance.
     */
    private final Lazy<FollowService> micApi = LazyKt.lazy(() -> new FollowService(this));
    /**
     * Not lazy: getRoomMsgManager creates it on first call, and leaveRoom checks it for null so
     * that leaving never builds a manager only to tear it down.
     */
    private LiveRoomMsgManager roomMsgManager;

    public final Lazy<LiveRoomControlDialog> controlDialog = LazyKt.lazy(LiveRoomControlDialog::new);

    /**
     * A fresh Object used only as a map key, so the handler stored under it in onSetup is exactly
     * the one leaveRoom removes, and no other registration can clash with it.
     */
    private final Object imHandlerKey = new Object();

    /** What the operation dialogs ask of the room. */
    public final MicOperateListener operateListener = new OperateListener();

    @Override
    public void onSetup(@Nullable Bundle savedInstanceState) {
        super.onSetup(savedInstanceState);
        // With no "entity" argument, the default empty MicRoomDetailInfo stays in place.
        MicRoomDetailInfo entity = getArgument("entity");
        if (entity != null) {
            infoData = entity;
        }
        LiveLogger.log("onSetup room = " + infoData.getId(), "LiveProviderFragment", LiveLogLevel.DEBUG);

        LiveConfigHolder.LiveState state = LiveConfigHolder.getState();
        state.setJoined(true);
        state.setForeground(true);
        state.setGroupLiving(infoData.isGroupChatLive());
        // LiveStarted is set from isLiveConnected, so it is true only when the signed-in user is
        // the room's anchor.
        state.setLiveStarted(isLiveConnected());

        LiveRoomMsgManager msgManager = getRoomMsgManager();
        msgManager.setRoomDetail(infoData);
        ImUserManager imManager = msgManager.getImManager();
        // The handler is an inner-class instance bound to this imManager and is stored under
        // imHandlerKey.
        imManager.getHandlers().put(imHandlerKey, imManager.new ImHandler(null, msgManager, msgManager));
        msgManager.login();

        // Chatroom events reach the pages only through chatroomCallback, so a callback that is
        // added after an event has fired does not receive that event.
        getLiveManager().joinRoom(infoData, LiveSeatManager.SEAT_COUNT, chatroomCallback);
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean fromParent) {
        super.onVisibilityChanged(visible, fromParent);
        // The foreground flag follows the page's visibility, so hiding the page clears it and
        // showing the page sets it again.
        LiveConfigHolder.getState().setForeground(visible);
    }

    @Override
    public void onPerformExit(boolean unusual) {
        super.onPerformExit(unusual);
        // A floating room keeps its chatroom, IM group, seats and callbacks; only the foreground
        // flag is cleared.
        if (isFloating) {
            LiveConfigHolder.getState().setForeground(false);
            return;
        }
        leaveRoom();
    }

    /** Leaves the chatroom and the room's IM group and forgets the room's state. */
    public void leaveRoom() {
        LiveLogger.log("leaveRoom room = " + infoData.getId(), "LiveProviderFragment", LiveLogLevel.DEBUG);
        // The IM handler is removed before the IM group is left, and the callbacks are cleared
        // before the shared state is reset and released, so no page hears events during the
        // teardown.
        getLiveManager().leaveRoom();
        if (roomMsgManager != null) {
            roomMsgManager.getImManager().getHandlers().remove(imHandlerKey);
            roomMsgManager.leaveRoom();
        }
        getSeatManager().reset();
        roomStatusCallbacks.clear();
        LiveConfigHolder.getState().reset();
        ZegoChatroom.releaseShared();
        CurrentUserHolder.release();
    }

    //---------------- what the pages share ----------------

    @Override
    public ContainerPager getPager() {
        return getContainerPager();
    }

    public LiveRoomManager getLiveManager() {
        return liveManager.getValue();
    }

    public LiveSeatManager getSeatManager() {
        return seatManager.getValue();
    }

    public LiveVideoManager getVideoManager() {
        return videoManager.getValue();
    }

    public LiveRoomMsgManager getRoomMsgManager() {
        // Built once with the application context and then kept; leaveRoom leaves the field set.
        if (roomMsgManager == null) {
            roomMsgManager = new LiveRoomMsgManager(getAppContext());
        }
        return roomMsgManager;
    }

    public ZegoMusicPlayer getMusicPlayer() {
        return getLiveManager().musicPlayerLazy.getValue();
    }

    public FollowService getMicApi() {
        return micApi.getValue();
    }

    public FollowService getHttpClient() {
        return micApi.getValue();
    }

    /** Whether the signed-in user is the room's anchor. */
    public boolean isLiveConnected() {
        // A null or empty anchor id returns false without asking CurrentUserHolder, so a default
        // room with no user id never counts as hosted.
        String anchorId = infoData.getUserId();
        return anchorId != null && !anchorId.isEmpty() && CurrentUserHolder.isCurrentUser(anchorId);
    }

    /** Whether the room is the live of a chat group. */
    public boolean hasChatGroup() {
        return infoData.isGroupChatLive();
    }

    /** Registers listener for the room's messages under key (one listener a key). */
    public void registerMsgHandler(@NonNull Object key, @NonNull LiveRoomMsgManager.MessageListener listener) {
        // A put under a key that is already registered replaces its earlier listener.
        getRoomMsgManager().getHandlers().put(key, listener);
    }

    public void addRoomStatusCallback(@NonNull ZegoChatroomCallback callback) {
        // The contains check keeps duplicates out, so a callback that is added twice still gets
        // each event once.
        if (!roomStatusCallbacks.contains(callback)) {
            roomStatusCallbacks.add(callback);
        }
    }

    public void unbindRoomStatusCallback(@Nullable ZegoChatroomCallback callback) {
        // Removing a callback that was never added, or null, leaves the list unchanged.
        roomStatusCallbacks.remove(callback);
    }

    /** Syncs the seats and streams of the room again when it is logged in; force also when it is not. */
    public void refreshLiveState(boolean force) {
        ZegoChatroom chatroom = getLiveManager().getChatroom();
        LiveLogger.log("refreshLiveState force = " + force, "LiveProviderFragment", LiveLogLevel.DEBUG);
        try {
            // A RuntimeException from postSync is only logged, so callers carry on whether or not
            // the sync could start.
            chatroom.postSync();
        } catch (RuntimeException e) {
            LiveLogger.log("refreshLiveState " + e, "LiveProviderFragment", LiveLogLevel.ERROR);
        }
    }

    /** Tells the server the user is in the room. */
    public void reportLiveOnline() {
        Map<String, String> params = new HashMap<>();
        params.put("liveId", infoData.getId());
        FollowService client = getMicApi();
        // The callback is null, so the server's answer is not handled here.
        client.engine.post(client.generateAPIUrl("live/online"), params, null);
    }

    //---------------- seats ----------------

    /** Runs action when the microphone may be used, after asking for it when needed. */
    public void runWithCheck(@NonNull Function0<Unit> action) {
        checkRecordPermission(true, action);
    }

    /** Runs action when the microphone may be used; asks for it first when request is set. */
    public void checkRecordPermission(boolean request, @NonNull Function0<Unit> action) {
        LocalPermissionManager.Permission[] permissions = {LocalPermissionManager.Permission.RecordAudio};
        // When the permission is already held, action runs at once on the caller's thread;
        // otherwise it runs only after the user allows it.
        if (LocalPermissionManager.hasAllPermissions(getAppContext(), permissions)) {
            action.invoke();
        } else if (request) {
            LocalPermissionManager.requestPermissions2(this, new LocalPermissionManager.PermissionCallback() {
                @Override
                public void onPermissionAllow(LocalPermissionManager.Permission... allowed) {
                    action.invoke();
                }

                @Override
                public void onPermissionDeny(LocalPermissionManager.Permission... denied) {
                    // A denial shows the same tip as the no-request branch, and action never runs.
                    showToast(getAppString(R.string.live_disable_take_mic_tips));
                }
            }, permissions);
        } else {
            showToast(getAppString(R.string.live_disable_take_mic_tips));
        }
    }

    /** Asks the server for the seat at position; once granted the user takes it. */
    public void requestSeat(int position, boolean fromInvite) {
        // position becomes the seat index that joinSeat uses once the server grants the
        // application.
        getMicApi().applyForSeat(infoData.getId(), position, new ApplySeatCallback(position, fromInvite));
    }

    /** Answer of a seat application: on success the user takes the seat. */
    public class ApplySeatCallback extends HttpClientBase.VoidCallback {
        private final int index;
        private final boolean fromInvite;

        public ApplySeatCallback(int index, boolean fromInvite) {
            super(LiveProviderFragment.this);
            this.index = index;
            this.fromInvite = fromInvite;
        }

        @Override
        public void onSuccess() {
            LiveLogger.log("applyForSeat granted index = " + index + " invite = " + fromInvite,
                    "LiveProviderFragment", LiveLogLevel.DEBUG);
            // A failed join shows the result's message only while isAvailable() holds; a success
            // shows nothing here.
            getSeatManager().joinSeat(index, resultCode -> {
                if (!resultCode.isSuccess() && isAvailable()) {
                    showToast(resultCode.getMessage());
                }
                // The lambda stands in for a Kotlin function type, so it has to return
                // Unit.INSTANCE.
                return Unit.INSTANCE;
            });
        }
    }

    /** The seat request dialog (position null: any free seat). */
    public void showRequestMicDialog(@Nullable String position) {
        Map<String, Serializable> args = new HashMap<>();
        args.put("KEY_LIVE_ID", infoData.getId());
        if (position != null) {
            // With no position, KEY_MIKE_NUM is left out, and the dialog receives only the live
            // id.
            args.put("KEY_MIKE_NUM", position);
        }
        showRoomDialog(LiveRequestMicSeatDialog.class, args, null);
    }

    /** Asks the seated user whether to leave the seat. */
    public void showPutDownMicDialog() {
        CommonAlertDialog dialog = CommonAlertDialog.createMessage(this, getAppString(R.string.mic_put_down_tips));
        dialog.listener = new DialogDismissPolicy() {
            @Override
            public void onConfirm(@NonNull BaseDialog d) {
                d.dismiss();
                // leaveSeat gets a null callback, so its result is not reported back here.
                getSeatManager().getChatroom().leaveSeat(null);
            }

            @Override
            public void onCancel(@NonNull BaseDialog d) {
                d.dismiss();
            }
        };
        dialog.show();
    }

    //---------------- dialogs ----------------

    /** Shows a dialog of the room; the room's layers give way while it shows. */
    public void showRoomDialog(@NonNull Class<? extends app.pager.DialogPage> dialog,
                               @Nullable Map<String, Serializable> args, @Nullable Object tag) {
        // Java evaluates the arguments from left to right, so showDialog has already shown the
        // dialog when overRoom counts it and tells the listeners.
        overRoom(new DialogRequest(dialog, args), getPager().showDialog(dialog, args, tag));
    }

    /** How many dialogs now show over the room: its layers stay hidden from the first until the last is gone. */
    private int roomDialogs;

    /** A sheet just shown over the room (shown): the room's layers give way until it ends (closed, cancelled or failed). */
    public <R extends Serializable> app.dialog.CallbackFuture<R> overRoom(@NonNull app.dialog.CallbackFuture<R> shown) {
        // The sheet's class and arguments are unknown here, so the request is empty; the same
        // future is returned so the caller can keep using it.
        overRoom(new DialogRequest(null, null), shown);
        return shown;
    }

    private void overRoom(DialogRequest request, app.dialog.CallbackFuture<? extends Serializable> shown) {
        // The post-increment fires onShow only on the step from 0 to 1.
        if (roomDialogs++ == 0) for (LiveDialogListener listener : animListeners) listener.onShow(request);
        shown.complete(state -> {
            // onDismiss receives the request of whichever dialog ends last, which may differ from
            // the request that was passed to onShow.
            if (--roomDialogs == 0) for (LiveDialogListener listener : animListeners) listener.onDismiss(request);
        });
    }

    /** The info card of a user of the room. */
    public void showUserInfoDialog(@Nullable String userId, @Nullable String userName) {
        // A null or empty id shows nothing.
        if (userId == null || userId.isEmpty()) return;
        new DialogLiveUserInfo(this, infoData.getLiveType(), userId, userName, new DialogLiveUserInfo.LiveUserInfoListener() {
            @Override
            public void onFollowStateChanged(@NonNull String id, boolean isFollow) {
                LiveLogger.log("follow " + id + " = " + isFollow, "LiveProviderFragment", LiveLogLevel.DEBUG);
            }

            @Override
            public void onChatRequested(@NonNull String id) {
                LiveLogger.log("chat with " + id, "LiveProviderFragment", LiveLogLevel.DEBUG);
            }

            @Override
            public void onUserProfileUpdated(@NonNull String id, @Nullable String name, @Nullable String avatar) {
                // The name is written only onto a user who is found on a seat, and only when the
                // new name is not null; otherwise the seats stay unchanged.
                MicSeatInfo seat = getSeatManager().findSeatByUserId(id);
                if (seat != null && seat.getMicUser() != null && name != null) {
                    seat.getMicUser().userName = name;
                }
            }
        }).show();
    }

    /** Shows the cover of the room while the anchor is away. */
    public void showAnchorLeaveCover(boolean show) {
        // This works only when the parent is a LiveRoomPager and does nothing otherwise; the
        // disconnect text is passed only when the cover is shown, and an empty text when it is
        // hidden.
        if (getParentComponent() instanceof LiveRoomPager) {
            ((LiveRoomPager) getParentComponent()).setCoverShown(show,
                    show ? getAppString(R.string.live_room_top_disconnect) : "");
        }
    }

    /** Shows (true) or hides the cover over the video until its first frame. */
    public void hidePreview(boolean show) {
        if (getParentComponent() instanceof LiveRoomPager) {
            ((LiveRoomPager) getParentComponent()).setCoverShown(show, "");
        }
    }

    //---------------- modes ----------------

    /** Switches the room between audio and video (as the anchor); done runs once the server took it. */
    public void switchLiveMode(@NonNull LiveMode mode, @Nullable Function0<Unit> done) {
        // LiveMode.VIDEO maps to "video", and every other mode maps to "audio".
        final String type = mode == LiveMode.VIDEO ? "video" : "audio";
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        FollowService client = getMicApi();
        // A PUT to "live/" followed by the room id; done and every local change below run only in
        // onSuccess.
        client.engine.putObject(client.generateAPIUrl("live/") + infoData.getId(), params, new HttpClientBase.VoidCallback(this) {
            @Override
            public void onSuccess() {
                // The order of steps: the room's type, the manager's mode, the chatroom's new
                // config and the stored KEY_LIVE_DATA argument are all updated before any listener
                // hears of the change, and done runs last.
                infoData.setType(type);
                getLiveManager().setLiveMode(mode);
                getLiveManager().getChatroom().applyNewConfig(getLiveManager().getLiveConfig());
                putArgument("KEY_LIVE_DATA", infoData);
                for (LiveModeListener listener : operateCallbacks) listener.onLiveModeChanged(mode);
                if (done != null) done.invoke();
            }
        });
    }

    /** Switches the anchor's publishing between the app and a PC. */
    public void switchClientMode(@NonNull LiveClientMode mode) {
        // The switch is made only locally, with no server call: the mode and scene change first,
        // the listeners are told next, and the publish and play stream strategies are refreshed
        // last.
        getLiveManager().setClientMode(mode);
        infoData.setScene(mode == LiveClientMode.APP ? "app" : "pc");
        for (LiveModeListener listener : operateCallbacks) listener.onClientModeChanged(mode);
        getLiveManager().getChatroom().refreshPublishStreamStrategy();
        getLiveManager().getChatroom().refreshPlayStreamStrategy();
    }

    //---------------- the chatroom's events, handed on ----------------

    private final RoomStatusCallback chatroomCallback = new RoomStatusCallback() {
        @Override
        public void onLoginEventOccur(int event, int status, @Nullable ResultCode result) {
            // Each event is handed to the callbacks in the order they were added; the
            // copy-on-write list lets a callback remove itself while the loop runs.
            for (ZegoChatroomCallback c : roomStatusCallbacks) c.onLoginEventOccur(event, status, result);
        }

        @Nullable
        @Override
        public ZegoLiveStreamStrategyStatus onMakePublishStrategy(boolean isOnSeat) {
            // Every callback is asked, but the first non-null answer wins. Example: if A returns
            // null, B returns X and C returns Y, the result is X; if all of them return null, the
            // result is null.
            ZegoLiveStreamStrategyStatus answer = null;
            for (ZegoChatroomCallback c : roomStatusCallbacks) {
                ZegoLiveStreamStrategyStatus status = c.onMakePublishStrategy(isOnSeat);
                if (answer == null) answer = status;
            }
            return answer;
        }

        @Nullable
        @Override
        public ZegoLiveStreamStrategyStatus onMakePlayStrategy(boolean isOnSeat) {
            ZegoLiveStreamStrategyStatus answer = null;
            for (ZegoChatroomCallback c : roomStatusCallbacks) {
                ZegoLiveStreamStrategyStatus status = c.onMakePlayStrategy(isOnSeat);
                if (answer == null) answer = status;
            }
            return answer;
        }

        @Override
        public void onLiveStatusUpdate(@Nullable ZegoChatroomUser user, int liveStatus) {
            for (ZegoChatroomCallback c : roomStatusCallbacks) c.onLiveStatusUpdate(user, liveStatus);
        }

        @Override
        public void onAVEngineStop() {
            for (ZegoChatroomCallback c : roomStatusCallbacks) c.onAVEngineStop();
        }

        @Override
        public void onUserTakeSeat(@Nullable ZegoChatroomUser user, int seatIndex) {
            for (ZegoChatroomCallback c : roomStatusCallbacks) c.onUserTakeSeat(user, seatIndex);
        }

        @Override
        public void onUserLeaveSeat(@Nullable ZegoChatroomUser user, int seatIndex) {
            for (ZegoChatroomCallback c : roomStatusCallbacks) c.onUserLeaveSeat(user, seatIndex);
        }

        @Override
        public void onUserChangeSeat(@Nullable ZegoChatroomUser user, int fromSeatIndex, int toSeatIndex) {
            for (ZegoChatroomCallback c : roomStatusCallbacks) c.onUserChangeSeat(user, fromSeatIndex, toSeatIndex);
        }

        @Override
        public void onSeatClose(@Nullable ZegoChatroomUser fromUser, boolean isClose, int seatIndex) {
            for (ZegoChatroomCallback c : roomStatusCallbacks) c.onSeatClose(fromUser, isClose, seatIndex);
        }

        @Override
        public void onSeatMute(@Nullable ZegoChatroomUser fromUser, boolean isMute, int seatIndex) {
            for (ZegoChatroomCallback c : roomStatusCallbacks) c.onSeatMute(fromUser, isMute, seatIndex);
        }

        @Override
        public void onUserKickOut(@Nullable ZegoChatroomUser fromUser, @Nullable ZegoChatroomUser toUser, int seatIndex) {
            for (ZegoChatroomCallback c : roomStatusCallbacks) c.onUserKickOut(fromUser, toUser, seatIndex);
        }

        @Override
        public void onUserPickUp(@Nullable ZegoChatroomUser fromUser, @Nullable ZegoChatroomUser toUser, int seatIndex) {
            for (ZegoChatroomCallback c : roomStatusCallbacks) c.onUserPickUp(fromUser, toUser, seatIndex);
        }

        @Override
        public void onSeatsUpdate(@Nullable List<ZegoChatroomSeat> seats) {
            for (ZegoChatroomCallback c : roomStatusCallbacks) c.onSeatsUpdate(seats);
        }

        @Override
        public void onUserGetFirstFrame(@Nullable ZegoChatroomUser user) {
            for (ZegoChatroomCallback c : roomStatusCallbacks) c.onUserGetFirstFrame(user);
        }

        @Override
        public void onUserGetAudioFirstFrame(@Nullable ZegoChatroomUser user) {
            for (ZegoChatroomCallback c : roomStatusCallbacks) c.onUserGetAudioFirstFrame(user);
        }

        @Override
        public void onUserGetRenderVideoFirstFrame(@Nullable ZegoChatroomUser user) {
            for (ZegoChatroomCallback c : roomStatusCallbacks) c.onUserGetRenderVideoFirstFrame(user);
        }

        @Override
        public void onLiveQualityUpdate(@Nullable ZegoChatroomUser user, @Nullable ZegoUserLiveQuality quality) {
            for (ZegoChatroomCallback c : roomStatusCallbacks) c.onLiveQualityUpdate(user, quality);
        }

        @Override
        public void onSoundLevelUpdate(@Nullable ZegoChatroomUser user, float soundLevel) {
            for (ZegoChatroomCallback c : roomStatusCallbacks) c.onSoundLevelUpdate(user, soundLevel);
        }

        @Override
        public void onLiveExtraInfoUpdate(@Nullable ZegoChatroomUser user, @Nullable String extraInfo) {
            for (ZegoChatroomCallback c : roomStatusCallbacks) c.onLiveExtraInfoUpdate(user, extraInfo);
        }

        @Override
        public void onLiveCustomQualityUpdate(@Nullable ZegoChatroomUser user, @Nullable ZegoUserLiveQuality quality) {
            for (ZegoChatroomCallback c : roomStatusCallbacks) c.onLiveCustomQualityUpdate(user, quality);
        }

        @Override
        public void onAutoReconnectStop(int stopReason) {
            for (ZegoChatroomCallback c : roomStatusCallbacks) c.onAutoReconnectStop(stopReason);
        }
    };

    //---------------- the operation dialogs' requests ----------------

    private class OperateListener implements MicOperateListener {
        @Override
        public void onOperate(@NonNull String userId, @NonNull String userName, @NonNull String userAvatar) {
            Map<String, Serializable> args = new HashMap<>();
            // Opens the gift dialog for the chosen user, with that user's id, name and avatar as
            // its arguments.
            args.put(MicRoomGiftDialog.P_KEY_ID, userId);
            args.put(MicRoomGiftDialog.P_KEY_NAME, userName);
            args.put(MicRoomGiftDialog.P_KEY_AVATAR, userAvatar);
            showRoomDialog(MicRoomGiftDialog.class, args, null);
        }

        @Override
        public void invite(@NonNull String userId) {
            // invite, kick and recommend each post the room id and the user id to their own path.
            postUserAction("mike/invite", userId);
        }

        @Override
        public void kick(@NonNull String userId) {
            postUserAction("live/user/kick", userId);
        }

        @Override
        public void recommend(@NonNull String userId) {
            postUserAction("live/user/recommend", userId);
        }

        @Override
        public void acceptInvite(boolean accept) {
            // A declined invite does nothing.
            if (!accept) return;
            int index = getSeatManager().findEmptySeatIndex();
            // A result of -1 means no seat is free, so a tip is shown instead of a request being
            // made.
            if (index == -1) {
                showToast(getAppString(R.string.mic_seat_already_on));
                return;
            }
            // The index is chosen before the permission check. Example: with seat 3 free,
            // runWithCheck leads to requestSeat(3, true), then applyForSeat, then joinSeat(3).
            runWithCheck(() -> {
                requestSeat(index, true);
                return Unit.INSTANCE;
            });
        }

        @Override
        public void muteSeat(@NonNull MicSeatInfo seat, boolean mute) {
            // The call has no callback, so its result is not reported here.
            getSeatManager().setSeatMuted(mute, seat.getSeatPosition(), null);
        }

        @Override
        public void downSeat(@NonNull MicSeatInfo seat) {
            getSeatManager().downSeat(seat, null);
        }

        private void postUserAction(String path, String userId) {
            Map<String, String> params = new HashMap<>();
            params.put("liveId", infoData.getId());
            params.put("userId", userId);
            FollowService client = getMicApi();
            client.engine.postObject(client.generateAPIUrl(path), params, new HttpClientBase.VoidCallback(LiveProviderFragment.this) {
                @Override
                public void onSuccess() {
                    // On success the action is only logged.
                    LiveLogger.log(path + " " + userId, "LiveProviderFragment", LiveLogLevel.DEBUG);
                }
            });
        }
    }
}
