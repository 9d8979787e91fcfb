/*
 * Wraps the live-room SDK in a singleton chatroom facade. setupContext stores the credentials and
 * user statically, and shared() then builds the one instance, which initializes the SDK; joining
 * creates a room manager, a state-sync manager and a mix-stream strategy. Seats are one reliable
 * state under the key "seats": seat operations are checked and applied to a fresh parse of that
 * state inside a state generator. Each incoming seat update replaces mSeats, starts or stops local
 * publishing, and fans seat, live-status and volume changes out to the registered callbacks. Login
 * progress is an integer state machine fed by room-manager events and seat-sync results, and seat
 * groups queued before login run when it reaches status 2.
 */
package com.zego.chatroom;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.zego.chatroom.block.ZegoOnSendChatroomMessageBlock;
import com.zego.chatroom.block.ZegoOperationGroupBlock;
import com.zego.chatroom.callback.CompletionCallback;
import com.zego.chatroom.callback.ZegoChatroomCMDCallback;
import com.zego.chatroom.callback.ZegoChatroomCallback;
import com.zego.chatroom.callback.ZegoChatroomIMCallback;
import com.zego.chatroom.callback.ZegoChatroomSendCustomCmdCallback;
import com.zego.chatroom.callback.ZegoChatroomSendRoomMessageCallback;
import com.zego.chatroom.callback.ZegoChatroomStreamStrategyCallback;
import com.zego.chatroom.callback.ZegoSDKInitCallback;
import com.zego.chatroom.callback.ZegoSeatUpdateCallback;
import com.zego.chatroom.config.ZegoChatroomAudioReverbConfig;
import com.zego.chatroom.config.ZegoChatroomLiveConfig;
import com.zego.chatroom.config.ZegoLiveMode;
import com.zego.chatroom.constants.ZegoChatroomLoginEvent;
import com.zego.chatroom.constants.ZegoChatroomLoginStatus;
import com.zego.chatroom.constants.ZegoChatroomReconnectStopReason;
import com.zego.chatroom.constants.ZegoLiveStreamStrategyStatus;
import com.zego.chatroom.constants.ZegoReconnectCode;
import com.zego.chatroom.entity.ZegoChatroomMessage;
import com.zego.chatroom.entity.ZegoChatroomSeat;
import com.zego.chatroom.entity.ZegoChatroomSeatBusinessOperation;
import com.zego.chatroom.entity.ZegoChatroomSeatUpdateInfo;
import com.zego.chatroom.entity.ZegoChatroomUser;
import com.zego.chatroom.manager.entity.ResultCode;
import com.zego.chatroom.manager.entity.ZegoUser;
import com.zego.chatroom.manager.log.ZLog;
import com.zego.chatroom.manager.log.ZegoLogManager;
import com.zego.chatroom.manager.musicplay.ZegoMusicPlayer;
import com.zego.chatroom.manager.room.ZegoLoginRoomCallback;
import com.zego.chatroom.manager.room.ZegoRoomInfo;
import com.zego.chatroom.manager.room.ZegoRoomManager;
import com.zego.chatroom.manager.room.ZegoRoomManagerCallback;
import com.zego.chatroom.manager.room.ZegoRoomManagerErrorHelper;
import com.zego.chatroom.manager.room.ZegoRoomManagerLiveStatusCallback;
import com.zego.chatroom.manager.room.ZegoSendCustomCmdCallback;
import com.zego.chatroom.manager.room.ZegoUserLiveInfo;
import com.zego.chatroom.manager.room.ZegoUserLiveQuality;
import com.zego.chatroom.manager.state.StateGenerator;
import com.zego.chatroom.manager.state.StateGeneratorException;
import com.zego.chatroom.manager.state.ZegoSetStateCallback;
import com.zego.chatroom.manager.state.ZegoStateSyncErrorHelper;
import com.zego.chatroom.manager.state.ZegoStateSyncManager;
import com.zego.chatroom.manager.state.ZegoStateUpdateCallback;
import com.zego.chatroom.manager.state.ZegoSyncStateCallback;
import com.zego.chatroom.manager.utils.MediaSideInfoPacketHelper;
import com.zego.chatroom.manager.utils.ZegoStreamInfoHelper;
import com.zego.chatroom.metaoperation.ZegoChatroomSeatBlankMetaOperation;
import com.zego.chatroom.metaoperation.ZegoChatroomSeatCloseMetaOperation;
import com.zego.chatroom.metaoperation.ZegoChatroomSeatMetaOperation;
import com.zego.chatroom.metaoperation.ZegoChatroomSeatMuteMetaOperation;
import com.zego.chatroom.metaoperation.ZegoChatroomSeatPublishMetaOperation;
import com.zego.chatroom.utils.ZegoChatroomErrorHelper;
import com.zego.zegoavkit2.audioprocessing.ZegoAudioProcessing;
import com.zego.zegoavkit2.audioprocessing.ZegoAudioReverbMode;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoAVEngineCallback;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.im.IZegoBigRoomMessageCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天室接口封装
 *
 * 使用前须先调用 {@link #setupContext(Context, ZegoChatroomUser, long, byte[])}，实例已存在时再次调用将返回 false
 */
public class ZegoChatroom implements ZegoRoomManagerCallback, ZegoRoomManagerLiveStatusCallback, ZegoStateUpdateCallback,
        IZegoAVEngineCallback, IZegoIMCallback, ZegoChatroomStreamStrategyCallback {

    private static final String TAG = "ZegoChatroom";

    /**
     * Key of the reliable state that holds the seat-list JSON. The same key is used for initial
     * set, sync, generator-based updates and the filter in onStateUpdate, so all clients in a room
     * must agree on it.
     */
    private static final String SEATS_RELIABLE_MESSAGE_TYPE = "seats"; //for 麦位属性可靠消息的 type
    /**
     * Upper bound enforced in joinChatroom: a seat list of 13 or more fails the join with event 2
     * before any SDK work is done.
     */
    private static final int ZEGO_MAX_PUBLISH_COUNT = 12; // 麦位数量上限

    /**
     * Type tag written as the leading int of every side-info packet by sendMediaSideInfoInner;
     * onRecvMediaSideInfo reads it back and acts only on the sound-level tag below.
     */
    private static final int ZEGO_CHATROOM_MEDIA_SIDE_INFO_TYPE_CUSTOM = 1; // 自定义媒体次要信息
    private static final int ZEGO_CHATROOM_MEDIA_SIDE_INFO_TYPE_MIX_STREAM_SOUND_LEVEL = 10; // 混流声浪

    /**
     * JSON keys of the sound-level payload: sendCaptureSoundLevel writes {"i": userID, "s": level}
     * and onRecvMixStreamSoundLevelContent reads the same two keys back.
     */
    private static final String ZEGO_CHATROOM_MIX_STREAM_CAPTURE_SOUND_LEVEL_KEY = "s";
    private static final String ZEGO_CHATROOM_MIX_STREAM_SOUND_LEVEL_UID_KEY = "i";

    //----------------------

    private static Application sApplication;
    /**
     * Static credentials checked by shared(): the app ID must be positive and the sign non-empty
     * before an instance can be built.
     */
    private static long sAppID;
    private static byte[] sAppSign;

    /**
     * Kept statically so a verbosity chosen before setupContext is applied once setupContext has
     * stored the Application.
     */
    private static boolean isVerbose;
    /**
     * The local user for every seat check, message and stream lookup; set once in setupContext
     * from user.clone().
     */
    private static ZegoChatroomUser sUser;

    /**
     * Notified before and after SDK init and after un-init; static, so it outlives releaseShared.
     */
    private static ZegoSDKInitCallback onSDKInitCallback;

    /**
     * Guards initLiveRoomSDKIfNeed; cleared by releaseZegoLiveRoom and by a failed asynchronous
     * init result so the next call initializes again.
     */
    private boolean isHaveInitSDK;
    /**
     * Main-looper handler used to deliver most listener notifications and to schedule seat re-sync
     * retries.
     */
    private Handler mUiHandler;
    /** 当前登录频道状态 */
    private int mChatroomLoginStatus;

    /**
     * Starts at 0, so the constructor's request for mode 2 always differs and triggers one
     * release-and-recreate of the live room.
     */
    private int mAudioDeviceMode;
    private static ZegoChatroom sInstance;

    /**
     * Created lazily by initializeManagerIfNeeded and dropped by releaseZegoLiveRoom; many public
     * methods dereference it and so need a prior join or applyNewConfig.
     */
    private ZegoRoomManager mZegoRoomManager;
    /**
     * Replaced whenever the audio device mode changes, because that mode is set statically before
     * a new instance is constructed.
     */
    private LocalZegoLiveRoom mZegoLiveRoom;

    private ZegoMusicPlayer mMusicPlayer;

    /**
     * Built on top of the same live room and room manager; carries the seat state that every seat
     * operation reads and writes.
     */
    private ZegoStateSyncManager mZegoStateSyncManager;

    private ZegoChatroomLiveConfig mLiveConfig;
    /**
     * Decides play and publish stream strategies; its custom-play mode switches sound levels from
     * local callbacks to side-info packets.
     */
    private ZegoChatroomLiveMixStrategy mLiveMixStrategy;

    /** 麦位 */
    private List<ZegoChatroomSeat> mInitialSeats;
    /**
     * Null until the first seat state is parsed; leaveRoom treats null as "seats never synced" and
     * reset sets it back to null.
     */
    private List<ZegoChatroomSeat> mSeats;

    /** 默认麦位（麦位初始化）用户是否存在麦上，若存在是 takeSeat 否则是 pickUp */
    private boolean isDefaultSeatsOnMic;
    /** 麦位信息同步过程异常 */
    private boolean isSeatSyncError;
    /**
     * While true, every seat method collects its operation instead of submitting it; only
     * runSeatOperationGroup sets it, and it clears it before returning.
     */
    private boolean isRunGroupOperation = false;
    /**
     * Both lists exist only during runSeatOperationGroup and are null otherwise, so
     * addBusinessOperation must not be reached outside a group.
     */
    private List<ZegoChatroomSeatBusinessOperation> mBusinessOperations;
    private List<ZegoSeatUpdateCallback> mGroupCallbacks;
    /**
     * Set by takeSeatAtIndex between starting the stream and the seat write completing, so
     * analyzeLiveStatus does not stop a stream whose seat has not yet arrived.
     */
    private boolean isWaitSeatsSyncForTakeSeat;

    /**
     * Desired volumes (0 to 100); the value really applied is 0 when muteUser decides a user
     * should be silent.
     */
    private int mLocalVolume;
    private int mRemoteVolume;

    private boolean isMuteMic;
    private boolean isMuteSpeaker;

    /** 虚拟立体声角度 */
    private int mVirtualStereoAngle;
    /**
     * Null means reverb off; applyLocalConfig re-applies it to a new live room.
     */
    private ZegoChatroomAudioReverbConfig mAudioReverbConfig;
    private float mVoiceChangeValue;

    /**
     * Stored so applyLocalConfig can restore both settings after the live room is recreated.
     */
    private boolean mEnableLoopback;
    private boolean mEnableUserStateUpdate;

    /**
     * Read again in loginRoom: when false, a failed login also resets per-room state.
     */
    private boolean isAutoReconnectRoom;
    private int mReconnectTimeoutSec;
    /** 同步 seatUpdateInfo 次数 */
    private int reSyncCount = 1;
    /** 同步最大次数 */
    private final int reSyncMaxCount = 30;
    /** 未登录时暂存的麦位操作，登录完成后执行 */
    private List<Runnable> safeOperations = new ArrayList<>();

    /**
     * Held so a room manager created after setCustomToken still receives the token in
     * initializeManagerIfNeeded.
     */
    private String mToken;

    /**
     * Listener lists are iterated without copying, so a listener that adds or removes itself from
     * inside a callback changes the list during iteration.
     */
    private List<ZegoChatroomCallback> mZegoChatroomCallbacks;
    private List<ZegoChatroomIMCallback> mZegoChatroomIMCallbacks;
    private List<ZegoChatroomCMDCallback> mZegoChatroomCMDCallbacks;
    /**
     * Roster built from user-update callbacks; the full-list path diffs against it to derive joins
     * and leaves.
     */
    private Set<ZegoChatroomUser> mCurrentUserSet;

    /**
     * 私有实例化方法，调用 {@link #setupContext(Context, ZegoChatroomUser, long, byte[])} 后，才可以通过调用 {@link #shared()} 实例化
     */
    private ZegoChatroom() {
        // Runs only inside shared(), after setupContext has stored the context and credentials
        // that SDK init needs.
        ZLog.d(TAG, "ZegoChatroom() init");

        // The main looper is used regardless of the creating thread, so posted notifications
        // always reach listeners on the UI thread.
        mUiHandler = new Handler(Looper.getMainLooper());
        mChatroomLoginStatus = 0;
        // This first live room is replaced at once by preInitSDKConfig, since the stored device
        // mode 0 never equals the requested 2; that release also calls onUnInitComplete on a
        // registered init callback.
        mZegoLiveRoom = new LocalZegoLiveRoom();

        mLocalVolume = 100;
        mRemoteVolume = 100;

        isMuteMic = false;
        isMuteSpeaker = false;

        mVirtualStereoAngle = 90;
        mAudioReverbConfig = null;
        mVoiceChangeValue = 0F;

        mEnableLoopback = false;
        mEnableUserStateUpdate = false;

        isAutoReconnectRoom = true; //默认打开
        mReconnectTimeoutSec = 600;

        mZegoChatroomCallbacks = new ArrayList<>();
        mZegoChatroomIMCallbacks = new ArrayList<>();
        mZegoChatroomCMDCallbacks = new ArrayList<>();
        mCurrentUserSet = new HashSet<>();

        // Device mode must be settled before SDK init, because changing it later releases the SDK
        // and every manager built on it.
        preInitSDKConfig();

        // Initializes the SDK on the replacement live room created by preInitSDKConfig, not on the
        // one created above.
        initLiveRoomSDKIfNeed();
    }

    //----------- public class methods --------

    /**
     * 保存用户及 app 信息为静态变量，全局可取，并设置 SDK 的 Application context
     *
     * @param appContext
     * @param user
     * @param appID
     * @param appSign
     * @return 实例已存在时返回 false
     */
    public static boolean setupContext(Context appContext,
                                       ZegoChatroomUser user,
                                       long appID,
                                       byte[] appSign) {
        // appSign must be non-null even on the early-return path, because its length is read for
        // this log line.
        ZLog.i(TAG, "setupContext context: %1$s, user: %2$s, appID: %3$d, appSign.length: %4$d", appContext, user, appID, appSign.length);

        // Returns false once an instance exists, leaving the earlier credentials and user in
        // place; call releaseShared first to switch user or app.
        if (sInstance != null) {
            ZLog.w(TAG,  "ZegoChatroom setupContext sInstance != null，请先执行setupContext()方法后，再尝试获取sInstance");
            return false;
        }
        // Validation happens before anything is stored, so a rejected user leaves previous static
        // values unchanged.
        if (user == null || !user.isValid()) {
            throw new IllegalArgumentException("用户无效，user不能为null，并且user.userID和user.userName 不能是null或者\"\"");
        }

        sAppID = appID;
        sAppSign = appSign;
        sUser = user.clone();

        // The cast requires getApplicationContext to return an Application, which the SDK context
        // below hands back on request.
        sApplication = (Application) appContext.getApplicationContext();

        // Registers a provider whose getters return the stored Application and null for both path
        // values; it must be set before any live room initializes the SDK.
        LocalZegoLiveRoom.setSDKContext(new ZegoLiveRoom.SDKContext() {
            @NonNull
            @Override
            public Application getAppContext() {
                return sApplication;
            }

            @Nullable
            @Override
            public String getSoFullPath() {
                return null;
            }

            @Nullable
            @Override
            public String getLogPath() {
                return null;
            }
        });

        // Re-applies a verbosity chosen earlier, which setLogVerbose could not apply while
        // sApplication was still null.
        setLogVerbose(isVerbose);
        return true;
    }

    /**
     * 设置是否使用测试环境，同时设置 SDK 是否输出详细日志
     *
     * @param enable 是否使用测试环境
     */
    public static void setUseTestEnv(boolean enable) {
        // One flag drives both the environment switch and the SDK's verbose output.
        LocalZegoLiveRoom.setTestEnv(enable);
        LocalZegoLiveRoom.setVerbose(enable);
    }

    /**
     * 设置 log 是否打印详细的日志(Verbose)
     *
     * @param verbose true 设置详细的日志(Verbose)
     */
    public static void setLogVerbose(boolean verbose) {
        isVerbose = verbose;
        // Without a stored Application only the flag is kept; setupContext applies it later. File
        // and list levels are fixed at 2 and the trace level becomes 3 or 2 from the flag.
        if (sApplication != null) {
            ZegoLogManager.getInstance().setLogLevelSaveFile(2);
            ZegoLogManager.getInstance().setLogLevelSaveList(2);
            ZegoLogManager.getInstance().startTrace(sApplication, isVerbose ? 3 : 2);
        }
    }

    /**
     * 设置sdk初始化回调
     *
     * @param callback sdk初始化回调
     */
    public static void setOnSDKInitCallback(ZegoSDKInitCallback callback) {
        onSDKInitCallback = callback;
    }

    /**
     * 上传本地 log 日志，SDK 有自己的日志系统，遇到无法定位的问题（如闪退，连接失败等）时，可以在 app 合适的地方选择调用该接口上传 log。
     */
    public static void uploadLog() {
        LocalZegoLiveRoom.uploadLog();
    }

    /**
     * 获取实例对象接口
     *
     * @return 返回 {@link ZegoChatroom} 实例对象，使用时应在合适的生命周期释放 {@link #releaseShared()}
     * 确保调用该方法前，先调用了{@link #setupContext(Context, ZegoChatroomUser, long, byte[])} 否则将抛出异常
     */
    public static ZegoChatroom shared() {
        // Lazily creates the singleton; the constructor initializes the SDK synchronously, so the
        // first call may be slow and may show a failure toast.
        if (sInstance == null) {
            // Throws rather than returning null, so callers must call setupContext first; sUser is
            // read here, so it must already be set.
            if (sApplication == null || sAppID <= 0 || sAppSign == null || sAppSign.length == 0 || !sUser.isValid()) {
                ZLog.w(TAG,  "get ZegoChatroom shared() invalid params, return null");
                throw new RuntimeException("must call setupContext(Context, ZegoUser, long, byte[]) before any other methods");
            }

            sInstance = new ZegoChatroom();

        }
        ZLog.v(TAG, "get ZegoChatroom shared sInstance: " + sInstance);

        return sInstance;
    }

    /**
     * 释放实例对象
     */
    public static void releaseShared() {
        ZLog.i(TAG, "ZegoChatroom release shared sInstance: " + sInstance + " mZegoLiveRoom: " + (sInstance == null ? "null" : sInstance.mZegoLiveRoom));

        // leaveRoom runs before releaseZegoLiveRoom because it still needs the room manager; only
        // the chatroom callback list is cleared here, and IM and CMD listeners stay attached to
        // the dropped instance.
        if (sInstance != null) {
            sInstance.leaveRoom();
            sInstance.releaseZegoLiveRoom();
            sInstance.mZegoChatroomCallbacks.clear();
            sInstance = null;
        }
    }

    /**
     * 添加初始化监听回调
     *
     * @param chatroomCallback 需要添加的监听回调
     */
    public void addZegoChatroomCallback(ZegoChatroomCallback chatroomCallback) {
        ZLog.i(TAG,  "addZegoChatroomCallback chatroomCallback: " + chatroomCallback);
        // Adding the same listener twice has no effect, so each listener is notified once per
        // event.
        if (!mZegoChatroomCallbacks.contains(chatroomCallback)) {
            mZegoChatroomCallbacks.add(chatroomCallback);
        }
    }

    /**
     * 移除初始化监听回调
     *
     * @param chatroomCallback 需要移除的监听回调
     */
    public void removeZegoChatroomCallback(ZegoChatroomCallback chatroomCallback) {
        ZLog.i(TAG,  "removeZegoChatroomCallback chatroomCallback: " + chatroomCallback);
        mZegoChatroomCallbacks.remove(chatroomCallback);
    }

    public void addIMCallback(ZegoChatroomIMCallback callback) {
        ZLog.i(TAG,  "addIMCallback callback: " + callback);
        if (!mZegoChatroomIMCallbacks.contains(callback)) {
            mZegoChatroomIMCallbacks.add(callback);
        }
    }

    public void removeIMCallback(ZegoChatroomIMCallback callback) {
        ZLog.i(TAG,  "removeIMCallback callback: " + callback);
        mZegoChatroomIMCallbacks.remove(callback);
    }

    public void addCMDCallback(ZegoChatroomCMDCallback callback) {
        ZLog.i(TAG,  "addCMDCallback callback: " + callback);
        // Appends without a contains check, unlike the other two add methods.
        mZegoChatroomCMDCallbacks.add(callback);
    }

    public void removeCMDCallback(ZegoChatroomCMDCallback callback) {
        ZLog.i(TAG,  "removeCMDCallback callback: " + callback);
        mZegoChatroomCMDCallbacks.remove(callback);
    }

    /**
     * 获取 ZegoLiveRoom 实例对象
     *
     * @return ZegoLiveRoom 实例对象
     */
    public LocalZegoLiveRoom getZegoLiveRoom() {
        return mZegoLiveRoom;
    }

    /**
     * 重新配置 {@link ZegoChatroomLiveConfig} 参数
     *
     * @param config 传入参数，传入为空则使用默认配置
     */
    public void applyNewConfig(ZegoChatroomLiveConfig config) {
        // A null config becomes defaults; configBeforeLogin also creates the managers, so this can
        // be called before joinChatroom.
        if (config == null) {
            config = new ZegoChatroomLiveConfig();
        }
        mLiveConfig = config;
        configBeforeLogin(config);
    }

    //----------- start 房间音量配置 -----------

    /**
     * 设置推流音量(0~100)
     *
     * @param volume 推流音量
     */
    public void setPublishVolume(int volume) {
        ZLog.i(TAG,  "setPublishVolume volume: " + volume);
        // The volume takes effect through judgeShouldMuteUserLive: with the local user seated and
        // unmuted, 80 sets the local volume to 80; off a seat or on a muted seat, it is set to 0
        // and 80 waits for later seating.
        mLocalVolume = volume;

        judgeShouldMuteUserLive(sUser);
    }

    /**
     * 获取推流音量
     *
     * @return 推流音量
     */
    public int getPublishVolume() {
        ZLog.i(TAG,  "getPublishVolume() " + mLocalVolume);
        return mLocalVolume;
    }

    /**
     * 设置播放音量(0~100)
     *
     * @param volume 播放音量
     */
    public void setPlayVolume(int volume) {
        ZLog.i(TAG,  "setPlayVolume volume: " + volume);
        mRemoteVolume = volume;

        // Re-evaluates every live user, so a new play volume reaches only users who are seated and
        // not muted; the rest stay at 0.
        judgeShouldMuteUserLiveFromLiveInfos();
    }

    /**
     * 获取播放音量
     *
     * @return 播放音量
     */
    public int getPlayVolume() {
        ZLog.i(TAG,  "getPlayVolume() " + mRemoteVolume);
        return mRemoteVolume;
    }

    public void muteMic(boolean isMute) {
        ZLog.i(TAG,  "muteMic isMute: " + isMute);
        // Stored as well as applied so applyLocalConfig can restore it on a recreated live room.
        isMuteMic = isMute;
        mZegoLiveRoom.enableMic(!isMute);
    }

    public boolean isMuteMic() {
        ZLog.i(TAG,  "isMuteMic() " + isMuteMic);
        return isMuteMic;
    }

    public void muteSpeaker(boolean isMute) {
        ZLog.i(TAG,  "muteSpeaker isMute: " + isMute);
        isMuteSpeaker = isMute;
        mZegoLiveRoom.enableSpeaker(!isMute);
    }

    public boolean isMuteSpeaker() {
        ZLog.i(TAG,  "isMuteSpeaker() " + isMuteSpeaker);
        return isMuteSpeaker;
    }

    /**
     * 设置是否使能 loopback
     */
    public void setEnableLoopback(boolean enable) {
        mEnableLoopback = enable;
        mZegoLiveRoom.enableLoopback(enable);
    }

    /**
     * 设置用户音量
     *
     * @param volume 音量 0~ 100
     * @param user   {@link ZegoChatroomUser}
     */
    private void setUserVolume(int volume, ZegoChatroomUser user) {
        ZLog.d(TAG, "setUserVolume volume: %1$d, user: %2$s, mZegoRoomManager: %3$s", volume, user, mZegoRoomManager);
        if (mZegoRoomManager != null) {
            mZegoRoomManager.setVolumeForUser(volume, user.toZegoUser());
        }
    }

    /**
     * 获取音乐播放器
     *
     * @return 返回 {@link ZegoMusicPlayer} 实例
     */
    public ZegoMusicPlayer getMusicPlayer() {
        ZLog.v(TAG, "getMusicPlayer mMusicPlayer: " + mMusicPlayer);

        return mMusicPlayer;
    }

    /**
     * 设置虚拟立体声
     *
     * @param angle 虚拟立体声声源角度，90 表示关闭虚拟立体声
     */
    public void setVirtualStereoAngle(int angle) {
        mVirtualStereoAngle = angle;
        // 90 is the sentinel for "off": any other angle enables virtual stereo at that angle.
        ZegoAudioProcessing.enableVirtualStereo(angle != 90, angle);
    }

    /**
     * 设置音频混响
     *
     * @param config 传入 null 则关闭混响
     */
    public void setAudioReverbConfig(ZegoChatroomAudioReverbConfig config) {
        mAudioReverbConfig = config;
        // Setting reverb parameters is the only enable path here; null turns reverb off with a
        // fixed mode argument.
        if (config != null) {
            ZegoAudioProcessing.setReverbParam(config.convertToAudioReverbParam());
        } else {
            ZegoAudioProcessing.enableReverb(false, ZegoAudioReverbMode.SOFT_ROOM);
        }
    }

    /**
     * 设置音频变声
     *
     * @param value 音频变声参数值，默认值为 0.0
     */
    public void setVoiceChangeValue(float value) {
        mVoiceChangeValue = value;
        // Stored for applyLocalConfig, which re-applies it after the live room is recreated.
        ZegoAudioProcessing.setVoiceChangerParam(value);
    }

    //----------- end 房间音量设置 -----------
    //----------- start 美颜配置 --------------

    /**
     * 设置美白等级
     *
     * @param whitenLevel 美白等级 0.0 ~ 1.0
     */
    public void setSkinWhitenLevel(@FloatRange(from = 0.0F, to = 1.0F) float whitenLevel) {
        mZegoLiveRoom.setWhitenFactor(whitenLevel);
    }

    /**
     * 设置磨皮等级
     *
     * @param polishLevel 磨皮等级 1.0 ~ 16.0
     */
    public void setPolishLevel(@FloatRange(from = 1.0F, to = 16.0F) float polishLevel) {
        mZegoLiveRoom.setPolishStep(polishLevel);
    }

    /**
     * 设置锐化等级
     *
     * @param sharpenFactor 锐化等级 0 ~ 2
     */
    public void setSharpenLevel(@FloatRange(from = 0.0F, to = 2.0F) float sharpenFactor) {
        mZegoLiveRoom.setSharpenFactor(sharpenFactor);
    }

    /**
     * 开启/关闭美颜
     *
     * @param enable 是否开启美颜，{@code true}：开启，{@code false}：关闭
     */
    public void enableBeautifying(boolean enable) {
        if (enable) {
            mZegoLiveRoom.enableBeautifying(13);
        } else {
            mZegoLiveRoom.enableBeautifying(0);
        }
    }

    //----------- end 美颜配置 ----------------

    //----------- start 摄像头与预览 ----------

    public void enableCamera(boolean enable) {
        mZegoLiveRoom.enableCamera(enable);
    }

    /**
     * 开启摄像头并开始预览
     *
     * @param view     预览 view
     * @param viewMode 预览缩放模式
     */
    public void openPreview(View view, int viewMode) {
        // The camera is enabled and the view and mode are bound before startPreview, so preview
        // starts on a configured view; closePreview undoes the steps in the same order.
        mZegoLiveRoom.enableCamera(true);
        mZegoLiveRoom.setPreviewView(view);
        mZegoLiveRoom.setPreviewViewMode(viewMode);
        mZegoLiveRoom.startPreview();
    }

    /**
     * 关闭摄像头并停止预览
     */
    public void closePreview() {
        mZegoLiveRoom.enableCamera(false);
        mZegoLiveRoom.setPreviewView(null);
        mZegoLiveRoom.setPreviewViewMode(0);
        mZegoLiveRoom.stopPreview();
    }

    /**
     * 切换到前置摄像头并开启镜像
     */
    public void switchForeCamera() {
        // Enables the camera first, so switching cameras also turns on capture.
        enableCamera(true);
        mZegoLiveRoom.setFrontCam(true);
        mZegoLiveRoom.setVideoMirrorMode(1, 0);
    }

    /**
     * 切换到后置摄像头并关闭镜像
     */
    public void switchBackCamera() {
        enableCamera(true);
        mZegoLiveRoom.setFrontCam(false);
        mZegoLiveRoom.setVideoMirrorMode(0, 0);
    }

    public void pauseModule() {
        mZegoLiveRoom.pauseModule(12);
    }

    public void resumeModule() {
        mZegoLiveRoom.resumeModule(12);
    }

    //----------- end 摄像头与预览 ------------

    //-----------start room method 房间操作 -----------

    /**
     * 加入房间，并根据传入 config 设置房间配置，若 config 为 null，将使用默认配置
     *
     * @param roomID   房间id
     * @param roomName 房间名
     * @param seatCount 麦位数量， [1, {@link #ZEGO_MAX_PUBLISH_COUNT}]
     * @param config   {@link ZegoChatroomLiveConfig}
     */
    public void joinChatroom(String roomID, String roomName, int seatCount, ZegoChatroomLiveConfig config) {
        List<ZegoChatroomSeat> seats = new ArrayList<>();
        // Builds seatCount empty seats, for example three emptySeat entries for 3. A count of 0 or
        // less yields an empty list, which the list overload rejects.
        for (int i = 0; i < seatCount; i++) {
            seats.add(ZegoChatroomSeat.emptySeat());
        }
        joinChatroom(roomID, roomName, seats, config);
    }

    /**
     * 加入房间，并根据传入 config 设置房间配置，若 config 为 null，将使用默认配置
     *
     * @param roomID   房间id
     * @param roomName 房间名
     * @param seats 指定房间默认麦位列表
     * @param config   {@link ZegoChatroomLiveConfig}
     */
    public void joinChatroom(String roomID, String roomName, List<ZegoChatroomSeat> seats, ZegoChatroomLiveConfig config) {
        ZLog.i(TAG,  "joinChatroom roomID: %1$s, roomName: %2$s, seats.size(): %3$d, config: %4$s", roomID, roomName, (seats == null) ? null : seats.size(), config);

        // A join while not at status 0 starts no new login and only refreshes seats and streams.
        if (mChatroomLoginStatus != 0) {
            ZLog.w(TAG,  "joinChatroom current status not logout");
            postSync();
            return;
        }
        // Event 0 moves status 0 to 1 and notifies listeners; every later failure path must feed
        // an event that returns the machine to 0.
        updateLoginStatusWithLoginEvent(0, ResultCode.RESULT_CODE_SUCCESS);

        // isSeatsValid runs before seats.size(), so a null list short-circuits instead of
        // throwing.
        if (TextUtils.isEmpty(roomID) || (!isSeatsValid(seats)) || seats.size() == 0 || seats.size() > ZEGO_MAX_PUBLISH_COUNT) {
            ResultCode resultCode = ZegoChatroomErrorHelper.createResultCodeByChatroomReason(1);

            ZLog.w(TAG, "joinChatroom login param invalid!");

            if (!isSeatsValid(seats)) {
                if (seats == null) {
                    ZLog.w(TAG, "joinChatroom login param invalid! seats == null");
                } else {
                    for (ZegoChatroomSeat seat: seats) {
                        ZLog.w(TAG, "joinChatroom login param invalid! seat:" + seat.toString());
                    }
                }
            }

            // Event 2 from status 1 returns to 0 and reports the invalid-parameter code to
            // listeners.
            updateLoginStatusWithLoginEvent(2, resultCode);
            return;
        }

        // Kept for initSeatsInfo, which writes this layout as the room's first seat state when no
        // one has initialized it yet.
        mInitialSeats = seats;

        config = (config == null) ? new ZegoChatroomLiveConfig():config;

        // A device-mode change here releases the SDK and all managers, so SDK init and manager
        // creation must follow it, in this order.
        setupAudioDeviceModeIfNeeded(config.getAudioDeviceMode());
        initLiveRoomSDKIfNeed();
        configBeforeLogin(config);
        // The join result arrives asynchronously through onLoginEventOccur; this call only starts
        // the login.
        joinChatroomInner(roomID, roomName);
    }

    /**
     * 离开房间并重置房间状态
     */
    public void leaveRoom() {
        ZLog.i(TAG,  "leaveRoom mZegoRoomManager: %1$s, mSeats: %2$s", mZegoRoomManager, mSeats);
        // When no seats were ever synced, this method feeds event 3 itself; with seats present it
        // leaves the login status to events from the room manager.
        if (mZegoRoomManager != null) {
            mZegoRoomManager.leaveRoom();
        }
        if (mSeats == null) { //麦位信息尚未同步
            updateLoginStatusWithLoginEvent(3, ResultCode.RESULT_CODE_SUCCESS);
        }
        // reset clears per-room seat and group state and cancels pending re-syncs;
        // mChatroomLoginStatus is not reset by it.
        reset();
    }

    /**
     * 同步麦位信息与流信息
     */
    public void postSync() {
        postSyncSeats();
        postSyncStream();
    }

    public void postSyncSeats() {
        // Passes no completion callback, so this call reports nothing back directly and failures
        // are not retried here.
        mZegoStateSyncManager.syncStates(new String[] {SEATS_RELIABLE_MESSAGE_TYPE}, null);
    }

    public void postSyncStream() {
        mZegoRoomManager.postSyncStream();
    }

    /**
     * 根据自己是否在麦上开始或停止推流
     */
    private void analyzeLiveStatus() {
        // takeSeatAtIndex starts the stream before its seat write lands; skipping here keeps an
        // intermediate update that lacks the seat from stopping that stream.
        if (isWaitSeatsSyncForTakeSeat) { //等待上麦同步中
            return;
        }

        boolean shouldLive = getSeatFromSeatsForUser(mSeats, sUser) != null;

        // Acts only on a mismatch, so repeated seat updates do not restart a stream that is
        // already in the desired state.
        if (shouldLive != mZegoRoomManager.isSelfLive()) {
            if (shouldLive) {
                ZLog.d(TAG, "analyzeLiveStatus startLive");
                mZegoRoomManager.startLive();
            } else {
                ZLog.d(TAG, "analyzeLiveStatus stopLive");
                mZegoRoomManager.stopLive();
            }
        }
    }

    //----------- end 房间操作 ----------------

    //----------- start 发布流配置 ------------

    /**
     * 开始推流
     */
    public void startPublishing() {
        // Bypasses the seat check; the next seat update can reverse it through analyzeLiveStatus
        // when the local user holds no seat.
        mZegoRoomManager.startLive();
    }

    /**
     * 停止推流
     */
    public void stopPublishing() {
        mZegoRoomManager.stopLive();
    }

    //----------- end 发布流配置 --------------

    //----------- start 互动直播相关操作 ----

    /**
     * 初始化自定义主播麦位（私有）
     *
     */
    private void initSeatsInfo(List<ZegoChatroomSeat> defSeats, final CompletionCallback callback) {
        // Serializes an update with no operations, the local user as author and the given seats;
        // this is what a first client writes when the room has no seat state.
        String defaultSeats = ZegoChatroomSeatUpdateInfo.infoWithOperationGroup(
          Collections.<ZegoChatroomSeatBusinessOperation>emptyList(), sUser, defSeats)
          .jsonString();
        // Recorded before the write so analyzeOperationWithInfo can report the local user's
        // default seat as a takeSeat rather than a pickUp.
        isDefaultSeatsOnMic = getSeatFromSeatsForUser(mInitialSeats, sUser) != null;

        ZLog.d(TAG, "initSeatsInfo defaultSeats: %1$s, completionCallback: %2$s", defaultSeats, callback);

        // An empty JSON string ends the join with event 9, which from status 4 returns the machine
        // to 0.
        if (TextUtils.isEmpty(defaultSeats)) { //不应该走到
            ZLog.w(TAG, "initSeatsInfo() TextUtils.isEmpty(stateString) == true");
            updateLoginStatusWithLoginEvent(9,
                    ZegoStateSyncErrorHelper.createSetStateResultCode(1001));
            return;
        }

        // Only a successful write completes the callback; code 3 falls back to reading the
        // existing state and other codes end the session.
        mZegoStateSyncManager.setState(SEATS_RELIABLE_MESSAGE_TYPE, defaultSeats, new ZegoSetStateCallback() {
            @Override
            public void onSetState(ResultCode resultCode) {
                ZLog.d(TAG, "initSeatsInfo onSetState resultCode: " + resultCode);

                if (resultCode.isSuccess()) {
                    callback.onCompletion(true);
                } else {
                    // Code 3 means another client initialized the seats first, so the default
                    // layout no longer applies; the flag is cleared and the remote state is synced
                    // instead, and only a successful sync completes the callback.
                    if (resultCode.getCode() == 3) { //麦位已被初始化，改为同步
                        isDefaultSeatsOnMic = false;

                        syncSeatUpdateInfo(new CompletionCallback() {
                            @Override
                            public void onCompletion(boolean result) {
                                if (result) {
                                    callback.onCompletion(true);
                                }
                            }
                        });
                    } else {
                        // Code 52001009 is only logged and then takes the same failure path as any
                        // other code.
                        if (resultCode.getCode() == 52001009) { //不该走到
                            ZLog.w(TAG, "initSeatsInfo resultCode.getCode() == ZegoError.kLiveRoomAddTransError!! 不该出现这种情况，请查看是否有正确退出房间");
                        }
                        onSyncCompleteError(resultCode);
                    }
                }
            }
        });
    }

    /**
     * The flag is set before leaving, so the later onAutoReconnectStop reports reason 4 instead of
     * the SDK's reason; event 9 from status 4 moves to 0 and is shown to listeners as event 2.
     */
    private void onSyncCompleteError(ResultCode resultCode) {
        updateLoginStatusWithLoginEvent(9, resultCode);
        isSeatSyncError = true;
        leaveRoom();
    }

    private void syncSeatUpdateInfo(final CompletionCallback callback) {
        ZLog.d(TAG, "syncSeatUpdateInfo callback: " + callback);
        mZegoStateSyncManager.syncStates(new String[] {SEATS_RELIABLE_MESSAGE_TYPE}, new ZegoSyncStateCallback() {
            @Override
            public void onSyncState(ResultCode resultCode) {
                ZLog.d(TAG, "syncSeatUpdateInfo syncStates onSyncState resultCode: " + resultCode);

                // The retry counter is reset and completion delivered only when a callback was
                // given.
                if (resultCode.isSuccess()) {
                    if (callback != null) {
                        releaseReSyncSeatUpdateInfoMessage();
                        callback.onCompletion(true);
                    }
                } else {
                    // Code 2 means no seat state exists yet, so this client writes the initial
                    // layout; initSeatsInfo may call back into this method on code 3, which ends
                    // once one side succeeds or fails.
                    boolean isSeatsNotInitialed = resultCode.getCode() == 2;
                    ZLog.d(TAG, "syncSeatUpdateInfo isSeatsNotInitialed: " + isSeatsNotInitialed);

                    if (isSeatsNotInitialed) {
                        initSeatsInfo(mInitialSeats, callback);
                    } else {
                        // Codes that ZegoReconnectCode marks as reconnectable are retried with
                        // growing delays; any other code ends the session through
                        // onSyncCompleteError.
                        if (ZegoReconnectCode.reconnectWithCode(resultCode.getCode())) {
                            resynchronizeSeatUpdateInfo(callback, resultCode);
                        } else {
                            onSyncCompleteError(resultCode);
                        }
                    }
                }
            }
        });
    }

    private void releaseHandlerMessage() {
        releaseReSyncSeatUpdateInfoMessage();
    }

    /**
     * Restores the retry counter to 1 and cancels a pending retry; called on success, on give-up
     * and from reset.
     */
    private void releaseReSyncSeatUpdateInfoMessage() {
        reSyncCount = 1;
        mUiHandler.removeCallbacks(RESYNCHRONIZE_SEAT_UPDATE_INFO);
    }

    /**
     * Holds only the latest retry Runnable so removeCallbacks can cancel it; each retry replaces
     * it with a new instance.
     */
    private Runnable RESYNCHRONIZE_SEAT_UPDATE_INFO;

    /**
     * 期间认为网络异常所以需要重新获取
     *
     * @param completionCallback {@link CompletionCallback}
     * @param resultCode 错误码
     */
    private void resynchronizeSeatUpdateInfo(final CompletionCallback completionCallback, final ResultCode resultCode){
        RESYNCHRONIZE_SEAT_UPDATE_INFO = new Runnable() {
            @Override
            public void run() {
                syncSeatUpdateInfo(completionCallback);
            }
        };

        // The delay is reSyncCount times 2000 ms: 2 s, 4 s and so on up to 60 s on the 30th retry,
        // about 930 s in all. The 31st failure gives up.
        if (reSyncCount <= reSyncMaxCount) {
            mUiHandler.postDelayed(RESYNCHRONIZE_SEAT_UPDATE_INFO, reSyncCount * 2000); //等待时间随次数递增，每次多 2s
            reSyncCount++;
            return;
        }

        // Giving up resets the counter first, so a later session starts again at a 2 s delay.
        releaseReSyncSeatUpdateInfoMessage();
        onSyncCompleteError(resultCode);
    }

    /**
     * 通知麦位关闭状态变化
     *
     * @param result 关闭状态
     * @param fromUser 操作人 null 为系统操作
     * @param targetIndex 目标位置
     */
    private void onSeatClose(final ZegoChatroomUser fromUser, final boolean result, final int targetIndex) {
        ZLog.d(TAG, "onSeatClose fromUser: %1$s, isClose: %2$b, index: %3$d", fromUser, result, targetIndex);

        // Posted, not called inline, so listeners run on the main thread whichever thread
        // delivered the seat state; the final parameters are captured for the Runnable.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoChatroomCallback callback: mZegoChatroomCallbacks) {
                    callback.onSeatClose(fromUser, result, targetIndex);
                }
            }
        });
    }

    /**
     * 通知麦位禁麦状态变化
     *
     * @param result 禁麦状态
     * @param fromUser 操作人 null 为系统操作
     * @param targetIndex 目标位置
     */
    private void onSeatMute(final ZegoChatroomUser fromUser,
                            final boolean result,
                            final int targetIndex) {
        ZLog.d(TAG, "onSeatMute fromUser: %1$s, isMute: %2$b, index: %3$d", fromUser, result, targetIndex);

        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoChatroomCallback callback: mZegoChatroomCallbacks) {
                    callback.onSeatMute(fromUser, result, targetIndex);
                }
            }
        });
    }

    /**
     * 通知用户被踢下麦
     * @param fromUser 操作人，null 为系统操作
     * @param toUser 被踢人
     * @param result 离开的麦位 index
     */
    private void onUserKickOut(final ZegoChatroomUser fromUser,
                                final ZegoChatroomUser toUser,
                                final int result) {
        ZLog.d(TAG, "onUserKickOut fromUser: %1$s, toUser: %2$s, fromIndex: %3$d", fromUser, toUser, result);

        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoChatroomCallback callback: mZegoChatroomCallbacks) {
                    callback.onUserKickOut(fromUser, toUser, result);
                }
            }
        });
    }

    /**
     * 通知用户被抱上麦
     * @param fromUser 操作人，null 为系统操作
     * @param toUser 被抱上麦的用户
     * @param result 麦位 index
     */
    private void onUserPickUp(final ZegoChatroomUser fromUser,
                               final ZegoChatroomUser toUser,
                               final int result) {
        ZLog.d(TAG, "onUserPickUp fromUser: %1$s, toUser: %2$s, index: %3$d", fromUser, toUser, result);

        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoChatroomCallback callback: mZegoChatroomCallbacks) {
                    callback.onUserPickUp(fromUser, toUser, result);
                }
            }
        });
    }

    /**
     * 切换坐位，fromIndex：坐出坐位，toIndex：坐入坐位
     * @param user 操作用户
     * @param fromIndex 原位置
     * @param toIndex 目标位置
     */
    private void onUserChangeSeat(final ZegoChatroomUser user, final int fromIndex, final int toIndex) {
        ZLog.d(TAG, "onUserChangeSeat user: %1$s, fromIndex: %2$d, toIndex: %3$d", user, fromIndex, toIndex);

        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoChatroomCallback callback: mZegoChatroomCallbacks) {
                    callback.onUserChangeSeat(user, fromIndex, toIndex);
                }
            }
        });
    }

    /**
     * 通知用户离开麦位
     * @param user 操作用户 {@link ZegoChatroomUser}
     * @param result 离开座位的 index
     */
    private void onUserLeaveSeat(final ZegoChatroomUser user, final int result) {
        ZLog.d(TAG, "onUserLeaveSeat, user: %1$s, fromIndex: %2$d", user, result);

        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoChatroomCallback callback: mZegoChatroomCallbacks) {
                    callback.onUserLeaveSeat(user, result);
                }
            }
        });
    }

    /**
     * 通知用户上麦
     * @param user 操作用户 {@link ZegoChatroomUser}
     * @param result 上座位的 index
     */
    private void onUserTakeSeat(final ZegoChatroomUser user, final int result) {
        ZLog.d(TAG, "onUserTakeSeat user: %1$s, index: %2$d", user, result);

        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoChatroomCallback callback: mZegoChatroomCallbacks) {
                    callback.onUserTakeSeat(user, result);
                }
            }
        });
    }

    /**
     * 根据麦位更新信息中的操作通知外部，并补发未经操作引起的自己上下麦通知
     *
     * @param seatUpdateInfo {@link ZegoChatroomSeatUpdateInfo}
     * @param oldSeats 旧座位列表
     */
    private void analyzeOperationWithInfo(@NonNull ZegoChatroomSeatUpdateInfo seatUpdateInfo, List<ZegoChatroomSeat> oldSeats) {
        // The two flags record how operations in this update affected the local user. Later
        // operations overwrite earlier ones, so the last operation on self decides which synthetic
        // notice, if any, is sent below.
        boolean isNeedClearLocalSeatStatus = false;
        boolean isRemoteUserOperateLocalUserWithLeaveLocalSeat = false;

        // Operation types 0 to 6 are dispatched to the matching notifier; any other type is
        // ignored.
        for (ZegoChatroomSeatBusinessOperation businessOperation: seatUpdateInfo.mBusinessOperations) {
            switch (businessOperation.getOperationType()) {
                case 0:
                    onUserTakeSeat(seatUpdateInfo.mFromUser, businessOperation.getTargetIndex());
                    // For take and leave, the author of the update is the user who moved; for
                    // pick-up and kick-out, the target is the operation's toUser.
                    if (sUser.equals(seatUpdateInfo.mFromUser)) { //如果是自己上麦
                        isNeedClearLocalSeatStatus = true;
                        isRemoteUserOperateLocalUserWithLeaveLocalSeat = false;
                    }
                    break;
                case 1:
                    onUserLeaveSeat(seatUpdateInfo.mFromUser, businessOperation.getFromIndex());
                    if (sUser.equals(seatUpdateInfo.mFromUser)) { //如果是自己下麦
                        isNeedClearLocalSeatStatus = false;
                        isRemoteUserOperateLocalUserWithLeaveLocalSeat = true;
                    }
                    break;
                case 2:
                    onUserChangeSeat(seatUpdateInfo.mFromUser, businessOperation.getFromIndex(), businessOperation.getTargetIndex());
                    break;
                case 3:
                    onUserPickUp(seatUpdateInfo.mFromUser, businessOperation.getToUser(), businessOperation.getTargetIndex());
                    if (sUser.equals(businessOperation.getToUser())) { //如果是被抱上麦
                        isNeedClearLocalSeatStatus = true;
                        isRemoteUserOperateLocalUserWithLeaveLocalSeat = false;
                    }
                    break;
                case 4:
                    onUserKickOut(seatUpdateInfo.mFromUser, businessOperation.getToUser(), businessOperation.getFromIndex());
                    if (sUser.equals(businessOperation.getToUser())) { //如果是被踢下麦
                        isNeedClearLocalSeatStatus = false;
                        isRemoteUserOperateLocalUserWithLeaveLocalSeat = true;
                    }
                    break;
                case 5:
                    onSeatMute(seatUpdateInfo.mFromUser, businessOperation.isMute(), businessOperation.getTargetIndex());
                    break;
                case 6:
                    onSeatClose(seatUpdateInfo.mFromUser, businessOperation.isClose(), businessOperation.getTargetIndex());
                    break;
                default:
                    break;
            }
        }

        //自己在旧麦位中的位置
        ZegoChatroomSeat oldSelfSeats = (oldSeats == null) ? null : getSeatFromSeatsForUser(oldSeats, sUser);

        //自己在新麦位中的位置
        ZegoChatroomSeat newSelfSeats = getSeatFromSeatsForUser(mSeats, sUser);

        // Self appears on a seat with no take or pick-up operation, as with an initial layout or a
        // first sync. If the default layout put self at index 2 and isDefaultSeatsOnMic is set,
        // listeners get onUserTakeSeat(self, 2) once; otherwise a pick-up by a null (system) user.
        if (oldSelfSeats == null && newSelfSeats != null && !isNeedClearLocalSeatStatus) { //默认上麦自己没有需要同步的 operation 代表来自 initSeatsInfo()
            if (isDefaultSeatsOnMic) {
                isDefaultSeatsOnMic = false;
                onUserTakeSeat(sUser, getUserIndexFromSeats(mSeats, sUser));
            } else {
                onUserPickUp(null, sUser, getUserIndexFromSeats(mSeats, sUser));
            }
        }

        // Self vanished from the seats without a leave or kick-out operation for self, so
        // listeners get a kick-out by a null user with the old index.
        if (oldSelfSeats != null && newSelfSeats == null && !isRemoteUserOperateLocalUserWithLeaveLocalSeat) {
            onUserKickOut(null, sUser, oldSeats.indexOf(oldSelfSeats));
        }
    }

    /**
     * 当座位信息更新时，对位置发生变化的用户重新回调直播状态及额外信息
     *
     * @param newSeats 现在的座位信息
     * @param oldSeats 之前的座位信息
     */
    private void analyzeStatusAndCallCallbackIfNeed(List<ZegoChatroomSeat> newSeats, List<ZegoChatroomSeat> oldSeats) {
        // Collects users who are newly seated or sit at a different index. Old [A, B, empty] and
        // new [B, A, C] report A (0 to 1), B (1 to 0) and C (new). With null oldSeats, every
        // seated user counts as new.
        ArrayList<ZegoChatroomUser> userIdList = new ArrayList<>();
        for (int i = 0;i < newSeats.size() ; i++) {
            ZegoChatroomSeat seat = newSeats.get(i);
            if (seat.mZegoUser == null) {
                continue;
            }
            int userIndex = getUserIndexFromSeats(oldSeats, seat.mZegoUser);
            if (userIndex == -1) {
                userIdList.add(seat.mZegoUser);
                continue;
            }
            if (userIndex != i) {
                userIdList.add(newSeats.get(i).mZegoUser);
            }
        }
        for (ZegoChatroomUser user: userIdList) {
            final ZegoChatroomUser chatroomUser = user;

            ZegoUser zegoUser = user.toZegoUser();

            // Either lookup may return null, for example for a user not yet publishing, and that
            // part of the re-report is then skipped.
            final ZegoUserLiveInfo liveInfo = mZegoRoomManager.liveInfoForUser(zegoUser);
            final ZegoStreamInfo streamInfo = mZegoRoomManager.streamInfoForUser(zegoUser);

            ZLog.d(TAG, "analyzeStatusAndCallCallbackIfNeed user: %1$s, streamInfo: %2$s, liveInfo: %3$s", chatroomUser, ZegoStreamInfoHelper.streamToString(streamInfo), liveInfo);

            if (liveInfo != null) {
                //callbackForLiveStatus
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (ZegoChatroomCallback callback : mZegoChatroomCallbacks) {
                            callback.onLiveStatusUpdate(chatroomUser, liveInfo.getStatus());
                        }
                    }
                });
            }

            if (streamInfo != null) {
                //callbackForExtraInfo
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (ZegoChatroomCallback callback : mZegoChatroomCallbacks) {
                            // An empty extra-info string produces no callback, so listeners only
                            // ever receive non-empty extra info from this path.
                            if (!TextUtils.isEmpty(streamInfo.extraInfo)) {
                                callback.onLiveExtraInfoUpdate(chatroomUser, streamInfo.extraInfo);
                            }
                        }
                    }
                });
            }

        }
    }

    /**
     * 运行操作组期间暂存操作及回调
     */
    private void addBusinessOperation(ZegoChatroomSeatBusinessOperation businessOperation, ZegoSeatUpdateCallback callback) {
        ZLog.d(TAG, "addBusinessOperation businessOperation: %1$s, callback: %2$s", businessOperation, callback);
        // Either argument may be null; runSeatOperationGroup passes a null operation to append the
        // group's own callback after the per-operation callbacks.
        if (businessOperation != null) {
            mBusinessOperations.add(businessOperation);
        }
        if (callback != null) {
            mGroupCallbacks.add(callback);
        }
    }

    /**
     * 下麦
     *
     * @param callback 回调
     */
    public void leaveSeat(@Nullable ZegoSeatUpdateCallback callback) {
        ZLog.i(TAG,  "leaveSeat callback: %1$s, isRunGroupOperation: %2$b", callback, isRunGroupOperation);

        // Index -1: no seat index is known here. For blank meta operations that carry a valid
        // user, the seat is found by user when the operation is applied and the index is written
        // back.
        ZegoChatroomSeatBusinessOperation businessOperation = ZegoChatroomSeatBusinessOperation.leaveSeatOperationWithIndex(sUser, -1);
        // Outside login, an operation inside a group is still collected because the group reports
        // one failure for all; a standalone call fails at once, synchronously, with code 10000105.
        if (!isLogin()) {
            if (isRunGroupOperation) {
                addBusinessOperation(businessOperation, callback);
            } else {
                ZLog.e(TAG,  "call leaveSeat but not login complement");
                if (callback != null) {
                    callback.onCompletion(ZegoStateSyncErrorHelper.createSetStateResultCode(10000105));
                }
            }
            return;
        }

        // Inside a group nothing is submitted yet; runSeatOperationGroup sends all collected
        // operations in one state write.
        if (isRunGroupOperation) {
            addBusinessOperation(businessOperation, callback);
            return;
        }

        updateSeatsWithOperation(businessOperation, callback);
    }

    /**
     * 踢出座位
     *
     * @param user 要踢出的用户
     * @param callback {@link ZegoSeatUpdateCallback}
     *
     * {@link ZegoChatroomUser}
     * {@link #closeSeat(boolean, int, ZegoSeatUpdateCallback)},
     */
    public void kickOut(ZegoChatroomUser user, @Nullable ZegoSeatUpdateCallback callback) {
        ZLog.i(TAG,  "kickOut user: %1$s, callback: %2$s, isRunGroupOperation: %3$b", user, callback, isRunGroupOperation);

        // Index -1 as in leaveSeat; the kicked user's seat is resolved from the current state
        // inside the generator.
        ZegoChatroomSeatBusinessOperation businessOperation = ZegoChatroomSeatBusinessOperation.kickOutOperationWithUser(user, -1);
        if (!isLogin()) {
            if (isRunGroupOperation) {
                addBusinessOperation(businessOperation, callback);
            } else {
                ZLog.e(TAG,  "call kickOut but not login complement");
                if (callback != null) {
                    callback.onCompletion(ZegoStateSyncErrorHelper.createSetStateResultCode(10000105));
                }
            }
            return;
        }

        if (isRunGroupOperation) {
            addBusinessOperation(businessOperation, callback);
            return;
        }

        updateSeatsWithOperation(businessOperation, callback);
    }

    /**
     * 抱麦
     *
     * @param user 要抱上麦的用户
     * @param index 所指定坐位的索引
     * @param callback {@link ZegoSeatUpdateCallback}
     *
     * {@link ZegoChatroomUser}
     * {@link #takeSeatAtIndex(int, ZegoSeatUpdateCallback)}
     */
    public void pickUp(ZegoChatroomUser user, int index, @Nullable ZegoSeatUpdateCallback callback) {
        ZLog.i(TAG,  "pickUp user: %1$s, index: %2$d, callback: %3$s, isRunGroupOperation: %4$b", user, index, callback, isRunGroupOperation);

        // Validity is checked only inside the state generator, against the latest stored seats
        // rather than the local mSeats.
        ZegoChatroomSeatBusinessOperation businessOperation = ZegoChatroomSeatBusinessOperation.pickUpOperationWithUser(user, index);
        if (!isLogin()) {
            if (isRunGroupOperation) {
                addBusinessOperation(businessOperation, callback);
            } else {
                ZLog.e(TAG,  "call pickUp but not login complement");
                if (callback != null) {
                    callback.onCompletion(ZegoStateSyncErrorHelper.createSetStateResultCode(10000105));
                }
            }
            return;
        }

        if (isRunGroupOperation) {
            addBusinessOperation(businessOperation, callback);
            return;
        }

        updateSeatsWithOperation(businessOperation, callback);
    }

    /**
     * 关闭/打开麦位
     *
     * @param isClose 是否关闭麦位
     * @param index 所指定坐位的索引
     * @param callback {@link ZegoSeatUpdateCallback}
     *
     * {@link #pickUp(ZegoChatroomUser, int, ZegoSeatUpdateCallback)}
     * {@link #kickOut(ZegoChatroomUser, ZegoSeatUpdateCallback)}
     */
    public void closeSeat(boolean isClose, int index, @Nullable ZegoSeatUpdateCallback callback) {
        ZLog.i(TAG,  "closeSeat isClose: %1$b, index: %2$d, callback: %3$s, isRunGroupOperation: %4$b", isClose, index, callback,isRunGroupOperation);

        // Close and open share one operation; only the isClose flag differs, and
        // judgeCloseOperationIsValidForSeats decides per seat state whether it applies.
        ZegoChatroomSeatBusinessOperation businessOperation = ZegoChatroomSeatBusinessOperation.closeSeatOperationWithUser(isClose, index);
        if (!isLogin()) {
            if (isRunGroupOperation) {
                addBusinessOperation(businessOperation, callback);
            } else {
                ZLog.e(TAG,  "call closeSeat but not login complement");
                if (callback != null) {
                    callback.onCompletion(ZegoStateSyncErrorHelper.createSetStateResultCode(10000105));
                }
            }
            return;
        }

        if (isRunGroupOperation) {
            addBusinessOperation(businessOperation, callback);
            return;
        }

        updateSeatsWithOperation(businessOperation, callback);
    }

    /**
     * 禁麦
     *
     * @param isMute 是否打开禁麦开关
     * @param index 所指定坐位的索引
     * @param callback {@link ZegoSeatUpdateCallback}
     *
     * {@link #pickUp(ZegoChatroomUser, int, ZegoSeatUpdateCallback)}
     * {@link #closeSeat(boolean, int, ZegoSeatUpdateCallback)}
     * {@link #kickOut(ZegoChatroomUser, ZegoSeatUpdateCallback)}
     */
    public void muteSeat(boolean isMute, int index, @Nullable ZegoSeatUpdateCallback callback) {
        ZLog.i(TAG,  "muteSeat isMute: %1$b, index: %2$d, callback: %3$s, isRunGroupOperation: %4$b", isMute, index, callback, isRunGroupOperation);

        ZegoChatroomSeatBusinessOperation businessOperation = ZegoChatroomSeatBusinessOperation.muteSeatOperationWithUser(isMute, index);
        if (!isLogin()) {
            if (isRunGroupOperation) {
                addBusinessOperation(businessOperation, callback);
            } else {
                ZLog.e(TAG,  "call muteSeat but not login complement");
                if (callback != null) {
                    callback.onCompletion(ZegoStateSyncErrorHelper.createSetStateResultCode(10000105));
                }
            }
            return;
        }

        if (isRunGroupOperation) {
            addBusinessOperation(businessOperation, callback);
            return;
        }

        updateSeatsWithOperation(businessOperation, callback);
    }

    /**
     * 换麦
     *
     * @param index 所指定坐位的索引
     * @param callback {@link ZegoSeatUpdateCallback}
     *
     * {@link #pickUp(ZegoChatroomUser, int, ZegoSeatUpdateCallback)}
     * {@link #leaveSeat(ZegoSeatUpdateCallback)}
     * {@link #kickOut(ZegoChatroomUser, ZegoSeatUpdateCallback)},
     */
    public void changeSeatTo(int index, @Nullable ZegoSeatUpdateCallback callback) {
        ZLog.i(TAG,  "changeSeatTo index: %1$d, callback: %2$s, isRunGroupOperation: %3$b", index, callback, isRunGroupOperation);

        // The source index is -1 and the target is given; the vacated index is recorded as
        // fromIndex when the blank step resolves it.
        ZegoChatroomSeatBusinessOperation businessOperation = ZegoChatroomSeatBusinessOperation.changeSeatOperationWithIndex(sUser, -1, index);
        if (!isLogin()) {
            if (isRunGroupOperation) {
                addBusinessOperation(businessOperation, callback);
            } else {
                ZLog.e(TAG,  "call changeSeatTo but not login complement");
                if (callback != null) {
                    callback.onCompletion(ZegoStateSyncErrorHelper.createSetStateResultCode(10000105));
                }
            }
            return;
        }

        if (isRunGroupOperation) {
            addBusinessOperation(businessOperation, callback);
            return;
        }

        updateSeatsWithOperation(businessOperation, callback);
    }

    /**
     * 上麦
     *
     * @param index 所指定坐位的索引
     * @param callback {@link ZegoSeatUpdateCallback}
     *
     * {@link ZegoChatroomUser}
     * {@link #pickUp(ZegoChatroomUser, int, ZegoSeatUpdateCallback)},
     */
    public void takeSeatAtIndex(int index, @Nullable ZegoSeatUpdateCallback callback) {
        ZLog.i(TAG,  "takeSeatAtIndex index: %1$d, callback: %2$s, isRunGroupOperation: %3$b", index, callback, isRunGroupOperation);

        ZegoChatroomSeatBusinessOperation businessOperation = ZegoChatroomSeatBusinessOperation.takeSeatOperationWithIndex(sUser, index);

        if (!isLogin()) {
            if (isRunGroupOperation) {
                addBusinessOperation(businessOperation, callback);
            } else {
                ZLog.e(TAG,  "call takeSeatAtIndex but not login complement");
                if (callback != null) {
                    callback.onCompletion(ZegoStateSyncErrorHelper.createSetStateResultCode(10000105));
                }
            }
            return;
        }

        //标记自己正在等待上麦同步
        isWaitSeatsSyncForTakeSeat = true;

        // The wrapper clears the waiting flag on every completion; on failure it stops the stream
        // started below unless the local user is seated anyway, then forwards the result to the
        // caller's callback.
        ZegoSeatUpdateCallback wrapperCallback = new ZegoSeatUpdateCallback() {
            @Override
            public void onCompletion(ResultCode resultCode) {
                ZLog.d(TAG, "takeSeatAtIndex wrapperCallback onCompletion resultCode: " + resultCode);
                isWaitSeatsSyncForTakeSeat = false;
                if (!resultCode.isSuccess()) {
                    boolean isOnMic = getSeatFromSeatsForUser(mSeats, sUser) != null;
                    ZLog.d(TAG, "takeSeatAtIndex error，isOnMic: " + isOnMic);
                    if (!isOnMic) {
                        mZegoRoomManager.stopLive();
                    }
                }

                if (callback != null) {
                    callback.onCompletion(resultCode);
                }
            }
        };

        // In a group the flag stays set until the whole group completes, so analyzeLiveStatus is
        // paused for that time.
        if (isRunGroupOperation) {
            addBusinessOperation(businessOperation, wrapperCallback);
        } else {
            updateSeatsWithOperation(businessOperation, wrapperCallback);
        }
        // Publishing starts before the seat write is confirmed, so audio begins without waiting
        // for the round trip; the wrapper stops it again if the write fails.
        mZegoRoomManager.startLive();
    }

    //----------- start 房间内主播操作 ------------

    public ZegoAvConfig newDefAvConfig() {
        // Used by releaseZegoLiveRoom to put the live room back to a default video config before
        // un-initializing the SDK.
        ZegoAvConfig defaultAVConfig = new ZegoAvConfig(2);
        defaultAVConfig.setVideoFPS(30);
        return defaultAVConfig;
    }

    /**
     * 设置直播视频view及其缩放模式
     *
     * @param view      显示view
     * @param viewMode 缩放模式
     * @param user      用户
     */
    public void setLiveVideoView(View view, int viewMode, ZegoUser user) {
        // Requires an existing room manager, which exists only after joinChatroom or
        // applyNewConfig.
        mZegoRoomManager.setLiveVideoView(view, viewMode, user);
    }

    //----------- end 房间内主播操作 --------------

    //-----------end 互动直播相关操作 ----

    //------------ start 流混合配置 ------------

    /**
     * 获取直播房间当前配置
     *
     * @return {@link ZegoChatroomLiveConfig}
     */
    public ZegoChatroomLiveConfig getLiveConfig() {
        // Without a stored config this returns a fresh default object each time; changes to it are
        // not kept.
        return mLiveConfig == null ? new ZegoChatroomLiveConfig() : mLiveConfig;
    }

    /**
     * 设置混流地址，需调用 {@link #refreshPlayStreamStrategy()} 后生效
     *
     * @param mixStreamUrl 混流地址
     */
    public void setMixStreamUrl(String mixStreamUrl) {
        // Needs a stored config, which exists between joinChatroom or applyNewConfig and the next
        // reset.
        mLiveConfig.setMixStreamUrl(mixStreamUrl);
    }

    /**
     * 刷新播放流策略
     */
    public void refreshPlayStreamStrategy() {
        applyMixStreamModeConfig();
    }

    /**
     * 设置自定义推流地址，需调用 {@link #refreshPublishStreamStrategy()} 后生效
     *
     * @param url 自定义推流地址
     */
    public void setCustomPublishStreamUrl(String url) {
        mLiveConfig.setCustomPublishStreamUrl(url);
    }

    /**
     * 刷新推流策略
     */
    public void refreshPublishStreamStrategy() {
        applyCustomStreamModeConfig();
    }

    /**
     * 混流配置地址
     */
    private void applyMixStreamModeConfig() {
        ZLog.d(TAG,  "applyMixStreamModeConfig mixStreamUrl: " + mLiveConfig.getMixStreamUrl());

        //设置混流目标
        mLiveMixStrategy.setMixStreamTarget(mLiveConfig.getMixStreamUrl());
        // Sets the target and then recomputes the play strategy; refreshPlayStreamStrategy reaches
        // here too.
        mLiveMixStrategy.updatePlayStreamStrategy();
    }

    /**
     * Custom模式配置地址
     */
    private void applyCustomStreamModeConfig() {
        ZLog.d(TAG,  "applyCustomStreamModeConfig customStreamUrl: " + mLiveConfig.getCustomPublishStreamUrl());

        //设置custom目标
        mLiveMixStrategy.setCustomStreamTarget(mLiveConfig.getCustomPublishStreamUrl());
        // Mirrors the mix path for publishing: sets the custom target, then recomputes the publish
        // strategy.
        mLiveMixStrategy.updatePublishStreamStrategy();
    }

    /**
     * 强制更新拉流策略状态
     *
     * @param status
     */
    public void forceUpdatePlayStrategyStatus(ZegoLiveStreamStrategyStatus status) {
        mLiveMixStrategy.forceUpdatePlayStrategyStatus(status);
    }

    /**
     * 强制更新推流策略状态
     *
     * @param status
     */
    public void forceUpdatePublishStrategyStatus(ZegoLiveStreamStrategyStatus status) {
        mLiveMixStrategy.forceUpdatePublishStrategyStatus(status);
    }

    /**
     * 获取混流拉流目标
     *
     * @return {@link ZegoChatroomUser}
     */
    public ZegoChatroomUser getMixStreamUser() {
        ZLog.v(TAG, "getMixStreamUser()");
        // The mix target is a static user on the strategy class; judgeShouldMuteUserLive compares
        // against the same user.
        return ZegoChatroomUser.initWithZegoUser(ZegoChatroomLiveMixStrategy.userForMixTarget());
    }

    //------------ end 流混合配置 ------------

    //------------ start setting 设置自定义 token/透传消息 ------------

    /**
     * 设置用户推流相关额外信息
     *
     * @param extraInfo 额外信息
     */
    public void setLiveExtraInfo(String extraInfo) {
        ZLog.i(TAG,  "setLiveExtraInfo liveExtraInfo: %1$s, mZegoRoomManager: %2$s", extraInfo, mZegoRoomManager);
        if (mZegoRoomManager != null) {
            mZegoRoomManager.setLiveExtraInfo(extraInfo);
        }
    }

    /**
     * 设置自定义 token
     *
     * @param token 自定义 token
     */
    public void setCustomToken(String token) {
        ZLog.i(TAG,  "setCustomToken isEmpty: " + TextUtils.isEmpty(token));
        // Stored even without a manager; a manager created later receives it in
        // initializeManagerIfNeeded.
        mToken = token;
        if (mZegoRoomManager != null) {
            mZegoRoomManager.setCustomToken(token);
        }
    }

    /**
     * 设置是否自动重连房间
     *
     * @param enable 是否自动重连
     */
    public void setAutoReconnectRoom(boolean enable) {
        ZLog.i(TAG, "setAutoReconnectRoom: " + enable);
        // Also read by loginRoom, where a disabled reconnect makes a failed login reset per-room
        // state.
        isAutoReconnectRoom = enable;
        if (mZegoRoomManager != null) {
            mZegoRoomManager.setAutoReconnectRoom(enable);
        }
    }

    /**
     * 设置重连超时时间
     *
     * @param timeoutSec 超时时间，单位秒
     */
    public void setReconnectTimeoutSec(int timeoutSec) {
        ZLog.i(TAG, "setReconnectTimeoutSec: " + timeoutSec);
        mReconnectTimeoutSec = timeoutSec;
        if (mZegoRoomManager != null) {
            mZegoRoomManager.setReconnectTimeoutSec(timeoutSec);
        }
    }

    /**
     * 设置房间内用户状态更新回调，在应用配置时生效
     *
     * @param enable 是否允许房间内用户状态更新回调
     */
    public void setEnableUserStateUpdate(boolean enable) {
        // Only stored; it reaches the SDK through setRoomConfig when applyLocalConfig runs during
        // the next configuration.
        mEnableUserStateUpdate = enable;
    }

    /**
     * 发送房间弹幕信息
     *
     * @param content  消息内容
     * @param type     消息类型
     * @param sendMode 发送模式 0：普通房间消息 1：大房间消息
     * @param callback 发送房间弹幕信息回调
     */
    public void sendRoomMessage(final String content, final int type, final int sendMode, final ZegoChatroomSendRoomMessageCallback callback) {
        ZLog.i(TAG, "sendRoomMessage content: %1$s, type: %2$d, sendMode: %3$s, callback: %4$s, mZegoRoomManager: %4$s, isLogin: %5$b", content, type, sendMode, callback, mZegoRoomManager, isLogin());

        // Outside login the callback gets an error at once, synchronously, and nothing is sent.
        if (!isLogin()) {
            if (callback != null) {
                callback.onSendRoomMessage(ZegoChatroomErrorHelper.createResultCodeByIMErrorCode(10000105), null);
            }
            return;
        }

        // Shared by both send paths: results for another room are dropped without any callback,
        // and the SDK's message ID arrives as a string in both modes.
        final ZegoOnSendChatroomMessageBlock sendRoomMessageBlock = new ZegoOnSendChatroomMessageBlock() {
            @Override
            public void onSendRoomMessage(int errorCode, String roomID,  String messageID) {
                if (!isCurrentRoom(roomID)) {
                    return;
                }

                // The SDK result carries only the ID, so the reported message is rebuilt from the
                // arguments and the local user.
                boolean success = errorCode == 0;
                if (success) {
                    ZegoChatroomMessage chatroomMessage = new ZegoChatroomMessage();
                    chatroomMessage.mType = type;
                    chatroomMessage.mFromUser = sUser;
                    chatroomMessage.mContent = content;
                    chatroomMessage.mMessageID = messageID;
                    chatroomMessage.mSendMode = sendMode;

                    if (callback != null) {
                        callback.onSendRoomMessage(ResultCode.RESULT_CODE_SUCCESS, chatroomMessage);
                    }
                } else {
                    if (callback != null) {
                        callback.onSendRoomMessage(ZegoChatroomErrorHelper.createResultCodeByIMErrorCode(errorCode), null);
                    }
                }
            }
        };

        boolean result;
        // Mode 0 sends a normal room message and mode 1 a big-room message; any other mode counts
        // as refused and reports code -69906.
        switch (sendMode) {
            case 0:
                result = mZegoLiveRoom.sendRoomMessage(type, 0, content, new IZegoRoomMessageCallback() {
                    @Override
                    public void onSendRoomMessage(int errorCode, String roomID, long messageID) {
                        ZLog.d(TAG, "onSendRoomMessage errorCode: " + errorCode + ", roomID: " + roomID + ", messageID:" + messageID);
                        sendRoomMessageBlock.onSendRoomMessage(errorCode, roomID, "" + messageID);
                    }
                });
                break;
            case 1:
                result = mZegoLiveRoom.sendBigRoomMessage(type, 0, content, new IZegoBigRoomMessageCallback() {
                    @Override
                    public void onSendBigRoomMessage(int errorCode, String roomID, String messageID) {
                        ZLog.d(TAG, "onSendBigRoomMessage errorCode: " + errorCode + ", roomID: " + roomID + ", messageID:" + messageID);
                        sendRoomMessageBlock.onSendRoomMessage(errorCode, roomID, ""+ messageID);
                    }
                });
                break;
            default:
                //shouldNotOccur
                result = false;
                break;
        }

        // A false return means the SDK did not accept the send, and the caller gets the -69906
        // error synchronously.
        if (!result) {
            if (callback != null) {
                callback.onSendRoomMessage(ZegoChatroomErrorHelper.createResultCodeByIMErrorCode(-69906), null);
            }
        }
    }

    /**
     * 发送自定义命令给房间内的用户
     *
     * @param content              发送的命令
     * @param toUsers              发送给目标用户
     * @param customCmdCallback    发送自定义命令回调
     */
    public void sendCustomCommand(String content, ZegoChatroomUser[] toUsers, final ZegoChatroomSendCustomCmdCallback customCmdCallback) {
        ZLog.i(TAG, "sendCustomCommand content: %1$s, member: %2$s, callback: %3$s, mZegoRoomManager: %4$s", content, toUsers,  customCmdCallback, mZegoRoomManager);

        if (!isLogin()) {
            if (customCmdCallback != null) {
                customCmdCallback.onSendCustomCmd(ZegoRoomManagerErrorHelper.createResultCodeBySendCmdErrorCode(10000105));
            }
            return;
        }

        // A null or empty target list returns silently; the callback is not invoked.
        if (toUsers == null || toUsers.length == 0) {
            return;
        }

        ZegoUser[] zegoUsers = new ZegoUser[toUsers.length];
        for (int i = 0; i < toUsers.length; i++) {
            zegoUsers[i] = toUsers[i].toZegoUser();
        }

        mZegoRoomManager.sendCustomCommand(content, zegoUsers, new ZegoSendCustomCmdCallback() {
            @Override
            public void onSendCustomCmd(ResultCode resultCode) {
                if (customCmdCallback != null) {
                    customCmdCallback.onSendCustomCmd(resultCode);
                }
            }
        });
    }

    //------------ end setting 设置自定义 token/透传消息 ------------

    private void reset() {
        ZLog.d(TAG, "reset()");
        // Clears per-room state only; listeners, audio settings, token, reconnect options and the
        // login status survive for the next join.
        if (mMusicPlayer != null) {
            mMusicPlayer.stop();
        }

        mSeats = null;
        mLiveConfig = null;
        mInitialSeats = null;
        isWaitSeatsSyncForTakeSeat = false;
        isDefaultSeatsOnMic = false;
        isSeatSyncError = false;

        isRunGroupOperation = false;
        mBusinessOperations = null;
        mGroupCallbacks = null;

        // Clearing the roster means the next full user list reports every present user as joined.
        mCurrentUserSet.clear();

        // Cancels a pending seat re-sync so it cannot fire for a room already left.
        releaseHandlerMessage();
    }

    //----------- start grouping seat operation 批量麦位相关操作 -------------
    /**
     * 在同一事务块里运行座位命令的系列操作处理机制，实时通信将通知所有用户座位更新信息
     *
     * @param groupBlock 连续命令块，执行期间调用的麦位操作会被收集后一并提交
     * @param seatUpdateCallback 操作完成事件通知
     *
     * {@link ZegoOperationGroupBlock}
     * {@link ZegoSeatUpdateCallback}
     */
    public void runSeatOperationGroup(@NonNull ZegoOperationGroupBlock groupBlock, ZegoSeatUpdateCallback seatUpdateCallback) {
        ZLog.i(TAG, "runSeatOperationGroup groupBlock: %1$s, seatUpdateCallback %2$s", groupBlock, seatUpdateCallback);

        // The flag turns each seat method called by the block into a collector; the block runs
        // synchronously before anything is submitted.
        isRunGroupOperation = true;

        mBusinessOperations = new ArrayList<>();
        mGroupCallbacks = new ArrayList<>();
        //start ext operation block
        groupBlock.execute();
        //end ext operation block

        addBusinessOperation(null, seatUpdateCallback);

        // All collected callbacks share one result: a group of takeSeat, muteSeat and the group
        // callback yields three calls with the same ResultCode. takeSeat adds its wrapper, so its
        // pending flag is also cleared then.
        final List<ZegoSeatUpdateCallback> callbacks = Collections.unmodifiableList(mGroupCallbacks);
        // One state write carries every operation, so the group is all or nothing: one invalid
        // meta operation makes the generator throw and none are applied.
        if (isLogin()) {
            updateSeatsWithOperations(mBusinessOperations, new ZegoSeatUpdateCallback() {
                @Override
                public void onCompletion(ResultCode resultCode) {
                    for (ZegoSeatUpdateCallback zegoSeatUpdateCallback : callbacks) {
                        zegoSeatUpdateCallback.onCompletion(resultCode);
                    }
                }
            });
        } else {
            ZLog.e(TAG, "call runSeatOperationGroup but not login complement");
            ResultCode resultCode = ZegoStateSyncErrorHelper.createSetStateResultCode(10000105);
            for (ZegoSeatUpdateCallback zegoSeatUpdateCallback : callbacks) {
                zegoSeatUpdateCallback.onCompletion(resultCode);
            }
        }

        // Cleared right after submission; the asynchronous completion uses the captured list, not
        // these fields.
        isRunGroupOperation = false;
        mBusinessOperations = null;
        mGroupCallbacks = null;
    }

    /**
     * 运行麦位操作命令组块，如果在登陆频道前请求的话，会等到登陆频道完成后再执行该命令，实时通信将通知所有用户座位更新信息
     *
     * @param groupBlock 连续命令块
     * @param seatUpdateCallback 操作完成事件通知
     *
     * {@link ZegoOperationGroupBlock}
     * {@link ZegoSeatUpdateCallback}
     *
     * @see #runSeatOperationGroup
     */
    public void safeRunSeatOperationGroup(
      @NonNull final ZegoOperationGroupBlock groupBlock,
      final ZegoSeatUpdateCallback seatUpdateCallback
    ) {
        // Queued groups run when the login machine reaches status 2 and are discarded without any
        // callback if it returns to 0 first.
        if (isLogin()) {
            runSeatOperationGroup(groupBlock, seatUpdateCallback);
        } else {
            safeOperations.add(() -> runSeatOperationGroup(groupBlock, seatUpdateCallback));
        }
    }

    //----------- end grouping seat operation 批量麦位相关操作-------------

    @Override
    public void onAutoReconnectStop(int stopReason) {
        ZLog.d(TAG,  "onAutoReconnectStop stopReason: " + ZegoChatroomReconnectStopReason.getReconnectStopReasonString(stopReason) + ", isSeatSyncError: " + isSeatSyncError);
        // A seat-sync failure overrides the reported reason with 4, and only once, because the
        // flag is cleared here.
        if (isSeatSyncError) {
            isSeatSyncError = false;
            stopReason = 4;
        }

        final int finalStopReason = stopReason;
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoChatroomCallback callback: mZegoChatroomCallbacks) {
                    callback.onAutoReconnectStop(finalStopReason);
                }
                // Reason 1 keeps per-room state; any other reason resets it after listeners have
                // been told, on the main thread.
                if (finalStopReason != 1) {
                    reset();
                }
            }
        });
    }

    @Override
    public void onAVEngineStop() {
        ZLog.d(TAG, "onAVEngineStop");
        // Forwarded on the calling thread, unlike most notifications here, which are posted to the
        // main handler.
        for (ZegoChatroomCallback callback: mZegoChatroomCallbacks) {
            callback.onAVEngineStop();
        }
    }

    @Override
    public void onRecvCustomCommand(ZegoUser fromUser, String content) {
        ZLog.d(TAG, "onRecvCustomCommand fromUser: %1$s, content: %2$s", fromUser, content);
        // Listeners receive the content first and the sender second, converted to a chatroom user.
        for (ZegoChatroomCMDCallback callback: mZegoChatroomCMDCallbacks) {
            callback.onRecvCustomCommand(content, ZegoChatroomUser.initWithZegoUser(fromUser));
        }
    }

    @Override
    public void onRecvMediaSideInfo(ZegoUser fromUser, byte[] data) {
        // Packet layout matches sendMediaSideInfoInner: a leading int type tag followed by the
        // payload; the helper methods read both from the same buffer.
        ByteBuffer bb = ByteBuffer.wrap(data);
        int type = MediaSideInfoPacketHelper.getIntFrom(bb, data.length);
        ZLog.v(TAG, "onRecvMediaSideInfo type: " + type);
        byte[] mediaData = MediaSideInfoPacketHelper.unpackData(bb, data.length);

        // Sound-level packets are used only in custom play mode, the same mode in which
        // onGetSoundLevel stops forwarding local levels, so levels then come from these packets.
        if (type == ZEGO_CHATROOM_MEDIA_SIDE_INFO_TYPE_MIX_STREAM_SOUND_LEVEL && mLiveMixStrategy.isPlayCustomStreamMode()) {
            onRecvMixStreamSoundLevelContent(mediaData);
        }
    }

    private void onRecvMixStreamSoundLevelContent(byte[] content) {
        try {
            // Bytes are decoded with the platform default charset, matching getBytes() in
            // sendCaptureSoundLevel.
            final String strContent = new String(content);

            ZLog.v(TAG, "onRecvMixStreamSoundLevelContent strContent: " + strContent);

            // A payload {"i":"u1","s":35.5} yields uid u1 and level 35.5; a missing key or bad
            // JSON throws and is only logged below.
            JSONObject jsonObject = new JSONObject(strContent);
            String uid = jsonObject.getString(ZEGO_CHATROOM_MIX_STREAM_SOUND_LEVEL_UID_KEY);
            final double sound = jsonObject.getDouble(ZEGO_CHATROOM_MIX_STREAM_CAPTURE_SOUND_LEVEL_KEY);

            // A placeholder built from the uid; the lookup relies on ZegoChatroomUser.equals
            // matching it to the seated user, and a name is set because the lookup rejects invalid
            // users.
            ZegoChatroomUser fakeUser = new ZegoChatroomUser();
            fakeUser.userID = uid;
            fakeUser.userName = "fakeUser";

            final ZegoChatroomSeat seat = getSeatFromSeatsForUser(mSeats, fakeUser);
            final boolean isOnMic = seat != null;

            ZLog.v(TAG, "onRecvMixStreamSoundLevelContent onGetSoundLevel seat: %1$s, soundLevel: %2$.2f, isOnMic: %3$b", seat, (float) sound, isOnMic);

            if (isOnMic) {
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (ZegoChatroomCallback callback: mZegoChatroomCallbacks) {
                            // Listeners receive the seated user object, not the placeholder, and
                            // only users on a seat are reported.
                            callback.onSoundLevelUpdate(seat.mZegoUser, (float) sound);
                        }
                    }
                });
            }
        } catch (Exception e) {
            ZLog.v(TAG, "onRecvMixStreamSoundLevelContent e: " + e);
        }
    }

    @Override
    public void onExtraInfoUpdate(ZegoUser zegoUser, String extraInExtraInfo) {
        ZegoChatroomUser user = ZegoChatroomUser.initWithZegoUser(zegoUser);
        // Extra info is reported only for seated users and runs on the calling thread.
        final ZegoChatroomSeat seat = getSeatFromSeatsForUser(mSeats, user);
        final boolean isOnMic = seat != null;

        ZLog.d(TAG, "onExtraInfoUpdate user: %1$s, extraInfo: %2$s, isOnMic: %3$b", user, extraInExtraInfo, isOnMic);

        if (isOnMic) {
            for (ZegoChatroomCallback callback: mZegoChatroomCallbacks) {
                callback.onLiveExtraInfoUpdate(user, extraInExtraInfo);
            }
        }
    }

    @Override
    public void onGetSoundLevel(ZegoUser zegoUser, final float sound) {
        final ZegoChatroomUser user = ZegoChatroomUser.initWithZegoUser(zegoUser);
        final ZegoChatroomSeat seat = getSeatFromSeatsForUser(mSeats, user);
        final boolean isOnMic = seat != null;

        // While seated, each local level reading is also broadcast as a side-info packet, so
        // clients in custom play mode still get this user's level.
        if (sUser.equals(user) && isOnMic) {
            sendCaptureSoundLevel(sound);
        }

        // In custom play mode local level callbacks stop here; listeners get levels through
        // onRecvMixStreamSoundLevelContent instead.
        if (mLiveMixStrategy.isPlayCustomStreamMode()) {
            return;
        }

        ZLog.v(TAG, "onGetSoundLevel user: %1$s, soundLevel: %2$.2f, isOnMic: %3$b", user, sound, isOnMic);

        if (isOnMic) {
            for (ZegoChatroomCallback callback: mZegoChatroomCallbacks) {
                callback.onSoundLevelUpdate(user, sound);
            }
        }
    }

    private void sendCaptureSoundLevel(float sound) {
        ZLog.v(TAG, "sendCaptureSoundLevel captureSoundLevel: " + sound + "sUser: " + sUser);

        JSONObject jsonObject = new JSONObject();
        try {
            // Produces a payload such as {"i":"u1","s":42.0}, read back by
            // onRecvMixStreamSoundLevelContent under the same keys.
            jsonObject.put(ZEGO_CHATROOM_MIX_STREAM_SOUND_LEVEL_UID_KEY, sUser.userID);
            jsonObject.put(ZEGO_CHATROOM_MIX_STREAM_CAPTURE_SOUND_LEVEL_KEY, sound);

            byte[] data = jsonObject.toString().getBytes();

            sendMediaSideInfoInner(data, ZEGO_CHATROOM_MEDIA_SIDE_INFO_TYPE_MIX_STREAM_SOUND_LEVEL);
        } catch (JSONException e) {
            ZLog.e(TAG, "onCaptureSoundLevelUpdate " + e);
        }
    }

    private void sendMediaSideInfo(byte[] data) {
        sendMediaSideInfoInner(data, ZEGO_CHATROOM_MEDIA_SIDE_INFO_TYPE_CUSTOM);
    }

    private void sendMediaSideInfoInner(byte[] mediaData, int type) {
        // Outside login the packet is dropped with only a warning.
        if (!isLogin()) {
            ZLog.w(TAG, "sendMediaSideInfoInner isLogin() false!!");
            return;
        }

        byte[] typeBytes = MediaSideInfoPacketHelper.intToBytesBig(type);

        // The buffer is sized to exactly tag plus payload, so array() below returns just these
        // bytes; flip does not change the backing array.
        ByteBuffer bb = ByteBuffer.allocate(typeBytes.length + mediaData.length);
        bb.put(typeBytes);
        bb.put(mediaData);
        bb.flip();

        mZegoRoomManager.sendMediaSideInfo(bb.array());
    }

    @Override
    public void onLiveQualityUpdate(ZegoUser zegoUser, ZegoUserLiveQuality quality) {
        final ZegoChatroomUser user = ZegoChatroomUser.initWithZegoUser(zegoUser);
        final ZegoChatroomSeat seat = getSeatFromSeatsForUser(mSeats, user);
        final boolean isOnMic = seat != null;

        ZLog.v(TAG, "onLiveQualityUpdate user: %1$s, quality: %2$s, isOnMic: %3$b", user, quality, isOnMic);

        // Seated users get regular quality updates; unseated ones, such as the mix-stream user,
        // are reported as custom quality only in custom play mode, and otherwise dropped.
        if (isOnMic) {
            for (ZegoChatroomCallback callback : mZegoChatroomCallbacks) {
                callback.onLiveQualityUpdate(user, quality);
            }
        } else if (mLiveMixStrategy.isPlayCustomStreamMode()) {
            for (ZegoChatroomCallback callback: mZegoChatroomCallbacks) {
                callback.onLiveCustomQualityUpdate(user, quality);
            }
        }
    }

    @Override
    public void onLiveStatusChange(ZegoUser zegoUser, final int liveStatus, ResultCode resultCode) {
        final ZegoChatroomUser user = ZegoChatroomUser.initWithZegoUser(zegoUser);
        final ZegoChatroomSeat seat = getSeatFromSeatsForUser(mSeats, user);
        final boolean isOnMic = seat != null;

        ZLog.d(TAG, "onLiveStatusChange user: %1$s, liveStatus: %2$d, errorCode: %3$s, isOnMic: %4$b", user, liveStatus, resultCode, isOnMic);

        // Only seated users are reported, posted to the main thread.
        if (isOnMic) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZegoChatroomCallback callback : mZegoChatroomCallbacks) {
                        callback.onLiveStatusUpdate(user, liveStatus);
                    }
                }
            });
        }
    }

    @Override
    public void onLoginEventOccur(final int event, final int status, final ResultCode resultCode) {
        ZLog.d(TAG, "onLoginEventOccur event: %1$s, status: %2$s, errorCode: %3$s, mSeats: %4$s", ZegoChatroomLoginEvent.getLoginEventString(event), ZegoChatroomLoginStatus.getLoginStatusString(status), resultCode, mSeats);

        // The status is updated before the seat sync starts: event 1 moves 1 to 4 and is hidden
        // from listeners until the sync finishes.
        updateLoginStatusWithLoginEvent(event, resultCode);

        if (event == 1) { //登录成功后同步麦位
            syncSeatUpdateInfo(new CompletionCallback() {
                @Override
                public void onCompletion(boolean result) {
                    if (result) {
                        // Event 8 moves 4 to 2 and is reported to listeners as event 1, so joins
                        // look complete only after seats are synced.
                        updateLoginStatusWithLoginEvent(8, ResultCode.RESULT_CODE_SUCCESS);
                        if (mZegoRoomManager != null) {
                            // If the room manager dropped to its status 3 during the sync, event 4
                            // moves 2 to 3 at once, with temporary-broken reason 0.
                            if (mZegoRoomManager.getLoginStatus() == 3) {
                                updateLoginStatusWithLoginEvent(4, ZegoRoomManagerErrorHelper.createResultCodeByRoomTempBrokenReason(0));
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onStateUpdate(final String type, String state) {
        ZLog.d(TAG,  "onStateUpdate stateType: %1$s, state: %2$s", type, state);

        // Only the seat state is handled; other state types are ignored.
        if (SEATS_RELIABLE_MESSAGE_TYPE.equals(type)) {
            parseAndSetSeatInfo(state);
        }
    }

    /**
     * 音频设备模式变化时释放并重新创建 {@link LocalZegoLiveRoom}
     *
     * @param audioDeviceMode 音频设备模式
     */
    private void setupAudioDeviceModeIfNeeded(int audioDeviceMode) {
        // An unchanged mode keeps the current live room and managers.
        if (mAudioDeviceMode == audioDeviceMode) {
            return;
        }

        ZLog.d(TAG, "setupAudioDeviceModeIfNeeded() audioDeviceMode has change so releaseZegoLiveRoom and manager");
        // Releasing first drops the managers and un-initializes the SDK; the static mode must be
        // set before the new live room is constructed so that it applies.
        releaseZegoLiveRoom();
        LocalZegoLiveRoom.setAudioDeviceMode(audioDeviceMode);
        mZegoLiveRoom = new LocalZegoLiveRoom();

        mAudioDeviceMode = audioDeviceMode;
    }

    /**
     * 实例化时调用，设置默认音频设备模式
     */
    private void preInitSDKConfig() {
        // Mode 2 is the default requested at construction; joinChatroom may switch it per config.
        setupAudioDeviceModeIfNeeded(2);
    }

    private void updateLoginStatusWithLoginEvent(int loginEvent, ResultCode resultCode) {
        ZLog.d(TAG, "updateLoginStatusWithLoginEvent begin currentLoginStatus: %1$s, loginEvent: %2$s, resultCode: %3$s", ZegoChatroomLoginStatus.getLoginStatusString(mChatroomLoginStatus), ZegoChatroomLoginEvent.getLoginEventString(loginEvent), resultCode);

        // Computes the next status from the current one. A normal join runs 0 to 1 (event 0), 1 to
        // 4 (event 1, silent), 4 to 2 (event 8). Login failure goes 1 to 0 (event 2); seat-sync
        // failure 4 to 0 (event 9).
        int currentLoginStatus = mChatroomLoginStatus;

        switch (mChatroomLoginStatus) {
            // From 0 only event 0 advances; events 2, 3, 8 and 9 are accepted silently and any
            // other event is logged and ignored.
            case 0:
                switch (loginEvent) {
                    case 0:
                        currentLoginStatus = 1;
                        break;
                    case 2:
                    case 3:
                    case 8:
                    case 9:
                        break;
                    default:
                        ZLog.w(TAG, "updateLoginStatusWithLoginEvent status error!! mChatroomLoginStatus = " + mChatroomLoginStatus + " loginEvent = " + loginEvent);
                        break;
                }
                break;
            case 1:
                switch (loginEvent) {
                    case 0:
                        break;
                    case 1:
                        currentLoginStatus = 4;
                        break;
                    case 2:
                    case 3:
                        currentLoginStatus = 0;
                        break;
                    default:
                        ZLog.w(TAG, "updateLoginStatusWithLoginEvent status error!! mChatroomLoginStatus = " + mChatroomLoginStatus + " loginEvent = " + loginEvent);
                        break;
                }
                break;
            // From 2, events 3, 6 and 7 end at 0 and event 4 moves to 3; other events leave the
            // status unchanged.
            case 2:
                switch (loginEvent) {
                    case 3:
                    case 6:
                    case 7:
                        currentLoginStatus = 0;
                        break;
                    case 4:
                        currentLoginStatus = 3;
                        break;
                    default:
                        ZLog.w(TAG, "updateLoginStatusWithLoginEvent status error!! mChatroomLoginStatus = " + mChatroomLoginStatus + " loginEvent = " + loginEvent);
                        break;
                }
                break;
            // From 3, event 5 returns to 2, a repeated event 4 stays at 3, and events 3, 6 and 7
            // end at 0.
            case 3:
                switch (loginEvent) {
                    case 3:
                    case 6:
                    case 7:
                        currentLoginStatus = 0;
                        break;
                    case 4:
                        break;
                    case 5:
                        currentLoginStatus = 2;
                        break;
                    default:
                        ZLog.w(TAG, "updateLoginStatusWithLoginEvent status error!! mChatroomLoginStatus = " + mChatroomLoginStatus + " loginEvent = " + loginEvent);
                        break;
                }
                break;
            // From 4, event 8 completes to 2 and event 9 joins 3, 6 and 7 in returning to 0;
            // events 4 and 5 change nothing.
            case 4:
                switch (loginEvent) {
                    case 3:
                    case 6:
                    case 7:
                    case 9:
                        currentLoginStatus = 0;
                        break;
                    case 4:
                    case 5:
                        break;
                    case 8:
                        currentLoginStatus = 2;
                        break;
                    default:
                        ZLog.w(TAG, "updateLoginStatusWithLoginEvent status error!! mChatroomLoginStatus = " + mChatroomLoginStatus + " loginEvent = " + loginEvent);
                        break;
                }
                break;
        }

        ZLog.d(TAG, "updateLoginStatusWithLoginEvent end currentLoginStatus: %1$s, loginEvent: %2$s, resultCode: %3$s", ZegoChatroomLoginStatus.getLoginStatusString(currentLoginStatus), ZegoChatroomLoginEvent.getLoginEventString(loginEvent), resultCode);

        // An unchanged status sends no notification and leaves queued operations alone.
        if (currentLoginStatus == mChatroomLoginStatus) return;

        mChatroomLoginStatus = currentLoginStatus;

        //登录成功后同步麦位期间不通知外部
        if (currentLoginStatus == 4) return;

        // Events 8 and 9 are internal seat-sync results; listeners see them as events 1 and 2.
        int convertEvent = loginEvent;
        if (8 == loginEvent) {
            convertEvent = 1;
        } else if (9 == loginEvent) {
            convertEvent = 2;
        }

        final int callbackLoginEvent = convertEvent;
        final int callbackLoginStatus = currentLoginStatus;

        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoChatroomCallback callback : mZegoChatroomCallbacks) {
                    callback.onLoginEventOccur(callbackLoginEvent, callbackLoginStatus, resultCode);
                }
            }
        });

        // Runs after the notification is posted: status 2 runs the queued groups and status 0
        // discards them.
        onExecutePreLoginOperation(currentLoginStatus);
    }

    /**
     * 登录完成时执行暂存的操作，退出时清空
     *
     * @param status {@link ZegoChatroomLoginStatus}
     */
    private void onExecutePreLoginOperation(int status) {
        switch (status) {
            case 2:
                if (safeOperations.isEmpty()) {
                    return;
                }

                // Iterates a copy and removes each operation after it runs, so the original list
                // is never changed while it is being iterated.
                List<Runnable> operations = new ArrayList<>(safeOperations);
                for (Runnable operation: operations) {
                    operation.run();
                    safeOperations.remove(operation);
                }
                break;
            case 0:
                // Discarded operations never invoke their callbacks.
                safeOperations.clear();
                break;
        }
    }

    @UiThread
    private void updateSeatsWithOperation(final ZegoChatroomSeatBusinessOperation businessOperation, final ZegoSeatUpdateCallback seatUpdateCallback) {
        ZLog.d(TAG, "updateSeatsWithOperation operation: %1$s, callback: %2$s", businessOperation, seatUpdateCallback);

        // A null operation gives an empty list; if mSeats matches the stored state, the generator
        // then reports code 1000, which becomes success.
        List<ZegoChatroomSeatBusinessOperation> list = new ArrayList<>();
        if (businessOperation != null) {
            list.add(businessOperation);
        }
        updateSeatsWithOperations(list, seatUpdateCallback);
    }

    private boolean judgeMuteOperationIsValidForSeats(ZegoChatroomSeatMuteMetaOperation operation, List<ZegoChatroomSeat> seats) {
        // Mute is allowed on any seat whose businessCase is not 0, the same value isSeatsValid
        // rejects.
        return seats.get(operation.mIndex).businessCase() != 0;
    }

    private boolean judgeCloseOperationIsValidForSeats(ZegoChatroomSeatCloseMetaOperation operation, List<ZegoChatroomSeat> seats) {
        ZegoChatroomSeat seat = seats.get(operation.mIndex);

        // Cases 1 and 2 accept both close and open; case 3 accepts only opening; any other case
        // rejects.
        switch (seat.businessCase()) {
            case 1:
            case 2:
                return true;
            case 3:
                return !operation.isClose;
        }
        return false;
    }

    private boolean judgePublishOperationIsValidForSeats(ZegoChatroomSeatPublishMetaOperation operation, List<ZegoChatroomSeat> seats) {
        ZegoChatroomUser chatroomUser = operation.mUser;
        ZegoChatroomSeat seatForChatroomUser = getSeatFromSeatsForUser(seats, chatroomUser);
        ZegoChatroomSeat seat = seats.get(operation.mIndex);

        // A user already seated elsewhere cannot publish to another index, so a move must first
        // blank the old seat in the same group.
        if (seatForChatroomUser != null) { //判断用户是否已在麦位上
            if (!seatForChatroomUser.equals(seat)) { //已在其他麦位上
                return false;
            }
        }

        // Case 1 accepts; case 3 accepts only when the seat already holds this same user, for
        // example repeating a take on one's own seat.
        switch (seat.businessCase()) {
            case 1:
                return true;
            case 3:
                return seat.mZegoUser.equals(operation.mUser);
        }
        return false;
    }

    private boolean judgeBlankOperationIsValidForSeats(ZegoChatroomSeatBlankMetaOperation operation, List<ZegoChatroomSeat> seats) {
        // With a valid user the index is not checked, because the seat is found by user when the
        // operation is applied.
        if (operation.mUser != null && operation.mUser.isValid()) { //指定用户时按用户处理
            return true;
        }
        return seats.get(operation.mIndex).businessCase() != 0;
    }

    /**
     * 判断是否能够正确操作
     *
     * @param metaOperation {@link ZegoChatroomSeatMetaOperation}
     * @param copySeats {@link ZegoChatroomSeat} 后的列表
     */
    private boolean judgeOperationIsValidForSeats(ZegoChatroomSeatMetaOperation metaOperation, List<ZegoChatroomSeat> copySeats) {
        ZLog.v(TAG, "judgeOperationIsValidForSeats operation: %1$s, copySeats: %2$s", metaOperation, copySeats);

        if (!metaOperation.isValid()) {
            return false;
        }

        // An index at or past the end rejects the operation before any per-type check reads the
        // list.
        if (metaOperation.mIndex >= copySeats.size()) { //过界判定
            return false;
        }

        boolean isValid = false;
        // Type numbers pick the per-type check; the instanceof guards make a mismatched class
        // invalid, and unknown types are invalid too.
        switch (metaOperation.mType) {
            case 1:
                ZegoChatroomSeatBlankMetaOperation blankMetaOperation = null;
                if (metaOperation instanceof ZegoChatroomSeatBlankMetaOperation) {
                    blankMetaOperation = (ZegoChatroomSeatBlankMetaOperation) metaOperation;
                    isValid = judgeBlankOperationIsValidForSeats(blankMetaOperation, copySeats);
                }
                break;
            case 2:
                ZegoChatroomSeatCloseMetaOperation closeMetaOperation = null;
                if (metaOperation instanceof ZegoChatroomSeatCloseMetaOperation) {
                    closeMetaOperation = (ZegoChatroomSeatCloseMetaOperation) metaOperation;
                    isValid = judgeCloseOperationIsValidForSeats(closeMetaOperation, copySeats);
                }
                break;
            case 3:
                ZegoChatroomSeatPublishMetaOperation publishMetaOperation = null;
                if (metaOperation instanceof ZegoChatroomSeatPublishMetaOperation) {
                    publishMetaOperation = (ZegoChatroomSeatPublishMetaOperation) metaOperation;
                    isValid = judgePublishOperationIsValidForSeats(publishMetaOperation, copySeats);
                }
                break;
            case 4:
                ZegoChatroomSeatMuteMetaOperation muteMetaOperation = null;
                if (metaOperation instanceof ZegoChatroomSeatMuteMetaOperation) {
                    muteMetaOperation = (ZegoChatroomSeatMuteMetaOperation) metaOperation;
                    isValid = judgeMuteOperationIsValidForSeats(muteMetaOperation, copySeats);
                }
                break;
            default:
                break;
        }
        return isValid;
    }

    /**
     * 根据 metaOperation 的 index 对 seats 赋值
     *
     * @param metaOperation {@link ZegoChatroomSeatPublishMetaOperation}
     * @param copySeats 复制后的需要修改数据的 {@link ZegoChatroomSeat} 列表
     */
    private void transformSeatStatusWithPublishOperation(ZegoChatroomSeatPublishMetaOperation metaOperation, List<ZegoChatroomSeat> copySeats) {
        //给操作目标 index 赋值 发起人用户属性
        ZegoChatroomSeat seat = copySeats.get(metaOperation.mIndex);

        // Status 1 is what isSeatsValid counts as an occupied seat; the seat's mute flag is left
        // unchanged.
        seat.mStatus = 1;
        seat.mZegoUser = metaOperation.mUser;
    }

    /**
     * 根据 metaOperation 的 index 对 seats 赋值
     *
     * @param metaOperation {@link ZegoChatroomSeatBlankMetaOperation}
     * @param copySeats 复制后的需要修改数据的 {@link ZegoChatroomSeat} 列表
     */
    private void transformSeatStatusWithBlankOperation(ZegoChatroomSeatBlankMetaOperation metaOperation, List<ZegoChatroomSeat> copySeats) {
        ZegoChatroomSeat seat = null;

        //优先按照user去转换属性
        if (metaOperation.mUser != null && metaOperation.mUser.isValid()) {
            // A valid user is located by user, ignoring the given index, so leaveSeat and kickOut
            // need no index.
            seat = getSeatFromSeatsForUser(copySeats, metaOperation.mUser);
        } else {
            seat = copySeats.get(metaOperation.mIndex);
        }

        // A user on no seat gives index -1 and no change; the caller then records -1 as fromIndex.
        if (seat == null) {
            metaOperation.mIndex = -1;
            return;
        }

        // The real index is written back into the operation so the caller can record where the
        // user left from.
        if (metaOperation.mUser != null) {
            metaOperation.mIndex = copySeats.indexOf(seat);
        }

        // The seat's mute flag is kept, so a muted seat stays muted for the next occupant.
        seat.mStatus = 0;
        seat.mZegoUser = null;
    }

    /**
     * 根据 metaOperation 的 index 对 seats 赋值
     *
     * @param metaOperation {@link ZegoChatroomSeatCloseMetaOperation}
     * @param copySeats 复制后的需要修改数据的 {@link ZegoChatroomSeat} 列表
     */
    private void transformSeatStatusWithCloseOperation(ZegoChatroomSeatCloseMetaOperation metaOperation, List<ZegoChatroomSeat> copySeats) {
        ZegoChatroomSeat seat = copySeats.get(metaOperation.mIndex);
        // Closing sets status 2 and opening sets 0; the user field is not touched.
        seat.mStatus = metaOperation.isClose ? 2 : 0;
    }

    /**
     * 根据 metaOperation 的 index 对 seats 赋值
     *
     * @param metaOperation {@link ZegoChatroomSeatMuteMetaOperation}
     * @param copySeats 复制后的需要修改数据的 {@link ZegoChatroomSeat} 列表
     */
    private void transformSeatStatusWithMuteOperation(ZegoChatroomSeatMuteMetaOperation metaOperation, List<ZegoChatroomSeat> copySeats) {
        ZegoChatroomSeat seat = copySeats.get(metaOperation.mIndex);
        seat.isMute = metaOperation.isMute;
    }

    /**
     * 根据 metaOperation 的 index 对 seats 赋值
     *
     * @param metaOperation {@link ZegoChatroomSeatMetaOperation}
     * @param copySeats 复制后的需要修改数据的 {@link ZegoChatroomSeat} 列表
     */
    private void transformSeatStatusWithOperation(ZegoChatroomSeatMetaOperation metaOperation, List<ZegoChatroomSeat> copySeats) {
        // The casts rely on the same type numbering that judgeOperationIsValidForSeats checks with
        // instanceof.
        switch (metaOperation.mType) {
            case 0:
                throw new IllegalStateException("operation.mType == None!!");
            case 2:
                transformSeatStatusWithCloseOperation((ZegoChatroomSeatCloseMetaOperation) metaOperation, copySeats);
                break;
            case 1:
                transformSeatStatusWithBlankOperation((ZegoChatroomSeatBlankMetaOperation) metaOperation, copySeats);
                break;
            case 4:
                transformSeatStatusWithMuteOperation((ZegoChatroomSeatMuteMetaOperation) metaOperation, copySeats);
                break;
            case 3:
                transformSeatStatusWithPublishOperation((ZegoChatroomSeatPublishMetaOperation) metaOperation, copySeats);
                break;
            default:
                break;
        }
    }

    @UiThread
    private void updateSeatsWithOperations(@NonNull final List<ZegoChatroomSeatBusinessOperation> operations, final ZegoSeatUpdateCallback seatUpdateCallback) {
        ZLog.d(TAG, "updateSeatsWithOperations operations: %1$s, callback: %2$s", operations, seatUpdateCallback);

        mZegoStateSyncManager.setStateWithStateGenerator(SEATS_RELIABLE_MESSAGE_TYPE, new StateGenerator() {
            @Override
            public String operation(@Nullable String currentState) throws StateGeneratorException {
                ZLog.d(TAG, "updateSeatsWithOperations operation currentState: %1$s, operations: %2$s", currentState, operations);

                // No stored state means the seats were never initialized; the generator fails with
                // code 4.
                if (currentState == null) {
                    throw new StateGeneratorException(4, "TextUtils.isEmpty(currentState) == true ?? 不该出现这种情况，请确认调用此方法的时机。");
                }

                ZegoChatroomSeatUpdateInfo seatUpdateInfo = ZegoChatroomSeatUpdateInfo.infoFromJsonString(currentState);

                if (seatUpdateInfo == null) { //不该走到
                    throw new StateGeneratorException(1001, "info == null，请查看日志确定问题！");
                }

                // Works on a fresh parse of the stored state, so mSeats stays untouched until the
                // write is echoed back.
                List<ZegoChatroomSeat> copySeats = seatUpdateInfo.mSeats;

                // Operations run in order, each checked against the result of the ones before it,
                // so leaving one seat and taking another in one group validates correctly.
                for (ZegoChatroomSeatBusinessOperation businessOperation: operations) {
                    List<ZegoChatroomSeatMetaOperation> metaOperations = businessOperation.getMetaOperations();

                    for (ZegoChatroomSeatMetaOperation metaOperation: metaOperations) {
                        // One invalid meta operation aborts the whole write with code 1003.
                        if (!metaOperation.isValid()) {
                            ZLog.d(TAG, "metaOperation.isValid() == false, metaOperation: " + metaOperation);
                            throw new StateGeneratorException(1003, "metaOperation.isValid() == false");
                        }

                        boolean isOperationIsValidForSeats = judgeOperationIsValidForSeats(metaOperation, copySeats);
                        if (!isOperationIsValidForSeats) {
                            ZLog.d(TAG, "judgeOperationIsValidForSeats == false, metaOperation: %1$s, copySeats: %2$s", metaOperation, copySeats);
                            throw new StateGeneratorException(1003, "OperationIsValidForSeats() == false");
                        }

                        //赋值
                        transformSeatStatusWithOperation(metaOperation, copySeats);

                        // For leave, change and kick, the blank step's resolved index becomes the
                        // business operation's fromIndex before the operations are serialized
                        // below; receivers read it through getFromIndex.
                        if (metaOperation.mType == 1) { //下麦、换麦、踢人时记录离开的麦位 index
                            if (businessOperation.getOperationType() == 1 || businessOperation.getOperationType() == 2 || businessOperation.getOperationType() == 4) {
                                businessOperation.setFromIndex(metaOperation.mIndex);
                            }
                        }
                    }
                }

                // An update that changes nothing is not written; code 1000 is mapped to success in
                // the completion below.
                boolean isTheSameSeats = ZegoChatroomSeat.isTheSameSeats(copySeats, mSeats);
                if (isTheSameSeats) {
                    throw new StateGeneratorException(1000, "is the same seats, operation has no effect");
                }

                // The local user is recorded as author, which receivers use as mFromUser in
                // analyzeOperationWithInfo.
                String updateInfoJsonString = ZegoChatroomSeatUpdateInfo.infoWithOperationGroup(operations, sUser, copySeats).jsonString();

                ZLog.d(TAG, "updateSeatsWithOperations setStateWithStateGenerator operation updateInfoJsonString: " + updateInfoJsonString);

                if (TextUtils.isEmpty(updateInfoJsonString)) {
                    throw new StateGeneratorException(1001, "TextUtils.isEmpty(updateInfoJsonString) == true，请查看日志确定问题");
                }
                return updateInfoJsonString;
            }
        }, new ZegoSetStateCallback() {
            @UiThread
            @Override
            public void onSetState(ResultCode resultCode) {
                ZLog.d(TAG, "updateSeatsWithOperations onSetState resultCode: " + resultCode);

                // Code 1000 becomes success with the same message; codes 1003 and 1001 collapse
                // into the helper's code 4.
                if (resultCode.getCode() == 1000) { //麦位无变化视为成功
                    resultCode = new ResultCode(0, resultCode.getMsg());
                } else if (resultCode.getCode() == 1003
                        || resultCode.getCode() == 1001) {
                    resultCode = ZegoStateSyncErrorHelper.createSetStateResultCode(4);
                }

                final ResultCode callbackResultCode = resultCode;
                // The result is posted to the main thread, so even the group path's shared
                // callbacks run there.
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (seatUpdateCallback != null) {
                            seatUpdateCallback.onCompletion(callbackResultCode);
                        }
                    }
                });
            }
        });
    }

    private void parseAndSetSeatInfo(String currentState) {
        // Both a null state and a parse failure are only logged; seats and listeners stay
        // unchanged.
        if (currentState == null) { //不应该会出现这种情况
            ZLog.e(TAG,  "TextUtils.isEmpty(currentState) == true ?? 不该出现这种情况，请确认调用此方法的时机。");
            return;
        }

        ZegoChatroomSeatUpdateInfo seatUpdateInfo = ZegoChatroomSeatUpdateInfo.infoFromJsonString(currentState);
        if (seatUpdateInfo == null) { //解析失败
            ZLog.e(TAG, "info == null，请查看日志确定问题！");
            return;
        }

        onReceiveSeatUpdateInfo(seatUpdateInfo);
    }

    /**
     * 改变麦位
     *
     * @param seatUpdateInfo {@link ZegoChatroomSeatUpdateInfo}
     */
    private void onReceiveSeatUpdateInfo(@NonNull ZegoChatroomSeatUpdateInfo seatUpdateInfo) {
        // The old list is captured before setSeats replaces it, because later steps compare old
        // and new positions.
        List<ZegoChatroomSeat> oldSeats = mSeats;

        ZLog.d(TAG,  "onReceiveSeatUpdateInfo info: %1$s, oldSeats: %2$s", seatUpdateInfo.toString(), oldSeats);

        setSeats(seatUpdateInfo.mSeats);
        // The stream strategy sees the new seat status first, then publishing is adjusted, then
        // seat notices go out, volumes are re-applied against the new seats, and moved users get
        // their status and extra info again.
        analyzeStreamStrategyMode();
        analyzeLiveStatus(); //在其他 operation 之前执行
        analyzeOperationWithInfo(seatUpdateInfo, oldSeats);
        judgeShouldMuteUserLiveFromLiveInfos();
        analyzeStatusAndCallCallbackIfNeed(seatUpdateInfo.mSeats, oldSeats);
    }

    /**
     * 设置麦位并通知外部麦位更新
     *
     * @param seats {@link ZegoChatroomSeat}
     */
    private void setSeats(final List<ZegoChatroomSeat> seats) {
        mSeats = seats;

        ZLog.d(TAG, "onSeatsUpdate seats: %1$s", seats);

        // Listeners receive the same list object that is stored in mSeats.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoChatroomCallback callback: mZegoChatroomCallbacks) {
                    callback.onSeatsUpdate(seats);
                }
            }
        });
    }

    private void analyzeStreamStrategyMode() {
        boolean isOnSeat = getSeatFromSeatsForUser(mSeats, sUser) != null;

        ZLog.d(TAG, "analyzeMixStreamMode isOnMic: " + isOnSeat);

        // Both strategies are recomputed on each seat update, even when the on-seat status did not
        // change.
        mLiveMixStrategy.setIsOnSeat(isOnSeat);
        mLiveMixStrategy.updatePlayStreamStrategy();
        mLiveMixStrategy.updatePublishStreamStrategy();
    }

    private void judgeShouldMuteUserLive(ZegoChatroomUser zegoUser) {
        // The mix-target user is muted unless in custom play mode. Others are muted when unseated
        // or on a muted seat; a seated, unmuted remote user gets mRemoteVolume.
        final boolean isMixStreamUser = ZegoChatroomUser.initWithZegoUser(ZegoChatroomLiveMixStrategy.userForMixTarget()).equals(zegoUser);
        boolean shouldMute;

        if (isMixStreamUser) {
            shouldMute = !mLiveMixStrategy.isPlayCustomStreamMode();
        } else {
            ZegoChatroomSeat seat = getSeatFromSeatsForUser(mSeats, zegoUser);
            shouldMute = seat == null || seat.isMute;
        }

        ZLog.d(TAG, "judgeShouldMuteUserLive isMixStreamUser: " + isMixStreamUser + " shouldMute: " + shouldMute);

        muteUser(shouldMute, zegoUser);
    }

    private void judgeShouldMuteUserLiveFromLiveInfos() {
        // Covers every user the room manager reports as live; needs an existing manager.
        for (ZegoUser zegoUser: mZegoRoomManager.liveUsers()) {
            judgeShouldMuteUserLive(ZegoChatroomUser.initWithZegoUser(zegoUser));
        }
    }

    /**
     * 根据静音状态改变音量
     *
     * @param mute 是否静音
     * @param zegoUser 静音用户 {@link ZegoChatroomUser}
     */
    private void muteUser(boolean mute, ZegoChatroomUser zegoUser) {
        ZLog.d(TAG, "muteUser shouldMute: %1$b, user: %2$s", mute, zegoUser);

        // With local volume 70, the local user gets 70 when not muted; every other user gets the
        // play volume, and a muted user gets 0.
        int volume = mute ? 0:
                (sUser.equals(zegoUser) ? mLocalVolume:mRemoteVolume);
        setUserVolume(volume, zegoUser);
    }

    /**
     * 遍历取出 userID 一致的
     *
     * @param user 查询用户
     * @return 返回 {@link ZegoChatroomSeat}
     */
    private ZegoChatroomSeat getSeatFromSeatsForUser(List<ZegoChatroomSeat> seats, ZegoChatroomUser user) {
        // A null list, null user or invalid user returns null; otherwise the first seat holding an
        // equal user.
        if (seats == null || user == null || !user.isValid()) {
            return null;
        }

        for (ZegoChatroomSeat seat: seats) {
            if (user.equals(seat.mZegoUser)) {
                return seat;
            }
        }
        return null;
    }

    /**
     * Returns -1 for a null list or no match; unlike the seat lookup, it does not check the user's
     * validity.
     */
    private int getUserIndexFromSeats(List<ZegoChatroomSeat> seats, @NonNull ZegoChatroomUser zegoUser) {
        if (seats == null) {
            return -1;
        }

        for (int i = 0; i < seats.size(); i++) {
            if (zegoUser.equals(seats.get(i).mZegoUser)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 登录前应用配置 {@link #applyNewConfig(ZegoChatroomLiveConfig config)}
     */
    private void configBeforeLogin(@NonNull ZegoChatroomLiveConfig config) {
        //1.初始化 ZegoRoomManager
        initializeManagerIfNeeded(config);
        //2.同步本地配置，主要是喇叭麦克风设置
        applyLocalConfig();
        //3.ZegoLiveRoom api 设置
        setupConfig(config);
        //4.设置回调
        setupCallback();
        //5.设置混流地址
        applyMixStreamModeConfig();
        //6.设置自定义推流地址
        applyCustomStreamModeConfig();
    }

    /**
     * 应用本地保存的静音、音量及音效配置
     */
    private void applyLocalConfig() {
        ZLog.d(TAG, "applyLocalConfig isMuteMic: %1$b, isMuteSpeaker: %2$b, mLocalVolume: %3$d, mRemoteVolume: %4$d", isMuteMic, isMuteSpeaker, mLocalVolume, mRemoteVolume);
        // Re-applies every stored audio setting to the current live room, which may have been
        // recreated by a device-mode change.
        muteMic(isMuteMic);
        muteSpeaker(isMuteSpeaker);

        // These re-evaluate per-user muting through the room manager, so they need
        // initializeManagerIfNeeded to have run, as configBeforeLogin does first.
        setPublishVolume(mLocalVolume);
        setPlayVolume(mRemoteVolume);

        mZegoLiveRoom.enableLoopback(mEnableLoopback);
        mZegoLiveRoom.setRoomConfig(false, mEnableUserStateUpdate);

        ZegoAudioProcessing.enableVirtualStereo(mVirtualStereoAngle != 90, mVirtualStereoAngle);

        boolean isReverbEnable = mAudioReverbConfig != null;
        if (isReverbEnable) {
            ZegoAudioProcessing.setReverbParam(mAudioReverbConfig.convertToAudioReverbParam());
        } else {
            ZegoAudioProcessing.enableReverb(false, ZegoAudioReverbMode.SOFT_ROOM);
        }
        ZegoAudioProcessing.setVoiceChangerParam(mVoiceChangeValue);
    }

    /**
     * ZegoLiveRoom api 设置
     *
     * @param config {@link ZegoChatroomLiveConfig}
     */
    private void setupConfig(@NonNull ZegoChatroomLiveConfig config) {
        ZLog.d(TAG, "setupConfig config: " + config);
        // Stored again here, so setupConfig alone fixes which config later getters and setters act
        // on.
        mLiveConfig = config;

        //设置语音编解码器码率
        mZegoLiveRoom.setAudioBitrate(config.getBitrate());
        //设置音频通道数量
        mZegoLiveRoom.setAudioChannelCount(config.getAudioChannelCount());
        //设置是否开启噪音抑制
        mZegoLiveRoom.enableNoiseSuppress(config.mEnableANS);
        //设置是否开启自动增益控制
        mZegoLiveRoom.enableAGC(config.mEnableAGC);
        //设置是否开启麦克风不连续传输
        mZegoLiveRoom.enableDTX(config.isEnableDTX());
        //设置是否开启麦克风前端点检测
        mZegoLiveRoom.enableVAD(config.isEnableVAD());
        //直播推流是否开启流量控制
        mZegoLiveRoom.enableTrafficControl(4, config.isEnableTrafficControl());
        //耳机是否触发开启AEC
        mZegoLiveRoom.enableAECWhenHeadsetDetected(config.isEnableAECWhenHeadsetDetected());
        //设置延迟模式
        mZegoLiveRoom.setLatencyMode(config.getLatencyMode());
        //设置镜像
        mZegoLiveRoom.setVideoMirrorMode(1/*镜像模式*/, 0/*channelIndex*/);

        //设置拉流质量监控周期
        LocalZegoLiveRoom.setPlayQualityMonitorCycle(2000L);
        //设置推流质量监控周期
        LocalZegoLiveRoom.setPublishQualityMonitorCycle(2000L);

        // Produces "prefer_play_ultra_source=1" or "prefer_play_ultra_source=0" from the config
        // flag.
        String config1 = "prefer_play_ultra_source=";
        config1 += config.isPreferPlayUltraSource() ? "1" : "0";
        LocalZegoLiveRoom.setConfig(config1);
    }

    /**
     * sdk 初始化
     */
    private void initLiveRoomSDKIfNeed() {
        // Runs at most once per live room: releaseZegoLiveRoom clears the flag so a recreated room
        // is initialized again.
        if (isHaveInitSDK) {
            ZLog.d(TAG, "initLiveRoomSDKIfNeed isHaveInitSDK == true");
            return;
        }

        // Needs the Application stored by setupContext.
        if (sApplication == null) {
            throw new RuntimeException("must call setupContext(Context, ZegoUser, long, byte[]) before any other methods");
        }

        if (onSDKInitCallback != null) {
            ZLog.i(TAG, "onPreInit");
            onSDKInitCallback.onPreInit();
        }

        // The synchronous return tells whether init was accepted; the asynchronous result only
        // clears the flag on a nonzero code, so the next call retries.
        boolean isInitSDKResult = mZegoLiveRoom.initSDK(sAppID, sAppSign, new IZegoInitSDKCompletionCallback() {
            @Override
            public void onInitSDK(int errorCode) {
                boolean isSuccess = errorCode == 0;
                if (isSuccess) {
                    ZLog.d(TAG, "initLiveRoomSDKIfNeed initSDK IZegoInitSDKCompletionCallback errorCode: " + errorCode);
                } else {
                    isHaveInitSDK = false;
                    ZLog.e(TAG, "initLiveRoomSDKIfNeed initSDK IZegoInitSDKCompletionCallback errorCode: " + errorCode);
                }
            }
        });

        if (!isInitSDKResult) {
            ZLog.e(TAG, "initLiveRoomSDKIfNeed initSDK has callback = false");
            // A refused init shows a toast and calls onInitFailed; the flag stays false.
            Toast.makeText(sApplication, "Zego SDK初始化失败!", Toast.LENGTH_LONG).show();

            if (onSDKInitCallback != null) {
                ZLog.i(TAG, "onInitFailed");
                onSDKInitCallback.onInitFailed();
            }
        } else {
            isHaveInitSDK = true;

            if (onSDKInitCallback != null) {
                ZLog.i(TAG, "onInitComplete");
                onSDKInitCallback.onInitComplete();
            }
        }
    }

    /**
     * 创建内部管理类，已创建时应用新配置
     *
     * @param config 房间配置
     */
    private void initializeManagerIfNeeded(@NonNull ZegoChatroomLiveConfig config) {
        ZLog.d(TAG, "initializeManagerIfNeeded mZegoRoomManager: %1$s, mZegoStateSyncManager: %2$s, mMusicPlayer: %3$s", mZegoLiveRoom, mZegoStateSyncManager, mMusicPlayer);

        // The first call builds the manager and wires callbacks, sound levels, reconnect settings,
        // strategy and token; later calls only push the new config into the existing manager and
        // strategy.
        if (mZegoRoomManager == null) {
            mZegoRoomManager = ZegoRoomManager.managerWithLiveRoom(mZegoLiveRoom, sUser.toZegoUser(), config);
            mZegoRoomManager.addManagerCallback(this);
            mZegoRoomManager.addLiveStatusCallback(this);
            mZegoRoomManager.setSoundLevelMonitor(true);
            mZegoRoomManager.setAutoReconnectRoom(isAutoReconnectRoom);
            mZegoRoomManager.setReconnectTimeoutSec(mReconnectTimeoutSec);
            // The strategy calls back into this instance through onMakePublishStrategy and
            // onMakePlayStrategy.
            mLiveMixStrategy = new ZegoChatroomLiveMixStrategy(this);
            mZegoRoomManager.setLiveStrategy(mLiveMixStrategy);
            if (!TextUtils.isEmpty(mToken)) {
                mZegoRoomManager.setCustomToken(mToken);
            }
        } else {
            mZegoRoomManager.applyNewConfig(config);
            mLiveMixStrategy.applyNewConfig(config);
        }

        // Created once per live room on top of the room manager; it is dropped together with it in
        // releaseZegoLiveRoom.
        if (mZegoStateSyncManager == null) {
            mZegoStateSyncManager = ZegoStateSyncManager.managerWithLiveRoom(mZegoLiveRoom, mZegoRoomManager);
            mZegoStateSyncManager.addStatesUpdateCallback(this);
        }

        if (mMusicPlayer == null) {
            mMusicPlayer = new ZegoMusicPlayer();
        }
    }

    /**
     * 设置 SDK 回调
     */
    private void setupCallback() {
        // The live room now reports engine and IM events to this instance.
        mZegoLiveRoom.setZegoAVEngineCallback(this); //音视频引擎回调
        mZegoLiveRoom.setZegoIMCallback(this); //IM 消息通知回调
    }

    /**
     * 释放内部管理类并反初始化 SDK
     */
    private void releaseZegoLiveRoom() {
        ZLog.d(TAG, "releaseZegoLiveRoom sInstance.mZegoLiveRoom = " + mZegoLiveRoom);

        // Listeners are detached before each manager is dropped, and the SDK is un-initialized
        // last, so no callback reaches a half-released manager.
        if (mZegoStateSyncManager != null) {
            mZegoStateSyncManager.removeStatesUpdateCallback(this);
            mZegoStateSyncManager = null;
        }

        if (mZegoRoomManager != null) {
            mZegoRoomManager.removeManagerCallback(this);
            mZegoRoomManager.removeLiveStatusCallback(this);
            mZegoRoomManager.setSoundLevelMonitor(false);
            mZegoRoomManager.release();
            mZegoRoomManager = null;
        }

        if (mLiveMixStrategy != null) {
            mLiveMixStrategy = null;
        }

        if (mMusicPlayer != null) {
            mMusicPlayer = null;
        }

        if (mZegoLiveRoom != null) {
            // Latency mode and video config are reset and the IM callback removed before
            // un-initializing the SDK.
            mZegoLiveRoom.setLatencyMode(0);
            mZegoLiveRoom.setAVConfig(newDefAvConfig());
            mZegoLiveRoom.setZegoIMCallback(null);

            mZegoLiveRoom.unInitSDK();

            // Clearing the flag makes the next initLiveRoomSDKIfNeed initialize the SDK again.
            isHaveInitSDK = false;
            mZegoLiveRoom = null;

            if (onSDKInitCallback != null) {
                ZLog.i(TAG, "onUnInitComplete");
                onSDKInitCallback.onUnInitComplete();
            }
        }
    }

    /**
     * 在 {@link #joinChatroom(String, String, List, ZegoChatroomLiveConfig)} 中使用
     *
     * @param roomID 房间id
     * @param roomName 房间名
     */
    private void joinChatroomInner(String roomID, String roomName) {
        ZLog.d(TAG,  "joinChatroomInner roomID: " + roomID + ", roomName: " + roomName);
        // No completion callback is passed, so a successful login is handled only through
        // onLoginEventOccur.
        loginRoom(roomID, roomName, null);
    }

    /**
     * 在 {@link #joinChatroomInner(String, String)} 中使用
     *
     * @param roomID   房间id
     * @param roomName 房间名
     * @param callback {@link CompletionCallback}
     */
    private void loginRoom(String roomID, String roomName, final CompletionCallback callback) {
        ZLog.d(TAG,  "loginRoom roomID: %1$s, roomName: %2$s, isAutoReconnectRoom: %3$b", roomID, roomName, isAutoReconnectRoom);

        ZegoRoomInfo roomInfo = new ZegoRoomInfo(roomID, roomName, sUser.toZegoUser());
        // On failure per-room state is reset only when auto reconnect is off; event 2 is fed in
        // either case, which from status 1 returns to 0.
        mZegoRoomManager.joinRoom(roomInfo, new ZegoLoginRoomCallback() {
            @Override
            public void onLoginRoom(ResultCode resultCode) {
                ZLog.d(TAG, "ZegoRoomManager.joinRoom onLoginRoom resultCode: %1$s, isAutoReconnectRoom: %2$b", resultCode, isAutoReconnectRoom);
                if (resultCode.isSuccess()) {
                    if (callback != null) {
                        callback.onCompletion(true);
                    }
                } else {
                    if (!isAutoReconnectRoom) {
                        reset();
                    }
                    updateLoginStatusWithLoginEvent(2, resultCode);
                }
            }
        });
    }

    //----------- end private class methods -------

    //----------- start callback 相关回调通知 ------------

    @Override
    public void onUpdateOnlineCount(final String roomID, final int count) {
        ZLog.d(TAG,  "onUpdateOnlineCount roomID: %1$s, onlineCount: %2$d, isCurrentRoom: %3$b", roomID, count, isCurrentRoom(roomID));

        // With no manager isCurrentRoom returns true, so counts are forwarded before a room
        // manager exists.
        if (!isCurrentRoom(roomID)) {
            return;
        }

        for (ZegoChatroomIMCallback callback : mZegoChatroomIMCallbacks) {
            callback.onOnlineCountUpdate(count);
        }
    }

    @Override
    public void onRecvRoomMessage(final String roomID, final ZegoRoomMessage[] messageList) {
        ZLog.d(TAG,  "onRecvRoomMessage roomID: %1$s, messageList: %2$s, isCurrentRoom: %3$b", roomID, messageList, isCurrentRoom(roomID));

        // Messages for another room and null lists are ignored.
        if (!isCurrentRoom(roomID) || messageList == null) { //不是当前房间则无视
            return;
        }

        final int size = messageList.length;
        final ZegoChatroomMessage[] roomMessageList = new ZegoChatroomMessage[size];
        for (int i = 0; i < size; i++ ) {
            roomMessageList[i] = ZegoChatroomMessage.initWithZegoRoomMessage(messageList[i]);
        }

        for (ZegoChatroomIMCallback callback: mZegoChatroomIMCallbacks) {
            callback.onRecvRoomMessage(roomMessageList);
        }
    }

    @Override
    public void onRecvBigRoomMessage(final String roomID, final ZegoBigRoomMessage[] messageList) {
        ZLog.d(TAG,  "onRecvBigRoomMessage roomID: %1$s, messageList: %2$s, isCurrentRoom: %3$b", roomID, messageList, isCurrentRoom(roomID));

        if (!isCurrentRoom(roomID) || messageList == null) { //不是当前房间则无视
            return;
        }

        final int size = messageList.length;
        final ZegoChatroomMessage[] roomMessageList = new ZegoChatroomMessage[size];
        for (int i = 0; i < size; i++ ) {
            roomMessageList[i] = ZegoChatroomMessage.initWithZegoBigRoomMessage(messageList[i]);
        }

        for (ZegoChatroomIMCallback callback: mZegoChatroomIMCallbacks) {
            // Big-room messages reach listeners through the same onRecvRoomMessage as normal ones.
            callback.onRecvRoomMessage(roomMessageList);
        }
    }

    @Override
    public void onUserUpdate(ZegoUserState[] updateUserList, int updateType) {
        ZLog.d(TAG,  "onUserUpdate userList: %1$s, updateType: %2$d", updateUserList, updateType);

        if (updateUserList == null) {
            return;
        }

        //1: 全量更新 2: 增量更新
        if (1 == updateType) {
            // Type 1 replaces the roster and type 2 applies changes; other types are ignored.
            onUserUpdateTotal(updateUserList);
        } else if (2 == updateType) {
            onUserUpdateIncrease(updateUserList);
        }
    }

    private void onUserUpdateIncrease(ZegoUserState[] updateUserList) {
        Set<ZegoChatroomUser> joinUserSet = new HashSet<>();
        Set<ZegoChatroomUser> leaveUserSet = new HashSet<>();
        for (ZegoUserState userState : updateUserList) {
            ZegoChatroomUser user = new ZegoChatroomUser();
            user.userID = userState.userID;
            user.userName = userState.userName;
            // Flag 1 adds a user and flag 2 removes one; other flags are skipped. Each listener
            // gets at most one join batch and one leave batch per call.
            if (userState.updateFlag == 1) {
                joinUserSet.add(user);
                mCurrentUserSet.add(user);
            } else if (userState.updateFlag == 2) {
                leaveUserSet.add(user);
                mCurrentUserSet.remove(user);
            }
        }
        
        ZLog.d(TAG, "onUserJoin onUserLeave joinUserList: %1$s, leaveUserList: %2$s", joinUserSet, leaveUserSet);
        for (ZegoChatroomIMCallback callback: mZegoChatroomIMCallbacks) {
            if (!joinUserSet.isEmpty()) {
                callback.onUserJoin(joinUserSet.toArray(new ZegoChatroomUser[0]));
            }

            if (!leaveUserSet.isEmpty()) {
                callback.onUserLeave(leaveUserSet.toArray(new ZegoChatroomUser[0]));
            }

        }
    }

    private void onUserUpdateTotal(ZegoUserState[] updateUserList) {
        // Diffs against the roster: current {A, B} and new {B, C} report join [C] and leave [A],
        // and the roster becomes {B, C}.
        Set<ZegoChatroomUser> newUserSet = new HashSet<>(updateUserList.length);
        for (int i = 0; i < updateUserList.length; i++) {
            ZegoUserState userState = updateUserList[i];
            ZegoChatroomUser user = new ZegoChatroomUser();
            user.userID = userState.userID;
            user.userName = userState.userName;
            newUserSet.add(user);
        }
        Set<ZegoChatroomUser> joinUserSet = new HashSet<>(newUserSet);
        Set<ZegoChatroomUser> leaveUserSet = new HashSet<>(mCurrentUserSet);
        joinUserSet.removeAll(mCurrentUserSet);
        leaveUserSet.removeAll(newUserSet);

        mCurrentUserSet.clear();
        mCurrentUserSet.addAll(newUserSet);

        ZLog.d(TAG, "onUserJoin onUserLeave joinUserList: %1$s, leaveUserList: %2$s", joinUserSet, leaveUserSet);
        for (ZegoChatroomIMCallback callback: mZegoChatroomIMCallbacks) {
            if (!joinUserSet.isEmpty()) {
                callback.onUserJoin(joinUserSet.toArray(new ZegoChatroomUser[0]));
            }

            if (!leaveUserSet.isEmpty()) {
                callback.onUserLeave(leaveUserSet.toArray(new ZegoChatroomUser[0]));
            }
        }
    }

    @Override
    public void onAVEngineStart() {
    }

    @Override
    public void onLiveUserJoin(ZegoUser user) {
        //nothing operation
    }

    @Override
    public void onLiveUserLeave(ZegoUser user) {
        //nothing operation
    }

    @Override
    public void onUserGetAudioFirstFrame(ZegoUser zegoUser) {
        ZegoChatroomUser user = ZegoChatroomUser.initWithZegoUser(zegoUser);

        ZLog.d(TAG, "onUserGetAudioFirstFrame user: %1$s", user);

        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoChatroomCallback callback: mZegoChatroomCallbacks) {
                    callback.onUserGetAudioFirstFrame(user);
                }
            }
        });
    }

    @Override
    public void onUserGetFirstFrame(ZegoUser zegoUser) {
        ZegoChatroomUser user = ZegoChatroomUser.initWithZegoUser(zegoUser);

        ZLog.d(TAG, "onUserGetFirstFrame user: %1$s", user);

        // Video first-frame events are suppressed in the multi-audio live mode; mLiveConfig must
        // be set, which holds from join until reset.
        if (mLiveConfig.getLiveMode() == ZegoLiveMode.MULTI_AUDIO) {
            return;
        }

        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoChatroomCallback callback: mZegoChatroomCallbacks) {
                    callback.onUserGetFirstFrame(user);
                }
            }
        });
    }

    @Override
    public void onUserGetRenderVideoFirstFrame(ZegoUser zegoUser) {
        ZegoChatroomUser user = ZegoChatroomUser.initWithZegoUser(zegoUser);

        ZLog.d(TAG, "onUserGetAudioFirstFrame user: %1$s", user);

        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoChatroomCallback callback: mZegoChatroomCallbacks) {
                    callback.onUserGetRenderVideoFirstFrame(user);
                }
            }
        });
    }

    @Override
    public ZegoLiveStreamStrategyStatus onMakePublishStrategy(final boolean mobile) {
        ZegoLiveStreamStrategyStatus status = null;

        // Every listener is asked in order and the last answer wins; with no listeners the result
        // is null.
        for (ZegoChatroomCallback callback: mZegoChatroomCallbacks) {
            status = callback.onMakePublishStrategy(mobile);
        }

        return status;
    }

    @Override
    public ZegoLiveStreamStrategyStatus onMakePlayStrategy(final boolean mobile) {
        ZegoLiveStreamStrategyStatus status = null;

        for (ZegoChatroomCallback callback: mZegoChatroomCallbacks) {
            status = callback.onMakePlayStrategy(mobile);
        }

        return status;
    }

    //----------- end callback 相关回调通知 ---------------

    //----------- start private convenient methods 私有辅助方法 ------------
    private boolean isCurrentRoom(String roomID) {
        // True when no room manager exists yet, so early room events are not filtered.
        return mZegoRoomManager == null || mZegoRoomManager.isCurrentRoom(roomID);
    }

    private boolean isSeatsValid(List<ZegoChatroomSeat> seats) {
        //同一用户不能占用多个麦位
        if (seats == null) {
            return false;
        }
        // An empty list is valid here; joinChatroom rejects size 0 separately. [A on status 1,
        // empty, A on status 1] is invalid, as is any seat whose businessCase is 0.
        List<ZegoChatroomUser> zegoUserList = new ArrayList<>();
        for (ZegoChatroomSeat seat: seats) {
            if (seat.businessCase() == 0) {
                return false;
            }

            if (seat.mStatus == 1) {
                if (zegoUserList.contains(seat.mZegoUser)) {
                    return false;
                }
                zegoUserList.add(seat.mZegoUser);
            }
        }
        return true;
    }

    private boolean isLogin() {
        // False before the room manager exists, so seat methods and messaging fail fast until a
        // join has created it.
        return mZegoRoomManager != null && mZegoRoomManager.isLogin();
    }
    //----------- end private convenient methods ---------
}
