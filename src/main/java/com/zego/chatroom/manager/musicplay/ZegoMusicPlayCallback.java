package com.zego.chatroom.manager.musicplay;

import com.zego.chatroom.manager.entity.ResultCode;

/**
 * Events of the music player. playState: 0 stopped/ended, 1 playing, 2 paused (as ZegoMusicPlayer reports).
 */
public interface ZegoMusicPlayCallback {
    default void onMusicPlayStateChange(ZegoMusicResource resource, int playState, ResultCode resultCode) {
    }

    default void onMusicBufferStateChange(boolean isBuffering) {
    }

    default void onMusicSeekTo(long millisecond) {
    }

    default void onSoundEffectStart(ZegoMusicResource resource) {
    }

    /** Whether the resource may be played; every callback must agree. */
    default boolean shouldPlayMusicResource(ZegoMusicResource resource) {
        return true;
    }
}
