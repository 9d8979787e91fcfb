/*
 * Wraps one ZegoLiveRoom object and forwards almost every call to it. A subset of camera,
 * microphone, speaker, beautify, bitrate and resolution settings is also kept in local fields, so
 * callers can read them back without asking the SDK. Each public method may first update its
 * mirror field and then delegate, returning the SDK result unchanged. Because the field is written
 * before the delegate runs, it holds the requested value even when the SDK returns false. Static
 * methods forward to ZegoLiveRoom's class-level API and touch no instance state.
 */
package com.zego.chatroom;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;
import com.zego.zegoavkit2.entities.ZegoStreamRelayCDNInfo;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoAVEngineCallback;
import com.zego.zegoliveroom.callback.IZegoAudioPostpCallback;
import com.zego.zegoliveroom.callback.IZegoAudioPrepCallback;
import com.zego.zegoliveroom.callback.IZegoAudioPrepCallback2;
import com.zego.zegoliveroom.callback.IZegoAudioRecordCallback;
import com.zego.zegoliveroom.callback.IZegoAudioRecordCallback2;
import com.zego.zegoliveroom.callback.IZegoCustomCommandCallback;
import com.zego.zegoliveroom.callback.IZegoDeviceEventCallback;
import com.zego.zegoliveroom.callback.IZegoEndJoinLiveCallback;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLiveEventCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback2;
import com.zego.zegoliveroom.callback.IZegoLivePublisherExCallback;
import com.zego.zegoliveroom.callback.IZegoLogInfoCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoMediaSideCallback;
import com.zego.zegoliveroom.callback.IZegoResponseCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.IZegoSnapshotCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoSnapshotCompletionCallback2;
import com.zego.zegoliveroom.callback.IZegoUpdatePublishTargetCallback;
import com.zego.zegoliveroom.callback.im.IZegoBigRoomMessageCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;
import com.zego.zegoliveroom.callback.reliablemessage.IZegoGetReliableMessageCallback;
import com.zego.zegoliveroom.callback.reliablemessage.IZegoReliableMessageCallback;
import com.zego.zegoliveroom.callback.reliablemessage.IZegoSendReliableMessageCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoAudioFrame;
import com.zego.zegoliveroom.entity.ZegoAudioRecordConfig;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoExtPrepSet;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoReliableMessage;
import com.zego.zegoliveroom.entity.ZegoReliableMessageInfo;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUser;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Every instance method shares the single mZegoLiveRoom, so one wrapper stands for one SDK object.
 * The mirror fields are plain, unsynchronized primitives with no volatile or locking in this
 * class. Calls made directly on the object returned by getZegoLiveRoom bypass them and leave them
 * as they were.
 */
public class LocalZegoLiveRoom {

    /**
     * Written only by the two enableCamera overloads, with the same value they pass to the SDK, so
     * it shows the last enableCamera request made through this wrapper.
     */
    private boolean isOpenCamera = false;   //是否开启摄像头
    /**
     * Shared by enableCamera and setFrontCam. enableCamera(true) sets it, enableCamera(false)
     * clears it, and setFrontCam(b) sets it to b. It therefore depends on which of those ran last.
     */
    private boolean isOpenForeCamera = false;   //是否开启前置摄像头
    /**
     * setFrontCam sets it to the negation of its argument, and enableCamera(false) clears it.
     * enableCamera(true) does not assign it at all.
     */
    private boolean isOpenBackCamera = false;   //是否开启后置摄像头
    /**
     * Only enableMic assigns this field. enableMicDevice and muteAudioPublish forward to the SDK
     * without changing it.
     */
    private boolean isOpenMicrophone = false;   //是否打开麦克风
    /**
     * Both enableTorch overloads write it. The channel index of the two-argument form is not
     * recorded, so this one flag stands for every channel.
     */
    private boolean isOpenTorch = false;    //是否打开 闪光灯
    private boolean isMute = false; //是否禁用麦克风设置
    /**
     * Holds the inverse of the enableSpeaker argument: enableSpeaker(false) stores true here, and
     * enableSpeaker(true) stores false.
     */
    private boolean isMuteSpeaker = false;  //是否禁用扬声器设置
    /**
     * Derived from the beautify feature bitmask by both enableBeautifying overloads: any nonzero
     * mask counts as enabled, and a zero mask counts as disabled.
     */
    private boolean isOpenBeautifying = false;  //是否打开美化设置
    /**
     * Reported until a setPolishStep overload stores the step value. The setPolishFactor overloads
     * forward without touching this field.
     */
    private float polishLevel = 4.0f;   //磨皮等级
    /**
     * Reported until a setWhitenFactor overload stores the caller's factor. Both overloads write
     * the same single field, whatever index they are given.
     */
    private float skinWhitenLevel = 0.5f;   //美白等级
    /**
     * Reported until a setSharpenFactor overload stores the caller's value. The indexed overload
     * overwrites it just like the plain one.
     */
    private float sharpenLevel = 0.2f;  //锐化等级

    /**
     * Replaced by setResolution from the ZegoAvConfig passed to any setAVConfig variant. No other
     * method writes it, so it keeps this default until a config is applied.
     */
    private int videoBitrate = 600000;  //码率
    /**
     * Only setAudioBitrate writes it, and it does so before forwarding. ZegoAvConfig updates
     * through setResolution leave it alone.
     */
    private int audioBitrate = 64000;   //音频码率
    /**
     * Capture width and height, copied together from the config's capture resolution. The default
     * pair is 540 wide by 960 high until a config arrives.
     */
    private int videoPublishResolutionWidth = 540;    //视频采集宽
    private int videoPublishResolutionHeight = 960;    //视频采集高
    /**
     * Encode width and height, copied from the config's encode resolution. They are kept apart
     * from the capture pair because the config reports the two separately.
     */
    private int videoPlayEncodeResolutionWidth = 540; //视频编码宽
    private int videoPlayEncodeResolutionHeight = 960;    //视频编码高

    /**
     * Assigned once in the constructor and never reassigned, so every forwarding method reaches
     * the same SDK object for the lifetime of the wrapper.
     */
    private ZegoLiveRoom mZegoLiveRoom;

    /**
     * Builds the SDK object eagerly, so forwarding works right after construction. Nothing here
     * calls initSDK; that is left to the caller.
     */
    public LocalZegoLiveRoom() {
        mZegoLiveRoom = new ZegoLiveRoom();
    }
    /**
     * Hands out the wrapped object itself. Settings changed through it are not mirrored, so the
     * getters below can then report values that differ from what the SDK uses.
     */
    public ZegoLiveRoom getZegoLiveRoom() {
        return mZegoLiveRoom;
    }

    /**
     * These getters return mirror fields only and never query the SDK. They report what was last
     * requested through this wrapper, or the field defaults, not what the device actually did.
     */
    public boolean isOpenForeCamera() {
        return isOpenForeCamera;
    }

    public boolean isOpenBackCamera() {
        return isOpenBackCamera;
    }

