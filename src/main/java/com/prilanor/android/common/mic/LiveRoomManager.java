package com.prilanor.android.common.mic;

import androidx.annotation.Nullable;

import com.prilanor.android.common.constant.LiveClientMode;
import com.prilanor.android.common.constant.LiveMode;
import com.prilanor.android.module.entity.MicRoomDetailInfo;
import com.prilanor.android.module.micchat.room.debug.LiveLogger;
import com.prilanor.android.module.micchat.room.debug.entity.LiveLogLevel;
import com.zego.chatroom.ZegoChatroom;
import com.zego.chatroom.callback.ZegoChatroomCallback;
import com.zego.chatroom.config.ZegoChatroomLiveConfig;
import com.zego.chatroom.config.ZegoLiveMode;
import com.zego.chatroom.constants.ZegoLiveStreamStrategyStatus;
import com.zego.chatroom.manager.entity.ResultCode;
import com.zego.chatroom.manager.musicplay.ZegoMusicPlayCallback;
import com.zego.chatroom.manager.musicplay.ZegoMusicPlayer;
import com.zego.chatroom.manager.musicplay.ZegoMusicResource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The live room's place in the Zego chatroom: joins and leaves the room with a config for its mode
 * (audio or video), keeps the live mode and the client mode (anchor publishing from the app or from a PC),
 * sets the stream strategies and hands the music player's events to the registered callbacks.
 */
public class LiveRoomManager {
    public final String logTag = "LiveRoomManager";

    private final Lazy<ZegoChatroom> chatroomLazy = LazyKt.lazy(LiveRoomChatroomProvider.INSTANCE);
    public final Lazy<ZegoMusicPlayer> musicPlayerLazy = LazyKt.lazy(new LiveRoomMusicPlayerProvider(this));
    public final MusicCallbackDispatcher musicCallbackDispatcher = new MusicCallbackDispatcher();

    private LiveMode liveMode = LiveMode.AUDIO;
    private LiveClientMode clientMode = LiveClientMode.APP;
    private ZegoChatroomLiveConfig liveConfig = new ZegoChatroomLiveConfig();
    private ZegoChatroomCallback roomCallback;

    public ZegoChatroom getChatroom() {
        return chatroomLazy.getValue();
    }

    public ZegoChatroom chatroom() {
        return getChatroom();
    }

    public ZegoChatroom getRoomManager() {
        return getChatroom();
    }

    /** Tag of this room's log lines: the Zego app id of the live config. */
    public String getAppId() {
        return String.valueOf(LiveConfigHolder.Companion.getConfig().getZegoAppId());
    }

    public LiveMode getLiveMode() {
        return liveMode;
    }

    public void setLiveMode(LiveMode liveMode) {
        this.liveMode = liveMode;
        liveConfig.setLiveMode(liveMode == LiveMode.VIDEO ? ZegoLiveMode.SINGLE_VIDEO : ZegoLiveMode.MULTI_AUDIO);
    }

    public LiveClientMode getClientMode() {
        return clientMode;
    }

    public void setClientMode(LiveClientMode clientMode) {
        this.clientMode = clientMode;
    }

    public ZegoChatroomLiveConfig getLiveConfig() {
        return liveConfig;
    }

    /** Joins the room's chatroom with seatCount seats; events go to callback. */
    public void joinRoom(MicRoomDetailInfo info, int seatCount, ZegoChatroomCallback callback) {
        LiveLogger.log("joinRoom id = " + info.getId() + " type = " + info.getType(), logTag, LiveLogLevel.DEBUG);
        clientMode = info.getClientMode();
        setLiveMode(info.getLiveType());
        if (info.getRtmpUrl() != null) liveConfig.setMixStreamUrl(info.getRtmpUrl());
        ZegoChatroom chatroom = getChatroom();
        if (roomCallback != null) chatroom.removeZegoChatroomCallback(roomCallback);
        roomCallback = callback;
        chatroom.addZegoChatroomCallback(callback);
        chatroom.applyNewConfig(liveConfig);
        ZegoMusicPlayer player = chatroom.getMusicPlayer();
        if (player != null) {
            player.removeMusicPlayCallback(musicCallbackDispatcher);
            player.addMusicPlayCallback(musicCallbackDispatcher);
        }
        chatroom.joinChatroom(info.getId(), info.getTitle(), seatCount, liveConfig);
    }

    /** Leaves the chatroom and stops listening to it. */
    public void leaveRoom() {
        LiveLogger.log("leaveRoom", logTag, LiveLogLevel.DEBUG);
        ZegoChatroom chatroom = getChatroom();
        if (roomCallback != null) {
            chatroom.removeZegoChatroomCallback(roomCallback);
            roomCallback = null;
        }
        ZegoMusicPlayer player = chatroom.getMusicPlayer();
        if (player != null) player.removeMusicPlayCallback(musicCallbackDispatcher);
        chatroom.leaveRoom();
    }

    public void updatePublishStrategy(ZegoLiveStreamStrategyStatus status) {
        LiveLogger.log("updatePublishStrategy status = " + status, logTag, LiveLogLevel.DEBUG);
        getChatroom().forceUpdatePublishStrategyStatus(status);
    }

    public void updatePlayStrategy(ZegoLiveStreamStrategyStatus status) {
        LiveLogger.log("updatePlayStrategy status = " + status, logTag, LiveLogLevel.DEBUG);
        getChatroom().forceUpdatePlayStrategyStatus(status);
    }

    /** Hands the music player's events to every callback in [callbacks]. */
    public static class MusicCallbackDispatcher implements ZegoMusicPlayCallback {
        public final List<ZegoMusicPlayCallback> callbacks = new CopyOnWriteArrayList<>();

        @Override
        public void onMusicPlayStateChange(ZegoMusicResource resource, int playState, ResultCode resultCode) {
            for (ZegoMusicPlayCallback callback : callbacks) callback.onMusicPlayStateChange(resource, playState, resultCode);
        }

        @Override
        public void onMusicBufferStateChange(boolean isBuffering) {
            for (ZegoMusicPlayCallback callback : callbacks) callback.onMusicBufferStateChange(isBuffering);
        }

        @Override
        public void onMusicSeekTo(long millisecond) {
            for (ZegoMusicPlayCallback callback : callbacks) callback.onMusicSeekTo(millisecond);
        }

        @Override
        public void onSoundEffectStart(ZegoMusicResource resource) {
            for (ZegoMusicPlayCallback callback : callbacks) callback.onSoundEffectStart(resource);
        }

        @Override
        public boolean shouldPlayMusicResource(ZegoMusicResource resource) {
            boolean play = true;
            for (ZegoMusicPlayCallback callback : callbacks) play &= callback.shouldPlayMusicResource(resource);
            return play;
        }
    }
}
