/* Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom): rooms, streams and messages as plain state, no
 * media. Logins and sends succeed at once (callbacks on the main thread); nothing is captured or played. */
package com.zego.zegoliveroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;
import com.zego.zegoavkit2.entities.ZegoStreamRelayCDNInfo;
import com.zego.zegoliveroom.callback.*;
import com.zego.zegoliveroom.callback.im.*;
import com.zego.zegoliveroom.callback.reliablemessage.*;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.*;

import java.nio.ByteBuffer;

public class ZegoLiveRoom {
    public interface SDKContext {
        String getSoFullPath();

        String getLogPath();

        android.app.Application getAppContext();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private String roomID;
    /** Reliable messages ("states") of each room, shared by every instance of this process: room -> type -> message. */
    private static final java.util.Map<String, java.util.Map<String, ZegoReliableMessage>> RELIABLE = new java.util.HashMap<>();
    /**
     * The room, IM, AV-engine and reliable-message callbacks are stored but never called here, so
     * no news of other users, streams or messages ever arrives, unlike the SDK.
     */
    private IZegoRoomCallback roomCallback;
    private IZegoIMCallback imCallback;
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoLivePlayerCallback playerCallback;
    private IZegoAVEngineCallback avEngineCallback;
    private IZegoReliableMessageCallback reliableCallback;

    private static void post(Runnable r) {
        MAIN.post(r);
    }

    public String getRoomID() {
        return roomID;
    }

    public static void _logPrint(String format, Object... args) {
    }

    /**
     * This and the other switches and settings do nothing in this stub and just report success
     * (true or 0), whereas the SDK applies them to capture, encoding or playback.
     */
    public int activateAudioPlayStream(String streamID, boolean bActivate) {
        return 0;
    }

    public int activateVideoPlayStream(String streamID, boolean bActive) {
        return 0;
    }

    public int activateVideoPlayStream(String streamID, boolean bActive, int channel) {
        return 0;
    }

    public boolean addPublishTarget(String target, String streamID, IZegoUpdatePublishTargetCallback callback) {
        return true;
    }

    public boolean deletePublishTarget(String target, String streamID, IZegoUpdatePublishTargetCallback callback) {
        return true;
    }

    public int dequeueInputBuffer(int codecId, int mediaIndex, int timeoutUs) {
        return 0;
    }

    public void enableAEC(boolean bEnable) {
    }

    public void enableAECWhenHeadsetDetected(boolean bEnable) {
    }

    public void enableAGC(boolean bEnable) {
    }

    public void enableAudioPostp(boolean bEnable, String channelName) {
    }

    public static void enableAudioPrep2(boolean bEnable, ZegoExtPrepSet config) {
    }

    public boolean enableBeautifying(int featureBitmask) {
        return true;
    }

    public boolean enableBeautifying(int beautifyingFeatureBitmask, int intParam2) {
        return true;
    }

    public boolean enableCamera(boolean bEnable) {
        return true;
    }

    public boolean enableCamera(boolean bEnable, int channelIndex) {
        return true;
    }

    public boolean enableCaptureMirror(boolean bEnable) {
        return true;
    }

    public boolean enableCaptureMirror(boolean enable, int channelIndex) {
        return true;
    }

    public static void enableCheckPoc(boolean bCheckPoc) {
    }

    public void enableDTX(boolean bEnable) {
    }

    public boolean enableLoopback(boolean bEnable) {
        return true;
    }

    public boolean enableMic(boolean bEnable) {
        return true;
    }

    public boolean enableMicDevice(boolean bEnable) {
        return true;
    }

    public boolean enableNoiseSuppress(boolean bEnable) {
        return true;
    }

    public boolean enablePreviewMirror(boolean bEnable) {
        return true;
    }

    public boolean enablePreviewMirror(boolean enable, int channelIndex) {
        return true;
    }

    public boolean enableRateControl(boolean bEnable) {
        return true;
    }

    public boolean enableRateControl(boolean enable, int channelIndex) {
        return true;
    }

    public boolean enableSelectedAudioRecord(ZegoAudioRecordConfig config) {
        return true;
    }