    public boolean isOpenCamera() {
        return isOpenCamera;
    }

    public boolean isOpenMicrophone() {
        return isOpenMicrophone;
    }

    public boolean isOpenTorch() {
        return isOpenTorch;
    }

    public boolean isMute() {
        return isMute;
    }

    public boolean isMuteSpeaker() {
        return isMuteSpeaker;
    }

    public boolean isOpenBeautifying() {
        return isOpenBeautifying;
    }

    public float getPolishLevel() {
        return polishLevel;
    }

    public float getSkinWhitenLevel() {
        return skinWhitenLevel;
    }

    public float getSharpenLevel() {
        return sharpenLevel;
    }

    /**
     * Reflects the bitrate from the last ZegoAvConfig given to a setAVConfig variant, or 600000 if
     * none was given.
     */
    public int getVideoBitrate() {
        return videoBitrate;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public int getVideoPublishResolutionWidth() {
        return videoPublishResolutionWidth;
    }

    public int getVideoPublishResolutionHeight() {
        return videoPublishResolutionHeight;
    }

    /**
     * Returns the encode width from the last config, which is tracked apart from the capture width
     * returned by getVideoPublishResolutionWidth.
     */
    public int getVideoPlayEncodeResolutionWidth() {
        return videoPlayEncodeResolutionWidth;
    }

    public int getVideoPlayEncodeResolutionHeight() {
        return videoPlayEncodeResolutionHeight;
    }

    // 以下是 ZegoLiveRoom 的本地封装方法
    public int getAudioRouteType() {
        // From here on, each method forwards its arguments unchanged to the wrapped object and
        // returns its result unchanged. The only addition is that some methods update a mirror
        // field first.
        return mZegoLiveRoom.getAudioRouteType();
    }

    public float getCaptureSoundLevel() {
        return mZegoLiveRoom.getCaptureSoundLevel();
    }

    public float getSoundLevelOfStream(String streamID) {
        return mZegoLiveRoom.getSoundLevelOfStream(streamID);
    }

    @Deprecated
    public boolean initSDK(long appId, byte[] signKey, Context context) {
        // Context-taking form of initSDK. The two-argument and callback forms further down forward
        // without a Context.
        return mZegoLiveRoom.initSDK(appId, signKey, context);
    }

    public boolean initSDK(long appId, byte[] signKey) {
        return mZegoLiveRoom.initSDK(appId, signKey);
    }

    public boolean unInitSDK() {
        // Forwards only the teardown. Mirror fields keep their values, so a wrapper reused after
        // unInitSDK still reports the settings requested before it.
        return mZegoLiveRoom.unInitSDK();
    }

    public static void enableCheckPoc(boolean bCheckPoc) {
        // Static forwarders like this one act on ZegoLiveRoom's class-level API and can be called
        // without constructing a wrapper. They affect no instance fields.
        ZegoLiveRoom.enableCheckPoc(bCheckPoc);
    }

    public static boolean setUser(String userId, String userName) {
        // Static, so the user identity set here is not held by any wrapper instance. The boolean
        // result is the SDK's own.
        return ZegoLiveRoom.setUser(userId, userName);
    }

    public static void uploadLog() {
        ZegoLiveRoom.uploadLog();
    }

    public static int setSDKContext(ZegoLiveRoom.SDKContext context) {
        return ZegoLiveRoom.setSDKContext(context);
    }

    @Deprecated
    public static void setLogPath(String logPath) {
        ZegoLiveRoom.setLogPath(logPath);
    }

    public static void setConfig(String config) {
        ZegoLiveRoom.setConfig(config);
    }

    public static void setTestEnv(boolean testEnv) {
        ZegoLiveRoom.setTestEnv(testEnv);
    }

    public static void setVerbose(boolean verbose) {
        ZegoLiveRoom.setVerbose(verbose);
    }

    // 设置SDK业务类型
    public static void setBusinessType(int businessType) {
        ZegoLiveRoom.setBusinessType(businessType);
    }

    public static void setAudioDeviceMode(int mode) {
        ZegoLiveRoom.setAudioDeviceMode(mode);
    }

    @TargetApi(23)
    public static boolean setAudioDevice(int deviceType, String deviceId) {
        // The API-level annotation only informs tooling about the platform level. The wrapper
        // itself performs no version check before forwarding.
        return ZegoLiveRoom.setAudioDevice(deviceType, deviceId);
    }

    public int dequeueInputBuffer(int codecId, int mediaIndex, int timeoutUs) {
        // dequeueInputBuffer, getInputBuffer and queueInputBuffer all forward to the same wrapped
        // object. A buffer sequence started through one wrapper therefore has to be continued on
        // that same wrapper.
        return mZegoLiveRoom.dequeueInputBuffer(codecId, mediaIndex, timeoutUs);
    }

    public ByteBuffer getInputBuffer(int index) {
        return mZegoLiveRoom.getInputBuffer(index);
    }

    @Deprecated
    public static void _logPrint(String format, Object... args) {
        ZegoLiveRoom._logPrint(format, args);
    }

    @Deprecated
    public static void enableAudioPrep2(boolean bEnable, ZegoExtPrepSet config) {
        // Static and deprecated. The config object passes straight through, and nothing is stored
        // in this class.
        ZegoLiveRoom.enableAudioPrep2(bEnable, config);
    }

    public int activateAudioPlayStream(String streamID, boolean bActivate) {
        return mZegoLiveRoom.activateAudioPlayStream(streamID, bActivate);
    }

    public int activateVideoPlayStream(String streamID, boolean bActive) {
        return mZegoLiveRoom.activateVideoPlayStream(streamID, bActive);
    }

    public boolean addPublishTarget(String target, String streamID, IZegoUpdatePublishTargetCallback callback) {
        // The result and callback come straight from the SDK. This class keeps no list of publish
        // targets, so add and delete have no local bookkeeping to keep in step.
        return mZegoLiveRoom.addPublishTarget(target, streamID, callback);
    }

    public boolean deletePublishTarget(String target, String streamID, IZegoUpdatePublishTargetCallback callback) {
        return mZegoLiveRoom.deletePublishTarget(target, streamID, callback);
    }

    public void enableAEC(boolean bEnable) {
        mZegoLiveRoom.enableAEC(bEnable);
    }

    public void enableAECWhenHeadsetDetected(boolean bEnable) {
        mZegoLiveRoom.enableAECWhenHeadsetDetected(bEnable);
    }

    public void enableAGC(boolean bEnable) {
        mZegoLiveRoom.enableAGC(bEnable);
    }

    public void enableAudioPostp(boolean bEnable, String channelName) {
        mZegoLiveRoom.enableAudioPostp(bEnable, channelName);
    }

    public boolean enableBeautifying(int featureBitmask) {
        // The flag is set before delegating. A mask of 0 gives false and a mask such as 3 gives
        // true, whether or not the SDK accepts the call.
        isOpenBeautifying = (featureBitmask != 0);
        return mZegoLiveRoom.enableBeautifying(featureBitmask);
    }

    public boolean enableCamera(boolean bEnable) {
        // The camera flag and the front-camera flag both follow bEnable, so after
        // enableCamera(true) the front camera is reported as the active one.
        isOpenCamera = bEnable;
        isOpenForeCamera = bEnable;
        // Disabling also clears the back flag, so after enableCamera(false) all three camera flags
        // read false.
        if (!bEnable) {
            isOpenBackCamera = false;
        }
        return mZegoLiveRoom.enableCamera(bEnable);
    }

    public boolean enableCaptureMirror(boolean bEnable) {
        return mZegoLiveRoom.enableCaptureMirror(bEnable);
    }

    public void enableDTX(boolean bEnable) {
        mZegoLiveRoom.enableDTX(bEnable);
    }

    public boolean enableLoopback(boolean bEnable) {
        return mZegoLiveRoom.enableLoopback(bEnable);
    }

    public boolean enableMic(boolean bEnable) {
        // The request is recorded before the SDK call, so a false return still leaves
        // isOpenMicrophone at the new value.
        isOpenMicrophone = bEnable;
        return mZegoLiveRoom.enableMic(bEnable);
    }

    public boolean enableMicDevice(boolean bEnable) {
        // Unlike enableMic, this leaves isOpenMicrophone unchanged.
        return mZegoLiveRoom.enableMicDevice(bEnable);
    }

    public boolean enableNoiseSuppress(boolean bEnable) {
        return mZegoLiveRoom.enableNoiseSuppress(bEnable);
    }

    public boolean enablePreviewMirror(boolean bEnable) {
        return mZegoLiveRoom.enablePreviewMirror(bEnable);
    }

    public boolean enableRateControl(boolean bEnable) {
        return mZegoLiveRoom.enableRateControl(bEnable);
    }

    @Deprecated
    public boolean enableSelectedAudioRecord(int audioSource, int channelConfig) {
        return mZegoLiveRoom.enableSelectedAudioRecord(audioSource, channelConfig);
    }

    public boolean enableSpeaker(boolean bEnable) {
        isMuteSpeaker = !bEnable;
        // The value is stored inverted before forwarding. For example, enableSpeaker(false) makes
        // isMuteSpeaker true even if the SDK rejects the call.
        return mZegoLiveRoom.enableSpeaker(bEnable);
    }

    public boolean enableTorch(boolean bEnable) {
        isOpenTorch = bEnable;
        // Stored before forwarding. There is one flag for all channels; the indexed overload
        // writes the same field.
        return mZegoLiveRoom.enableTorch(bEnable);
    }

    public void enableTrafficControl(int properties, boolean enable) {
        mZegoLiveRoom.enableTrafficControl(properties, enable);
    }

    public boolean enableTransientNoiseSuppress(boolean bEnable) {
        return mZegoLiveRoom.enableTransientNoiseSuppress(bEnable);
    }

    public void enableVAD(boolean bEnable) {
        mZegoLiveRoom.enableVAD(bEnable);
    }

    public boolean endJoinLive(String userId, IZegoEndJoinLiveCallback callback) {
        return mZegoLiveRoom.endJoinLive(userId, callback);
    }

    public boolean getReliableMessage(String[] keys, IZegoGetReliableMessageCallback callback) {
        return mZegoLiveRoom.getReliableMessage(keys, callback);
    }

    public boolean inviteJoinLive(String userId, IZegoResponseCallback callback) {
        // Join-live invites, requests and responses forward with their callbacks or requestId
        // values. The wrapper stores none of these IDs, so matching responses to requests happens
        // outside this class.
        return mZegoLiveRoom.inviteJoinLive(userId, callback);
    }

    public boolean loginRoom(String roomID, int role, IZegoLoginCompletionCallback callback) {
        // Both loginRoom overloads forward unchanged. No room ID is recorded here, so a caller
        // that needs the current room has to keep it.
        return mZegoLiveRoom.loginRoom(roomID, role, callback);
    }

    public boolean loginRoom(String roomID, String roomName, int role, IZegoLoginCompletionCallback callback) {
        return mZegoLiveRoom.loginRoom(roomID, roomName, role, callback);
    }

    public boolean logoutRoom() {
        // Logging out does not reset any mirror field.
        return mZegoLiveRoom.logoutRoom();
    }

    public static int getMaxPlayChannelCount() {
        // Static queries such as this one return the same answer for every wrapper instance,
        // because no instance state is involved.
        return ZegoLiveRoom.getMaxPlayChannelCount();
    }

    public static int getMaxPublishChannelCount() {
        return ZegoLiveRoom.getMaxPublishChannelCount();
    }

    public static boolean requireHardwareDecoder(boolean required) {
        return ZegoLiveRoom.requireHardwareDecoder(required);
    }

    public static boolean requireHardwareEncoder(boolean required) {
        return ZegoLiveRoom.requireHardwareEncoder(required);
    }

    public static String version() {
        return ZegoLiveRoom.version();
    }

    public static String version2() {
        return ZegoLiveRoom.version2();
    }

    public boolean enableSelectedAudioRecord(ZegoAudioRecordConfig config) {
        // This overload takes a config object and is not marked deprecated, unlike the two-int
        // form above. It forwards only.
        return mZegoLiveRoom.enableSelectedAudioRecord(config);
    }

    public int muteAudioPublish(boolean bMute) {
        // Returns an int, unlike most forwarders here. Muting audio publish changes neither
        // isOpenMicrophone nor isMute.
        return mZegoLiveRoom.muteAudioPublish(bMute);
    }

    public int muteAudioPublish(boolean bMute, int channelIndex) {
        return mZegoLiveRoom.muteAudioPublish(bMute, channelIndex);
    }

    @Deprecated
    public boolean muteAux(boolean mute) {
        return mZegoLiveRoom.muteAux(mute);
    }

    public int muteVideoPublish(boolean bMute) {
        // Leaves isOpenCamera unchanged, so video publish muting and camera state are tracked
        // independently.
        return mZegoLiveRoom.muteVideoPublish(bMute);
    }

    public int muteVideoPublish(boolean bMute, int channelIndex) {
        return mZegoLiveRoom.muteVideoPublish(bMute, channelIndex);
    }

    public void onAVEngineStart() {
        // The on* methods from here pass events into the wrapped object with the same arguments.
        // None of them updates a mirror field, even when the event concerns capture or devices.
        mZegoLiveRoom.onAVEngineStart();
    }

    public void onAVEngineStop() {
        mZegoLiveRoom.onAVEngineStop();
    }

    public ZegoAudioFrame onAudioPostp(ZegoAudioFrame zegoAudioFrame, String streamID) {
        return mZegoLiveRoom.onAudioPostp(zegoAudioFrame, streamID);
    }

    @Deprecated
    public void onAudioPrep(ByteBuffer src, int length, int samplerate, int numberOfChannels, ByteBuffer dst) {
        mZegoLiveRoom.onAudioPrep(src, length, samplerate, numberOfChannels, dst);
    }

    public ZegoAudioFrame onAudioPrep(ZegoAudioFrame zegoAudioFrame) {
        return mZegoLiveRoom.onAudioPrep(zegoAudioFrame);
    }

    @Deprecated
    public ZegoAudioFrame onAudioPrep2(ZegoAudioFrame zegoAudioFrame) {
        return mZegoLiveRoom.onAudioPrep2(zegoAudioFrame);
    }

    public void onAudioRecordCallback(byte[] data, int dataLength, int sampleRate, int channelCnt, int bitDepth) {
        mZegoLiveRoom.onAudioRecordCallback(data, dataLength, sampleRate, channelCnt, bitDepth);
    }

    public void onCaptureAudioFirstFrame() {
        mZegoLiveRoom.onCaptureAudioFirstFrame();
    }

    public void onCaptureVideoFirstFrame() {
        mZegoLiveRoom.onCaptureVideoFirstFrame();
    }

    public void onCaptureVideoFirstFrame(int index) {
        mZegoLiveRoom.onCaptureVideoFirstFrame(index);
    }

    public void onCaptureVideoSizeChanged(int width, int height, int index) {
        mZegoLiveRoom.onCaptureVideoSizeChanged(width, height, index);
    }

    public void onCustomCommand(int errorCode, int requestId, String roomId) {
        mZegoLiveRoom.onCustomCommand(errorCode, requestId, roomId);
    }

    public void onDeviceError(String deviceName, int deviceError) {
        mZegoLiveRoom.onDeviceError(deviceName, deviceError);
    }

    public void onDisconnect(int i, String s) {
        mZegoLiveRoom.onDisconnect(i, s);
    }

    public void onEndJoinLive(int errorCode, int requestId, String s) {
        mZegoLiveRoom.onEndJoinLive(errorCode, requestId, s);
    }

    public void onGetReliableMessage(int errorCode, int requestId, String s, ZegoReliableMessage[] zegoReliableMessageArray) {
        mZegoLiveRoom.onGetReliableMessage(errorCode, requestId, s, zegoReliableMessageArray);
    }

    public void onInitSDK(int errorCode) {
        mZegoLiveRoom.onInitSDK(errorCode);
    }

    public void onInviteJoinLiveRequest(int requestId, String fromUserId, String fromUserName, String roomId) {
        mZegoLiveRoom.onInviteJoinLiveRequest(requestId, fromUserId, fromUserName, roomId);
    }

    public void onInviteJoinLiveResponse(int requestId, String fromUserId, String fromUserName, int errorCode) {
        mZegoLiveRoom.onInviteJoinLiveResponse(requestId, fromUserId, fromUserName, errorCode);
    }

    public void onJoinLiveRequest(int requestId, String fromUserId, String fromUserName, String roomId) {
        mZegoLiveRoom.onJoinLiveRequest(requestId, fromUserId, fromUserName, roomId);
    }

    public void onJoinLiveResponse(int requestId, String fromUserId, String fromUserName, int errorCode) {
        mZegoLiveRoom.onJoinLiveResponse(requestId, fromUserId, fromUserName, errorCode);
    }

    public void onKickOut(int errorCode, String roomId, String customReason) {
        mZegoLiveRoom.onKickOut(errorCode, roomId, customReason);
    }

    public void onLiveEvent(int eventId, HashMap<String, String> param) {
        mZegoLiveRoom.onLiveEvent(eventId, param);
    }

    public void onLogUploadResult(int errorCode) {
        mZegoLiveRoom.onLogUploadResult(errorCode);
    }

    public void onLogWillOverwrite() {
        mZegoLiveRoom.onLogWillOverwrite();
    }

    public void onLoginRoom(int errorCode, String roomID, ZegoStreamInfo[] streamList) {
        mZegoLiveRoom.onLoginRoom(errorCode, roomID, streamList);
    }

    public void onMediaSideCallback(String streamId, ByteBuffer data, int dataLength) {
        mZegoLiveRoom.onMediaSideCallback(streamId, data, dataLength);
    }

    public void onPlayQualityUpdate(String streamId, ZegoPlayStreamQuality playStreamQuality) {
        mZegoLiveRoom.onPlayQualityUpdate(streamId, playStreamQuality);
    }

    public void onPlayStateUpdate(int errorCode, String streamID) {
        mZegoLiveRoom.onPlayStateUpdate(errorCode, streamID);
    }

    public void onPreviewSnapshot(Bitmap bitmap) {
        mZegoLiveRoom.onPreviewSnapshot(bitmap);
    }

    public void onPublishQulityUpdate(String streamId, ZegoPublishStreamQuality publishStreamQuality) {
        mZegoLiveRoom.onPublishQulityUpdate(streamId, publishStreamQuality);
    }

    public void onPublishStateUpdate(int errorCode, String streamID, HashMap<String, Object> streamInfo) {
        mZegoLiveRoom.onPublishStateUpdate(errorCode, streamID, streamInfo);
    }

    public void onReconnect(int errorCode, String roomID) {
        mZegoLiveRoom.onReconnect(errorCode, roomID);
    }

    public void onRecvBigRoomMessage(String roomId, ZegoBigRoomMessage[] bigRoomMessageList) {
        mZegoLiveRoom.onRecvBigRoomMessage(roomId, bigRoomMessageList);
    }

    public void onRecvCustomCommand(String userId, String userName, String roomId, String customCommand) {
        mZegoLiveRoom.onRecvCustomCommand(userId, userName, roomId, customCommand);
    }

    public void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String s) {
        mZegoLiveRoom.onRecvEndJoinLiveCommand(fromUserId, fromUserName, s);
    }

    public void onRecvReliableMessage(String roomId, ZegoReliableMessage reliableMessage) {
        mZegoLiveRoom.onRecvReliableMessage(roomId, reliableMessage);
    }

    public void onRecvRemoteAudioFirstFrame(String streamID) {
        mZegoLiveRoom.onRecvRemoteAudioFirstFrame(streamID);
    }

    public void onRecvRemoteVideoFirstFrame(String streamID) {
        mZegoLiveRoom.onRecvRemoteVideoFirstFrame(streamID);
    }

    public void onRecvRoomMessage(String roomID, ZegoRoomMessage[] roomMessageList) {
        mZegoLiveRoom.onRecvRoomMessage(roomID, roomMessageList);
    }

    public void onRelayCDNStateUpdate(ZegoStreamRelayCDNInfo[] infoList, String streamID) {
        mZegoLiveRoom.onRelayCDNStateUpdate(infoList, streamID);
    }

    public void onRemoteCameraStatusUpdate(String streamID, int status, int reason) {
        mZegoLiveRoom.onRemoteCameraStatusUpdate(streamID, status, reason);
    }

    public void onRemoteMicStatusUpdate(String streamID, int status, int reason) {
        mZegoLiveRoom.onRemoteMicStatusUpdate(streamID, status, reason);
    }