    public boolean enableSelectedAudioRecord(int audioSource, int channelConfig) {
        return true;
    }

    public boolean enableSpeaker(boolean bEnable) {
        return true;
    }

    public boolean enableTorch(boolean bEnable) {
        return true;
    }

    public boolean enableTorch(boolean bEnable, int channelIndex) {
        return true;
    }

    public void enableTrafficControl(int properties, boolean enable) {
    }

    public boolean enableTransientNoiseSuppress(boolean bEnable) {
        return true;
    }

    public void enableVAD(boolean bEnable) {
    }

    public boolean endJoinLive(String userId, IZegoEndJoinLiveCallback callback) {
        return true;
    }

    public int getAudioRouteType() {
        return 0;
    }

    /**
     * Sound levels are always 0 here and getInputBuffer gives null, as no audio or video passes
     * through this stub.
     */
    public float getCaptureSoundLevel() {
        return 0f;
    }

    public ByteBuffer getInputBuffer(int index) {
        return null;
    }

    public static int getMaxPlayChannelCount() {
        return 0;
    }

    public static int getMaxPublishChannelCount() {
        return 0;
    }

    /** The stored messages of the given types in this room (types never sent are left out). */
    public boolean getReliableMessage(String[] keys, IZegoGetReliableMessageCallback callback) {
        final String room = roomID;
        java.util.List<ZegoReliableMessage> found = new java.util.ArrayList<>();
        // Only messages sent through this process's shared map are found, not the room's server
        // state; each is copied, so changing a result leaves the stored message as it is.
        synchronized (RELIABLE) {
            java.util.Map<String, ZegoReliableMessage> states = room == null ? null : RELIABLE.get(room);
            if (states != null && keys != null) {
                for (String key : keys) {
                    ZegoReliableMessage message = states.get(key);
                    if (message != null) found.add(copy(message));
                }
            }
        }
        // With no room logged in, the callback gets 10000105, a null room and no messages;
        // otherwise it gets 0 and the copies found.
        post(() -> { if (callback != null) callback.onGetReliableMessage(room == null ? 10000105 : 0, room, found.toArray(new ZegoReliableMessage[0])); });
        return true;
    }

    private static ZegoReliableMessage copy(ZegoReliableMessage m) {
        ZegoReliableMessage c = new ZegoReliableMessage();
        c.type = m.type;
        c.content = m.content;
        c.latestSeq = m.latestSeq;
        c.fromUserId = m.fromUserId;
        c.fromUserName = m.fromUserName;
        c.sendTime = m.sendTime;
        return c;
    }

    public float getSoundLevelOfStream(String streamID) {
        return 0f;
    }

    /**
     * No app ID or sign key is checked: every initSDK overload reports success, and only the
     * callback overload posts onInitSDK(0).
     */
    public boolean initSDK(long appId, byte[] signKey) {
        return true;
    }

    public boolean initSDK(long appId, byte[] signKey, Context context) {
        return true;
    }

    public boolean initSDK(long appId, byte[] signKey, IZegoInitSDKCompletionCallback callback) {
        post(() -> { if (callback != null) callback.onInitSDK(0); });
        return true;
    }

    public boolean inviteJoinLive(String userId, IZegoResponseCallback callback) {
        return true;
    }

    /**
     * Only records the room ID, ignoring role and name, and posts success with an empty stream
     * list where the SDK lists the room's current streams.
     */
    public boolean loginRoom(String roomID, String roomName, int role, IZegoLoginCompletionCallback callback) {
        this.roomID = roomID;
        post(() -> { if (callback != null) callback.onLoginCompletion(0, new ZegoStreamInfo[0]); });
        return true;
    }

    public boolean loginRoom(String roomID, int role, IZegoLoginCompletionCallback callback) {
        this.roomID = roomID;
        post(() -> { if (callback != null) callback.onLoginCompletion(0, new ZegoStreamInfo[0]); });
        return true;
    }

    /**
     * Clears only the room ID: later reliable-message calls fail with 10000105, while the room's
     * stored messages stay in the shared map for the next login to it.
     */
    public boolean logoutRoom() {
        roomID = null;
        return true;
    }