    public void onRenderRemoteVideoFirstFrame(String streamID) {
        mZegoLiveRoom.onRenderRemoteVideoFirstFrame(streamID);
    }

    public void onSendBigRoomMessage(int errorCode, String roomID, int messageId, String message) {
        mZegoLiveRoom.onSendBigRoomMessage(errorCode, roomID, messageId, message);
    }

    public void onSendReliableMessage(int errorCode, int seq, String roomId, String key, long recvSeq) {
        mZegoLiveRoom.onSendReliableMessage(errorCode, seq, roomId, key, recvSeq);
    }

    public void onSendRoomMessage(int errorCode, String roomID, int messageId, long timeStamp) {
        mZegoLiveRoom.onSendRoomMessage(errorCode, roomID, messageId, timeStamp);
    }

    public void onSnapshot(Bitmap bitmap, String streamId) {
        mZegoLiveRoom.onSnapshot(bitmap, streamId);
    }

    public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomID) {
        mZegoLiveRoom.onStreamExtraInfoUpdated(streamList, roomID);
    }

    public void onStreamUpdated(int eventType, ZegoStreamInfo[] streamList, String roomID) {
        mZegoLiveRoom.onStreamUpdated(eventType, streamList, roomID);
    }

    public void onTempBroken(int errorCode, String roomID) {
        mZegoLiveRoom.onTempBroken(errorCode, roomID);
    }

    public void onUpdateOnlineCount(String roomID, int count) {
        mZegoLiveRoom.onUpdateOnlineCount(roomID, count);
    }

    public void onUpdatePublishTargetState(int state, String target, int index) {
        mZegoLiveRoom.onUpdatePublishTargetState(state, target, index);
    }

    public void onUpdateReliableMessageInfo(String roomId, ZegoReliableMessageInfo[] messages) {
        mZegoLiveRoom.onUpdateReliableMessageInfo(roomId, messages);
    }

    public void onUserUpdate(ZegoUserState[] userList, int eventType) {
        mZegoLiveRoom.onUserUpdate(userList, eventType);
    }

    public void onVideoSizeChanged(String streamID, int width, int height) {
        mZegoLiveRoom.onVideoSizeChanged(streamID, width, height);
    }

    public void pauseModule(int module) {
        // pauseModule and resumeModule forward the same module value to the SDK. No paused state
        // is kept here, so the pairing is left to the caller.
        mZegoLiveRoom.pauseModule(module);
    }

    public void queueInputBuffer(int codecId, String mediaCodecIndex, int offset, int size, int presentationTimeUs) {
        // The codec and index values pass through untouched. The offset and size describe data in
        // the buffer obtained from getInputBuffer on this same wrapper.
        mZegoLiveRoom.queueInputBuffer(codecId, mediaCodecIndex, offset, size, presentationTimeUs);
    }

    public boolean requestJoinLive(IZegoResponseCallback callback) {
        return mZegoLiveRoom.requestJoinLive(callback);
    }

    public boolean respondInviteJoinLiveReq(int requestId, int errorCode) {
        return mZegoLiveRoom.respondInviteJoinLiveReq(requestId, errorCode);
    }

    public boolean respondJoinLiveReq(int requestId, int errorCode) {
        return mZegoLiveRoom.respondJoinLiveReq(requestId, errorCode);
    }

    public void resumeModule(int module) {
        mZegoLiveRoom.resumeModule(module);
    }

    public boolean sendBigRoomMessage(int type, int priority, String category, IZegoBigRoomMessageCallback callback) {
        return mZegoLiveRoom.sendBigRoomMessage(type, priority, category, callback);
    }

    public boolean sendCustomCommand(ZegoUser[] userList, String roomID, IZegoCustomCommandCallback callback) {
        return mZegoLiveRoom.sendCustomCommand(userList, roomID, callback);
    }

    @Deprecated
    public void sendMediaSideInfo(ByteBuffer data, int bufferSize, boolean syncPTS) {
        mZegoLiveRoom.sendMediaSideInfo(data, bufferSize, syncPTS);
    }

    public boolean sendReliableMessage(String roomId, String data, long length, IZegoSendReliableMessageCallback callback) {
        return mZegoLiveRoom.sendReliableMessage(roomId, data, length, callback);
    }

    public boolean sendRoomMessage(int type, int category, String roomId, IZegoRoomMessageCallback callback) {
        return mZegoLiveRoom.sendRoomMessage(type, category, roomId, callback);
    }

    public void setAECMode(int mode) {
        mZegoLiveRoom.setAECMode(mode);
    }


    /**
     * Shared by the three setAVConfig entry points so that their mirror updates stay identical. It
     * copies the video bitrate and both size pairs; audioBitrate is not part of a ZegoAvConfig
     * copy.
     */
    private void setResolution(ZegoAvConfig config) {
        videoBitrate = config.getVideoBitrate();
        videoPublishResolutionWidth = config.getVideoCaptureResolutionWidth();
        videoPublishResolutionHeight = config.getVideoCaptureResolutionHeight();
        videoPlayEncodeResolutionWidth = config.getVideoEncodeResolutionWidth();
        videoPlayEncodeResolutionHeight = config.getVideoEncodeResolutionHeight();
    }

    public boolean setAVConfig(ZegoAvConfig config) {
        // The mirror is updated first, so even a config the SDK rejects changes the reported
        // bitrate and sizes.
        setResolution(config);
        return mZegoLiveRoom.setAVConfig(config);
    }


    public boolean setAVConfigInner(ZegoAvConfig config, int flag) {

        // Applies the same mirror update as setAVConfig. The only difference is that the flag goes
        // on to setAVConfigInner.
        setResolution(config);
        return mZegoLiveRoom.setAVConfigInner(config, flag);

    }


    public boolean setAppOrientation(int orientation) {
        return mZegoLiveRoom.setAppOrientation(orientation);
    }

    // 设置码率
    public boolean setAudioBitrate(int bitrate) {
        // Stored before forwarding. For example, setAudioBitrate(48000) makes getAudioBitrate
        // return 48000 even if the SDK returns false.
        audioBitrate = bitrate;
        return mZegoLiveRoom.setAudioBitrate(bitrate);
    }

    public void setAudioChannelCount(int channelCount) {
        mZegoLiveRoom.setAudioChannelCount(channelCount);
    }

    public boolean setAudioEqualizerGain(int bandIndex, float bandGain) {
        return mZegoLiveRoom.setAudioEqualizerGain(bandIndex, bandGain);
    }

    public void setAudioPostpCallback(IZegoAudioPostpCallback callback, ZegoExtPrepSet config) {
        mZegoLiveRoom.setAudioPostpCallback(callback, config);
    }

    public void setAudioPrepCallback(IZegoAudioPrepCallback2 callback, ZegoExtPrepSet config) {
        mZegoLiveRoom.setAudioPrepCallback(callback, config);
    }

    @Deprecated
    public void setAuxVolume(int volume) {
        mZegoLiveRoom.setAuxVolume(volume);
    }

    public boolean setBuiltInSpeakerOn(boolean bOn) {
        return mZegoLiveRoom.setBuiltInSpeakerOn(bOn);
    }

    public void setCapturePipelineScaleMode(int mode) {
        mZegoLiveRoom.setCapturePipelineScaleMode(mode);
    }

    public void setCaptureVolume(int volume) {
        mZegoLiveRoom.setCaptureVolume(volume);
    }

    public void setChannelExtraParam(String param, int channelIndex) {
        mZegoLiveRoom.setChannelExtraParam(param, channelIndex);
    }

    public void setCustomToken(String token) {
        mZegoLiveRoom.setCustomToken(token);
    }

    // 设置滤镜
    public boolean setFilter(int filterId) {
        return mZegoLiveRoom.setFilter(filterId);
    }

    public boolean setFrontCam(boolean bFront) {
        // The front and back flags are set as complements. setFrontCam(false) gives front false
        // and back true, and setFrontCam(true) gives the reverse. isOpenCamera is left as it was.
        isOpenForeCamera = bFront;
        isOpenBackCamera = !bFront;
        return mZegoLiveRoom.setFrontCam(bFront);
    }

    public void setLatencyMode(int mode) {
        mZegoLiveRoom.setLatencyMode(mode);
    }

    public void setLoopbackVolume(int volume) {
        mZegoLiveRoom.setLoopbackVolume(volume);
    }

    @Deprecated
    public void setMediaSideFlags(boolean enableSend, boolean lowDelay) {
        mZegoLiveRoom.setMediaSideFlags(enableSend, lowDelay);
    }

    public void setMinVideoBitrateForTrafficControl(int bitrate, int mode) {
        mZegoLiveRoom.setMinVideoBitrateForTrafficControl(bitrate, mode);
    }

    // 噪声抑制模式
    public boolean setNoiseSuppressMode(int mode) {
        return mZegoLiveRoom.setNoiseSuppressMode(mode);
    }

    public static boolean setPlayQualityMonitorCycle(long milliseconds) {
        return ZegoLiveRoom.setPlayQualityMonitorCycle(milliseconds);
    }

    public boolean setPlayStreamFocus(String streamID) {
        return mZegoLiveRoom.setPlayStreamFocus(streamID);
    }

    public boolean setPlayVolume(int volume) {
        return mZegoLiveRoom.setPlayVolume(volume);
    }

    public boolean setPolishFactor(float value) {
        // Does not update polishLevel; only the setPolishStep overloads write that field.
        return mZegoLiveRoom.setPolishFactor(value);
    }

    public boolean setPolishStep(float polishStep) {
        // polishLevel holds the step value passed here, so getPolishLevel returns the last step
        // requested through this wrapper, or 4.0 before any request.
        polishLevel = polishStep;
        return mZegoLiveRoom.setPolishStep(polishStep);
    }

    public boolean setPreviewRotation(int rotation) {
        return mZegoLiveRoom.setPreviewRotation(rotation);
    }

    public boolean setPreviewView(Object view) {
        return mZegoLiveRoom.setPreviewView(view);
    }

    public boolean setPreviewViewBackgroundColor(int color) {
        return mZegoLiveRoom.setPreviewViewBackgroundColor(color);
    }

    public boolean setPreviewViewMode(int mode) {
        return mZegoLiveRoom.setPreviewViewMode(mode);
    }

    public static boolean setPublishQualityMonitorCycle(long milliseconds) {
        return ZegoLiveRoom.setPublishQualityMonitorCycle(milliseconds);
    }

    public void setPublishConfig(Map<String, Object> param) {
        mZegoLiveRoom.setPublishConfig(param);
    }

    public void setPublishEncryptKey(byte[] key, int mode) {
        // The key array is forwarded as given, and this class keeps no reference to it.
        mZegoLiveRoom.setPublishEncryptKey(key, mode);
    }

    public static boolean setPublishWaterMarkRect(Rect markRect) {
        return ZegoLiveRoom.setPublishWaterMarkRect(markRect);
    }

    public static boolean setPreviewWaterMarkRect(Rect markRect) {
        return ZegoLiveRoom.setPreviewWaterMarkRect(markRect);
    }

    public void setReliableMessageCallback(IZegoReliableMessageCallback callback) {
        mZegoLiveRoom.setReliableMessageCallback(callback);
    }

    public void setRoomConfig(boolean autoKickOut, boolean needPublish) {
        mZegoLiveRoom.setRoomConfig(autoKickOut, needPublish);
    }

    public void setRoomMaxUserCount(int roomMaxUserCount) {
        mZegoLiveRoom.setRoomMaxUserCount(roomMaxUserCount);
    }

    public boolean setSharpenFactor(float value) {
        sharpenLevel = value;
        // Stored before forwarding, so getSharpenLevel reports this value whatever the SDK
        // returns.
        return mZegoLiveRoom.setSharpenFactor(value);
    }

    public static boolean setWaterMarkImagePath(String path) {
        return ZegoLiveRoom.setWaterMarkImagePath(path);
    }

    public boolean setVideoCaptureDeviceId(String deviceId, int captureId) {
        return mZegoLiveRoom.setVideoCaptureDeviceId(deviceId, captureId);
    }

    public boolean setVideoCodecId(int mode, int flag) {
        return mZegoLiveRoom.setVideoCodecId(mode, flag);
    }

    public void setVideoEncoderRateControlConfig(int mode, int param) {
        mZegoLiveRoom.setVideoEncoderRateControlConfig(mode, param);
    }

    public boolean setVideoKeyFrameInterval(int interval) {
        return mZegoLiveRoom.setVideoKeyFrameInterval(interval);
    }

    public boolean setVideoMirrorMode(int mirrorModePreview, int mirrorModeCapture) {
        return mZegoLiveRoom.setVideoMirrorMode(mirrorModePreview, mirrorModeCapture);
    }

    public boolean setViewBackgroundColor(int color, String streamID) {
        return mZegoLiveRoom.setViewBackgroundColor(color, streamID);
    }

    public boolean setViewMode(int mode, String streamID) {
        return mZegoLiveRoom.setViewMode(mode, streamID);
    }

    public boolean setViewRotation(int rotation, String streamID) {
        return mZegoLiveRoom.setViewRotation(rotation, streamID);
    }

    // 美白
    public boolean setWhitenFactor(float factor) {
        skinWhitenLevel = factor;
        // Stored before forwarding, so getSkinWhitenLevel reports this factor whatever the SDK
        // returns.
        return mZegoLiveRoom.setWhitenFactor(factor);
    }

    public void setZegoAVEngineCallback(IZegoAVEngineCallback callback) {
        // The callback setters forward only. This class holds no callback reference, so replacing
        // or clearing a callback is handled entirely by the SDK object.
        mZegoLiveRoom.setZegoAVEngineCallback(callback);
    }

    @Deprecated
    public void setZegoAudioPrepCallback(IZegoAudioPrepCallback callback) {
        mZegoLiveRoom.setZegoAudioPrepCallback(callback);
    }

    @Deprecated
    public void setZegoAudioPrepCallback2(IZegoAudioPrepCallback2 callback) {
        mZegoLiveRoom.setZegoAudioPrepCallback2(callback);
    }

    public void setZegoAudioRecordCallback(IZegoAudioRecordCallback callback) {
        mZegoLiveRoom.setZegoAudioRecordCallback(callback);
    }

    public void setZegoDeviceEventCallback(IZegoDeviceEventCallback callback) {
        mZegoLiveRoom.setZegoDeviceEventCallback(callback);
    }

    public void setZegoIMCallback(IZegoIMCallback callback) {
        mZegoLiveRoom.setZegoIMCallback(callback);
    }

    public void setZegoLiveEventCallback(IZegoLiveEventCallback callback) {
        mZegoLiveRoom.setZegoLiveEventCallback(callback);
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        mZegoLiveRoom.setZegoLivePlayerCallback(callback);
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        mZegoLiveRoom.setZegoLivePublisherCallback(callback);
    }

    public void setZegoLivePublisherCallback2(IZegoLivePublisherCallback2 callback) {
        mZegoLiveRoom.setZegoLivePublisherCallback2(callback);
    }

    public void setZegoLivePublisherExCallback(IZegoLivePublisherExCallback callback) {
        mZegoLiveRoom.setZegoLivePublisherExCallback(callback);
    }

    public void setZegoLogInfoCallback(IZegoLogInfoCallback callback) {
        mZegoLiveRoom.setZegoLogInfoCallback(callback);
    }

    @Deprecated
    public void setZegoMediaSideCallback(IZegoMediaSideCallback callback) {
        mZegoLiveRoom.setZegoMediaSideCallback(callback);
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        mZegoLiveRoom.setZegoRoomCallback(callback);
    }

    public boolean startPlayingStream(String streamID, Object streamView) {
        // Starting and stopping playback keep no stream list here. Which streams are playing has
        // to be tracked elsewhere.
        return mZegoLiveRoom.startPlayingStream(streamID, streamView);
    }

    public boolean startPreview() {
        // Preview and publishing start and stop calls are forwarded with no local flag, so no
        // getter here reports whether preview or publishing is running.
        return mZegoLiveRoom.startPreview();
    }

    public boolean startPublishing(String streamID, String title, int flag) {
        return mZegoLiveRoom.startPublishing(streamID, title, flag);
    }

    public boolean startPublishing2(String streamID, String title, int flag, int channelIndex) {
        return mZegoLiveRoom.startPublishing2(streamID, title, flag, channelIndex);
    }

    public boolean stopPlayingStream(String streamID) {
        return mZegoLiveRoom.stopPlayingStream(streamID);
    }

    public boolean stopPreview() {
        return mZegoLiveRoom.stopPreview();
    }

    public boolean stopPublishing() {
        return mZegoLiveRoom.stopPublishing();
    }

    // 截屏
    public boolean takePreviewSnapshot(IZegoSnapshotCompletionCallback callback) {
        return mZegoLiveRoom.takePreviewSnapshot(callback);
    }

    public boolean takeSnapshotOfStream(String streamID, IZegoSnapshotCompletionCallback callback) {
        return mZegoLiveRoom.takeSnapshotOfStream(streamID, callback);
    }

    public void updatePlayDecryptKey(String streamId, byte[] key) {
        mZegoLiveRoom.updatePlayDecryptKey(streamId, key);
    }

    public boolean updatePlayView(String streamID, Object streamView) {
        return mZegoLiveRoom.updatePlayView(streamID, streamView);
    }

    public boolean updateStreamExtraInfo(String streamExtraInfo) {
        return mZegoLiveRoom.updateStreamExtraInfo(streamExtraInfo);
    }

    public void onPreviewSnapshot(int index, Bitmap bitmap) {
        // Indexed form of the preview snapshot event. Like the other on* forwarders, it updates no
        // mirror field.
        mZegoLiveRoom.onPreviewSnapshot(index, bitmap);
    }

    public static boolean setPreviewWaterMarkRect(Rect rect, int index) {
        return ZegoLiveRoom.setPreviewWaterMarkRect(rect, index);
    }

    public static boolean setPublishWaterMarkRect(Rect rect, int index) {
        return ZegoLiveRoom.setPublishWaterMarkRect(rect, index);
    }

    public static boolean setWaterMarkImagePath(String path, int index) {
        return ZegoLiveRoom.setWaterMarkImagePath(path, index);
    }

    public boolean takePreviewSnapshot(IZegoSnapshotCompletionCallback2 callback, int index) {
        return mZegoLiveRoom.takePreviewSnapshot(callback, index);
    }

    public int activateVideoPlayStream(String streamID, boolean bActive, int channel) {
        // Indexed overloads from here pass a channel or view index straight through. Any mirror
        // fields they touch are not kept per index.
        return mZegoLiveRoom.activateVideoPlayStream(streamID, bActive, channel);
    }

    public boolean enableCaptureMirror(boolean enable, int channelIndex) {
        return mZegoLiveRoom.enableCaptureMirror(enable, channelIndex);
    }

    public boolean enablePreviewMirror(boolean enable, int channelIndex) {
        return mZegoLiveRoom.enablePreviewMirror(enable, channelIndex);
    }

    public boolean enableRateControl(boolean enable, int channelIndex) {
        return mZegoLiveRoom.enableRateControl(enable, channelIndex);
    }

    public void onCaptureVideoSizeChanged(int width, int height) {
        mZegoLiveRoom.onCaptureVideoSizeChanged(width, height);
    }

    @Deprecated
    public void sendMediaSideInfo(ByteBuffer info, int size, boolean synctoPTS, int channelIndex) {
        mZegoLiveRoom.sendMediaSideInfo(info, size, synctoPTS, channelIndex);
    }

    public boolean setAppOrientation(int orientation, int channelIndex) {
        return mZegoLiveRoom.setAppOrientation(orientation, channelIndex);
    }

    public boolean setFilter(int filter, int channelIndex) {
        // Unlike the beautify setters, setFilter stores nothing, and no getter reports the filter
        // in use.
        return mZegoLiveRoom.setFilter(filter, channelIndex);
    }

    @Deprecated
    public void setMediaSideFlags(boolean enableSend, boolean lowDelay, int channelIndex) {
        mZegoLiveRoom.setMediaSideFlags(enableSend, lowDelay, channelIndex);
    }

    // 更新拉流音量
    public boolean setPlayVolume(int volume, String streamID) {
        return mZegoLiveRoom.setPlayVolume(volume, streamID);
    }

    // 设置美颜参数
    public boolean setPolishFactor(float factor, int channelIndex) {
        // Same as the single-argument form: polishLevel is not updated.
        return mZegoLiveRoom.setPolishFactor(factor, channelIndex);
    }

    public boolean setPreviewRotation(int rotation, int channelIndex) {
        return mZegoLiveRoom.setPreviewRotation(rotation, channelIndex);
    }

    public boolean setPreviewView(Object view, int channelIndex) {
        return mZegoLiveRoom.setPreviewView(view, channelIndex);
    }

    public boolean setPreviewViewBackgroundColor(int color, int channelIndex) {
        return mZegoLiveRoom.setPreviewViewBackgroundColor(color, channelIndex);
    }

    public boolean setPreviewViewMode(int viewMode, int viewIndex) {
        return mZegoLiveRoom.setPreviewViewMode(viewMode, viewIndex);
    }

    public void setPublishConfig(Map<String, Object> param, int viewIndex) {
        mZegoLiveRoom.setPublishConfig(param, viewIndex);
    }

    public void setVideoEncoderRateControlConfig(int rateUpperBound, int rate, int nWidth) {
        mZegoLiveRoom.setVideoEncoderRateControlConfig(rateUpperBound, rate, nWidth);
    }

    public boolean setVideoKeyFrameInterval(int interval, int nWidth) {
        return mZegoLiveRoom.setVideoKeyFrameInterval(interval, nWidth);
    }

    public void setZegoAudioRecordCallback(IZegoAudioRecordCallback2 callback) {
        mZegoLiveRoom.setZegoAudioRecordCallback(callback);
    }

    public boolean startPlayingStream(String streamId, Object view, String title) {
        return mZegoLiveRoom.startPlayingStream(streamId, view, title);
    }

    public boolean startPreview(int index) {
        return mZegoLiveRoom.startPreview(index);
    }

    public boolean startPublishing(String streamId, String title, int flag, String params) {
        return mZegoLiveRoom.startPublishing(streamId, title, flag, params);
    }

    public boolean startPublishing2(String streamId, String title, int flag, String params, int index) {
        return mZegoLiveRoom.startPublishing2(streamId, title, flag, params, index);
    }

    public boolean stopPreview(int index) {
        return mZegoLiveRoom.stopPreview(index);
    }

    public boolean stopPublishing(int index) {
        return mZegoLiveRoom.stopPublishing(index);
    }

    public boolean updateStreamExtraInfo(String info, int index) {
        return mZegoLiveRoom.updateStreamExtraInfo(info, index);
    }

    public boolean enableBeautifying(int beautifyingFeatureBitmask, int intParam2) {
        // Uses the same bitmask rule as the one-argument form. The second argument plays no part
        // in setting the flag.
        isOpenBeautifying = (beautifyingFeatureBitmask != 0);
        return mZegoLiveRoom.enableBeautifying(beautifyingFeatureBitmask, intParam2);
    }

    public boolean enableTorch(boolean bEnable, int channelIndex) {
        isOpenTorch = bEnable;
        // The channel index is forwarded but not recorded. Enabling the torch on any channel sets
        // the single isOpenTorch flag.
        return mZegoLiveRoom.enableTorch(bEnable, channelIndex);
    }

    public boolean initSDK(long appId, byte[] signKey, IZegoInitSDKCompletionCallback callback) {
        // Callback form of initSDK. As with the other forms, no mirror field changes.
        return mZegoLiveRoom.initSDK(appId, signKey, callback);
    }

    public boolean setAVConfig(ZegoAvConfig videoConfig, int param2) {
        setResolution(videoConfig);
        // Routes to setAVConfigInner rather than setAVConfig. This overload and
        // setAVConfigInner(config, flag) therefore reach the SDK the same way and apply the same
        // mirror update.
        return mZegoLiveRoom.setAVConfigInner(videoConfig, param2);
    }

    @Deprecated
    public void setMediaSideFlags(boolean enableSend, boolean lowDelay, int signal, int intParam3, int intParam4) {
        mZegoLiveRoom.setMediaSideFlags(enableSend, lowDelay, signal, intParam3, intParam4);
    }

    public boolean setPolishStep(float polishStep, int startPoint) {
        polishLevel = polishStep;
        // Only the step is kept. The second argument is forwarded without being recorded.
        return mZegoLiveRoom.setPolishStep(polishStep, startPoint);
    }

    public boolean setSharpenFactor(float value, int index) {
        sharpenLevel = value;
        // The index is not recorded, so a later call for another index overwrites the same
        // sharpenLevel.
        return mZegoLiveRoom.setSharpenFactor(value, index);
    }

    public boolean setWhitenFactor(float factor, int index) {
        skinWhitenLevel = factor;
        // The index is not recorded, so a later call for another index overwrites the same
        // skinWhitenLevel.
        return mZegoLiveRoom.setWhitenFactor(factor, index);
    }

    public boolean startPlayingStream(String streamID, Object streamView, ZegoStreamExtraPlayInfo extraPlayInfo) {
        return mZegoLiveRoom.startPlayingStream(streamID, streamView, extraPlayInfo);
    }

    public boolean startPublishing2(String streamId, String title, int flag, String params, String extraParams, int index) {
        return mZegoLiveRoom.startPublishing2(streamId, title, flag, params, extraParams, index);
    }

    public boolean setFrontCam(boolean bFront, int nWidth) {
        isOpenForeCamera = bFront;
        isOpenBackCamera = !bFront;
        // Same complementary flag update as the one-argument form. The second argument is
        // forwarded only.
        return mZegoLiveRoom.setFrontCam(bFront, nWidth);
    }

    public boolean enableCamera(boolean bEnable, int channelIndex) {
        // Same flag logic as the single-argument enableCamera, applied whatever channelIndex is.
        // Disabling any channel clears all three camera flags.
        isOpenCamera = bEnable;
        isOpenForeCamera = bEnable;
        if (!bEnable) {
            isOpenBackCamera = false;
        }
        return mZegoLiveRoom.enableCamera(bEnable, channelIndex);
    }

    @Override
    public String toString() {
        // Builds the text from mirror fields only, in declaration order, without querying the SDK.
        // audioBitrate is not among the printed fields.
        return "LocalZegoLiveRoom{" +
                "isOpenCamera=" + isOpenCamera +
                ", isOpenForeCamera=" + isOpenForeCamera +
                ", isOpenBackCamera=" + isOpenBackCamera +
                ", isOpenMicrophone=" + isOpenMicrophone +
                ", isOpenTorch=" + isOpenTorch +
                ", isMute=" + isMute +
                ", isMuteSpeaker=" + isMuteSpeaker +
                ", isOpenBeautifying=" + isOpenBeautifying +
                ", polishLevel=" + polishLevel +
                ", skinWhitenLevel=" + skinWhitenLevel +
                ", sharpenLevel=" + sharpenLevel +
                ", videoBitrate=" + videoBitrate +
                ", videoPublishResolutionWidth=" + videoPublishResolutionWidth +
                ", videoPublishResolutionHeight=" + videoPublishResolutionHeight +
                ", videoPlayEncodeResolutionWidth=" + videoPlayEncodeResolutionWidth +
                ", videoPlayEncodeResolutionHeight=" + videoPlayEncodeResolutionHeight +
                '}';
    }
}