    public int muteAudioPublish(boolean bMute) {
        return 0;
    }

    public int muteAudioPublish(boolean bMute, int channelIndex) {
        return 0;
    }

    public boolean muteAux(boolean mute) {
        return true;
    }

    public int muteVideoPublish(boolean bMute) {
        return 0;
    }

    public int muteVideoPublish(boolean bMute, int channelIndex) {
        return 0;
    }

    public void onAVEngineStart() {
    }

    public void onAVEngineStop() {
    }

    public ZegoAudioFrame onAudioPostp(ZegoAudioFrame zegoAudioFrame, String streamID) {
        return null;
    }

    public void onAudioPrep(ByteBuffer src, int length, int samplerate, int numberOfChannels, ByteBuffer dst) {
    }

    public ZegoAudioFrame onAudioPrep(ZegoAudioFrame zegoAudioFrame) {
        return null;
    }

    public ZegoAudioFrame onAudioPrep2(ZegoAudioFrame zegoAudioFrame) {
        return null;
    }

    public void onAudioRecordCallback(byte[] data, int dataLength, int sampleRate, int channelCnt, int bitDepth) {
    }

    public void onCaptureAudioFirstFrame() {
    }

    public void onCaptureVideoFirstFrame() {
    }

    public void onCaptureVideoFirstFrame(int index) {
    }

    public void onCaptureVideoSizeChanged(int width, int height) {
    }

    public void onCaptureVideoSizeChanged(int width, int height, int index) {
    }

    public void onCustomCommand(int errorCode, int requestId, String roomId) {
    }

    public void onDeviceError(String deviceName, int deviceError) {
    }

    public void onDisconnect(int i, String s) {
    }

    public void onEndJoinLive(int errorCode, int requestId, String s) {
    }

    public void onGetReliableMessage(int errorCode, int requestId, String s, ZegoReliableMessage[] zegoReliableMessageArray) {
    }

    public void onInitSDK(int errorCode) {
    }

    public void onInviteJoinLiveRequest(int requestId, String fromUserId, String fromUserName, String roomId) {
    }

    public void onInviteJoinLiveResponse(int requestId, String fromUserId, String fromUserName, int errorCode) {
    }

    public void onJoinLiveRequest(int requestId, String fromUserId, String fromUserName, String roomId) {
    }

    public void onJoinLiveResponse(int requestId, String fromUserId, String fromUserName, int errorCode) {
    }

    public void onKickOut(int errorCode, String roomId, String customReason) {
    }

    public void onLiveEvent(int eventId, java.util.HashMap<String, String> param) {
    }

    public void onLogUploadResult(int errorCode) {
    }

    public void onLogWillOverwrite() {
    }

    public void onLoginRoom(int errorCode, String roomID, ZegoStreamInfo[] streamList) {
    }

    public void onMediaSideCallback(String streamId, ByteBuffer data, int dataLength) {
    }

    public void onPlayQualityUpdate(String streamId, ZegoPlayStreamQuality playStreamQuality) {
    }

    public void onPlayStateUpdate(int errorCode, String streamID) {
    }

    public void onPreviewSnapshot(Bitmap bitmap) {
    }

    public void onPreviewSnapshot(int index, Bitmap bitmap) {
    }

    public void onPublishQulityUpdate(String streamId, ZegoPublishStreamQuality publishStreamQuality) {
    }

    public void onPublishStateUpdate(int errorCode, String streamID, java.util.HashMap<String, Object> streamInfo) {
    }

    public void onReconnect(int errorCode, String roomID) {
    }

    public void onRecvBigRoomMessage(String roomId, ZegoBigRoomMessage[] bigRoomMessageList) {
    }

    public void onRecvCustomCommand(String userId, String userName, String roomId, String customCommand) {
    }

    public void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String s) {
    }

    public void onRecvReliableMessage(String roomId, ZegoReliableMessage reliableMessage) {
    }

    public void onRecvRemoteAudioFirstFrame(String streamID) {
    }

    public void onRecvRemoteVideoFirstFrame(String streamID) {
    }

    public void onRecvRoomMessage(String roomID, ZegoRoomMessage[] roomMessageList) {
    }

    public void onRelayCDNStateUpdate(ZegoStreamRelayCDNInfo[] infoList, String streamID) {
    }

    public void onRemoteCameraStatusUpdate(String streamID, int status, int reason) {
    }

    public void onRemoteMicStatusUpdate(String streamID, int status, int reason) {
    }

    public void onRenderRemoteVideoFirstFrame(String streamID) {
    }

    public void onSendBigRoomMessage(int errorCode, String roomID, int messageId, String message) {
    }

    public void onSendReliableMessage(int errorCode, int seq, String roomId, String key, long recvSeq) {
    }

    public void onSendRoomMessage(int errorCode, String roomID, int messageId, long timeStamp) {
    }

    public void onSnapshot(Bitmap bitmap, String streamId) {
    }

    public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomID) {
    }

    public void onStreamUpdated(int eventType, ZegoStreamInfo[] streamList, String roomID) {
    }

    public void onTempBroken(int errorCode, String roomID) {
    }

    public void onUpdateOnlineCount(String roomID, int count) {
    }

    public void onUpdatePublishTargetState(int state, String target, int index) {
    }

    public void onUpdateReliableMessageInfo(String roomId, ZegoReliableMessageInfo[] messages) {
    }

    public void onUserUpdate(ZegoUserState[] userList, int eventType) {
    }

    public void onVideoSizeChanged(String streamID, int width, int height) {
    }

    public void pauseModule(int module) {
    }

    public void queueInputBuffer(int codecId, String mediaCodecIndex, int offset, int size, int presentationTimeUs) {
    }

    public boolean requestJoinLive(IZegoResponseCallback callback) {
        return true;
    }

    public static boolean requireHardwareDecoder(boolean required) {
        return true;
    }

    public static boolean requireHardwareEncoder(boolean required) {
        return true;
    }

    public boolean respondInviteJoinLiveReq(int requestId, int errorCode) {
        return true;
    }

    public boolean respondJoinLiveReq(int requestId, int errorCode) {
        return true;
    }

    public void resumeModule(int module) {
    }

    public boolean sendBigRoomMessage(int type, int priority, String category, IZegoBigRoomMessageCallback callback) {
        // Nothing is delivered; success is posted with the current time as text, and roomID is
        // read when the post runs, so a logout before then gives null.
        post(() -> { if (callback != null) callback.onSendBigRoomMessage(0, roomID, String.valueOf(System.currentTimeMillis())); });
        return true;
    }

    public boolean sendCustomCommand(ZegoUser[] userList, String roomID, IZegoCustomCommandCallback callback) {
        // No user in the list receives anything; success is posted for the given room ID.
        post(() -> { if (callback != null) callback.onSendCustomCommand(0, roomID); });
        return true;
    }

    public void sendMediaSideInfo(ByteBuffer data, int bufferSize, boolean syncPTS) {
    }

    public void sendMediaSideInfo(ByteBuffer info, int size, boolean synctoPTS, int channelIndex) {
    }

    /**
     * Stores the message content under its type when seq is the type's current seq (0 for a new type); the
     * stored seq goes up by one. Another seq fails with 52001009, as the SDK does. (Arguments as the SDK
     * names them: content, type, seq.)
     */
    public boolean sendReliableMessage(String content, String type, long seq, IZegoSendReliableMessageCallback callback) {
        final String room = roomID;
        if (room == null) {
            // Not logged in: nothing is stored and the callback gets 10000105, a null room and seq
            // 0.
            post(() -> { if (callback != null) callback.onSendReliableMessage(10000105, null, type, 0); });
            return true;
        }
        int error;
        long latest;
        synchronized (RELIABLE) {
            java.util.Map<String, ZegoReliableMessage> states = RELIABLE.get(room);
            if (states == null) {
                states = new java.util.HashMap<>();
                RELIABLE.put(room, states);
            }
            ZegoReliableMessage current = states.get(type);
            long currentSeq = current == null ? 0 : current.latestSeq;
            // Example: for a type never sent, currentSeq is 0, so seq 0 stores it with latestSeq 1
            // and reports 1; seq 0 again then fails with 52001009 and still reports 1.
            if (currentSeq == seq) {
                ZegoReliableMessage message = new ZegoReliableMessage();
                message.type = type;
                message.content = content;
                message.latestSeq = currentSeq + 1;
                // Sender fields come from the static setUser values, shared by every instance.
                message.fromUserId = userId;
                message.fromUserName = userName;
                message.sendTime = System.currentTimeMillis();
                states.put(type, message);
                error = 0;
            } else {
                error = 52001009;
            }
            // Reports the type's stored seq after the attempt, whether or not this send was taken.
            latest = states.get(type) == null ? 0 : states.get(type).latestSeq;
        }
        final int code = error;
        final long newSeq = latest;
        post(() -> { if (callback != null) callback.onSendReliableMessage(code, room, type, newSeq); });
        return true;
    }

    public boolean sendRoomMessage(int type, int category, String roomId, IZegoRoomMessageCallback callback) {
        final String room = roomId;
        // Nothing reaches the room; success is posted at once with the current time.
        post(() -> { if (callback != null) callback.onSendRoomMessage(0, room, System.currentTimeMillis()); });
        return true;
    }

    public void setAECMode(int mode) {
    }

    public boolean setAVConfig(ZegoAvConfig config) {
        return true;
    }

    public boolean setAVConfigInner(ZegoAvConfig videoConfig, int param2) {
        return true;
    }

    public boolean setAppOrientation(int orientation) {
        return true;
    }

    public boolean setAppOrientation(int orientation, int channelIndex) {
        return true;
    }

    public boolean setAudioBitrate(int bitrate) {
        return true;
    }

    public void setAudioChannelCount(int channelCount) {
    }

    public static boolean setAudioDevice(int deviceType, String deviceId) {
        return true;
    }

    public static void setAudioDeviceMode(int mode) {
    }

    public boolean setAudioEqualizerGain(int bandIndex, float bandGain) {
        return true;
    }

    public void setAudioPostpCallback(IZegoAudioPostpCallback callback, ZegoExtPrepSet config) {
    }

    public void setAudioPrepCallback(IZegoAudioPrepCallback2 callback, ZegoExtPrepSet config) {
    }

    public void setAuxVolume(int volume) {
    }

    public boolean setBuiltInSpeakerOn(boolean bOn) {
        return true;
    }

    public static void setBusinessType(int businessType) {
    }

    public void setCapturePipelineScaleMode(int mode) {
    }

    public void setCaptureVolume(int volume) {
    }

    public void setChannelExtraParam(String param, int channelIndex) {
    }

    public static void setConfig(String config) {
    }

    public void setCustomToken(String token) {
    }

    public boolean setFilter(int filterId) {
        return true;
    }

    public boolean setFilter(int filter, int channelIndex) {
        return true;
    }

    public boolean setFrontCam(boolean bFront) {
        return true;
    }

    public boolean setFrontCam(boolean bFront, int nWidth) {
        return true;
    }

    public void setLatencyMode(int mode) {
    }

    public static void setLogPath(String logPath) {
    }

    public void setLoopbackVolume(int volume) {
    }

    public void setMediaSideFlags(boolean enableSend, boolean lowDelay) {
    }

    public void setMediaSideFlags(boolean enableSend, boolean lowDelay, int channelIndex) {
    }

    public void setMediaSideFlags(boolean enableSend, boolean lowDelay, int signal, int intParam3, int intParam4) {
    }

    public void setMinVideoBitrateForTrafficControl(int bitrate, int mode) {
    }

    public boolean setNoiseSuppressMode(int mode) {
        return true;
    }

    public static boolean setPlayQualityMonitorCycle(long milliseconds) {
        return true;
    }

    public boolean setPlayStreamFocus(String streamID) {
        return true;
    }

    public boolean setPlayVolume(int volume) {
        return true;
    }

    public boolean setPlayVolume(int volume, String streamID) {
        return true;
    }

    public boolean setPolishFactor(float value) {
        return true;
    }

    public boolean setPolishFactor(float factor, int channelIndex) {
        return true;
    }

    public boolean setPolishStep(float polishStep) {
        return true;
    }

    public boolean setPolishStep(float polishStep, int startPoint) {
        return true;
    }

    public boolean setPreviewRotation(int rotation) {
        return true;
    }

    public boolean setPreviewRotation(int rotation, int channelIndex) {
        return true;
    }

    public boolean setPreviewView(Object view) {
        return true;
    }

    public boolean setPreviewView(Object view, int channelIndex) {
        return true;
    }

    public boolean setPreviewViewBackgroundColor(int color) {
        return true;
    }

    public boolean setPreviewViewBackgroundColor(int color, int channelIndex) {
        return true;
    }

    public boolean setPreviewViewMode(int mode) {
        return true;
    }

    public boolean setPreviewViewMode(int viewMode, int viewIndex) {
        return true;
    }

    public static boolean setPreviewWaterMarkRect(Rect markRect) {
        return true;
    }

    public static boolean setPreviewWaterMarkRect(Rect rect, int index) {
        return true;
    }

    public void setPublishConfig(java.util.Map<String, Object> param) {
    }

    public void setPublishConfig(java.util.Map<String, Object> param, int viewIndex) {
    }

    public void setPublishEncryptKey(byte[] key, int mode) {
    }

    public static boolean setPublishQualityMonitorCycle(long milliseconds) {
        return true;
    }

    public static boolean setPublishWaterMarkRect(Rect markRect) {
        return true;
    }

    public static boolean setPublishWaterMarkRect(Rect rect, int index) {
        return true;
    }

    public void setReliableMessageCallback(IZegoReliableMessageCallback callback) {
        reliableCallback = callback;
    }

    public void setRoomConfig(boolean autoKickOut, boolean needPublish) {
    }

    public void setRoomMaxUserCount(int roomMaxUserCount) {
    }

    public static int setSDKContext(SDKContext context) {
        return 0;
    }

    public boolean setSharpenFactor(float value) {
        return true;
    }

    public boolean setSharpenFactor(float value, int index) {
        return true;
    }

    public static void setTestEnv(boolean testEnv) {
    }

    /**
     * Static, so every instance sends reliable messages under the last user set; setUser turns
     * null into an empty string.
     */
    private static String userId = "";
    private static String userName = "";

    public static boolean setUser(String userId, String userName) {
        ZegoLiveRoom.userId = userId == null ? "" : userId;
        ZegoLiveRoom.userName = userName == null ? "" : userName;
        return true;
    }

    public static void setVerbose(boolean verbose) {
    }

    public boolean setVideoCaptureDeviceId(String deviceId, int captureId) {
        return true;
    }

    public boolean setVideoCodecId(int mode, int flag) {
        return true;
    }

    public void setVideoEncoderRateControlConfig(int mode, int param) {
    }

    public void setVideoEncoderRateControlConfig(int rateUpperBound, int rate, int nWidth) {
    }

    public boolean setVideoKeyFrameInterval(int interval) {
        return true;
    }

    public boolean setVideoKeyFrameInterval(int interval, int nWidth) {
        return true;
    }

    public boolean setVideoMirrorMode(int mirrorModePreview, int mirrorModeCapture) {
        return true;
    }

    public boolean setViewBackgroundColor(int color, String streamID) {
        return true;
    }

    public boolean setViewMode(int mode, String streamID) {
        return true;
    }

    public boolean setViewRotation(int rotation, String streamID) {
        return true;
    }

    public static boolean setWaterMarkImagePath(String path) {
        return true;
    }

    public static boolean setWaterMarkImagePath(String path, int index) {
        return true;
    }

    public boolean setWhitenFactor(float factor) {
        return true;
    }

    public boolean setWhitenFactor(float factor, int index) {
        return true;
    }

    public void setZegoAVEngineCallback(IZegoAVEngineCallback callback) {
        avEngineCallback = callback;
    }

    public void setZegoAudioPrepCallback(IZegoAudioPrepCallback callback) {
    }

    public void setZegoAudioPrepCallback2(IZegoAudioPrepCallback2 callback) {
    }

    public void setZegoAudioRecordCallback(IZegoAudioRecordCallback callback) {
    }

    public void setZegoAudioRecordCallback(IZegoAudioRecordCallback2 callback) {
    }

    public void setZegoDeviceEventCallback(IZegoDeviceEventCallback callback) {
    }

    public void setZegoIMCallback(IZegoIMCallback callback) {
        imCallback = callback;
    }

    public void setZegoLiveEventCallback(IZegoLiveEventCallback callback) {
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        playerCallback = callback;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    public void setZegoLivePublisherCallback2(IZegoLivePublisherCallback2 callback) {
    }

    public void setZegoLivePublisherExCallback(IZegoLivePublisherExCallback callback) {
    }

    public void setZegoLogInfoCallback(IZegoLogInfoCallback callback) {
    }

    public void setZegoMediaSideCallback(IZegoMediaSideCallback callback) {
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }

    public boolean startPlayingStream(String streamID, Object streamView) {
        final String id = streamID;
        // Nothing is pulled or rendered; play success is posted, and playerCallback is read when
        // the post runs, so one set just after this call still hears it.
        post(() -> { if (playerCallback != null) playerCallback.onPlayStateUpdate(0, id); });
        return true;
    }

    public boolean startPlayingStream(String streamId, Object view, String title) {
        final String id = streamId;
        post(() -> { if (playerCallback != null) playerCallback.onPlayStateUpdate(0, id); });
        return true;
    }

    public boolean startPlayingStream(String streamID, Object streamView, ZegoStreamExtraPlayInfo extraPlayInfo) {
        final String id = streamID;
        post(() -> { if (playerCallback != null) playerCallback.onPlayStateUpdate(0, id); });
        return true;
    }

    public boolean startPreview() {
        return true;
    }

    public boolean startPreview(int index) {
        return true;
    }

    public boolean startPublishing(String streamID, String title, int flag) {
        final String id = streamID;
        // Nothing is captured or sent; publish success is posted with an empty stream-info map
        // through publisherCallback as it is when the post runs.
        post(() -> { if (publisherCallback != null) publisherCallback.onPublishStateUpdate(0, id, new java.util.HashMap<>()); });
        return true;
    }

    public boolean startPublishing(String streamId, String title, int flag, String params) {
        final String id = streamId;
        post(() -> { if (publisherCallback != null) publisherCallback.onPublishStateUpdate(0, id, new java.util.HashMap<>()); });
        return true;
    }

    /**
     * Unlike startPublishing here, the startPublishing2 overloads post no publish-state update at
     * all.
     */
    public boolean startPublishing2(String streamId, String title, int flag, String params, String extraParams, int index) {
        return true;
    }

    public boolean startPublishing2(String streamId, String title, int flag, String params, int index) {
        return true;
    }

    public boolean startPublishing2(String streamID, String title, int flag, int channelIndex) {
        return true;
    }

    public boolean stopPlayingStream(String streamID) {
        return true;
    }

    public boolean stopPreview() {
        return true;
    }

    public boolean stopPreview(int index) {
        return true;
    }

    public boolean stopPublishing() {
        return true;
    }

    public boolean stopPublishing(int index) {
        return true;
    }

    /**
     * No snapshot is taken and the callback is never called, while the SDK hands it a bitmap.
     */
    public boolean takePreviewSnapshot(IZegoSnapshotCompletionCallback callback) {
        return true;
    }

    public boolean takePreviewSnapshot(IZegoSnapshotCompletionCallback2 callback, int index) {
        return true;
    }

    public boolean takeSnapshotOfStream(String streamID, IZegoSnapshotCompletionCallback callback) {
        return true;
    }

    /**
     * Clears no state: the room ID, callbacks and the shared reliable-message map are all left as
     * they are.
     */
    public boolean unInitSDK() {
        return true;
    }

    public void updatePlayDecryptKey(String streamId, byte[] key) {
    }

    public boolean updatePlayView(String streamID, Object streamView) {
        return true;
    }

    public boolean updateStreamExtraInfo(String streamExtraInfo) {
        return true;
    }

    public boolean updateStreamExtraInfo(String info, int index) {
        return true;
    }

    public static void uploadLog() {
    }

    public static String version() {
        return "stand-in";
    }

    public static String version2() {
        return "stand-in";
    }
}
