package com.prilanor.android.player;

/**
 * A player's state. The order matters: PLAY_PREPARED up to PLAY_COMPLETE are the states of a
 * prepared player (CorePlayer.isPrepared and isReady compare ordinals).
 */
public enum PlayState {
    PLAY_INIT,
    PLAY_IDLE,
    PLAY_PREPARING,
    PLAY_PREPARED,
    PLAY_START,
    PLAY_PAUSE,
    PLAY_STOP,
    PLAY_COMPLETE,
    PLAY_ERROR,
    PLAY_RESET,
    PLAY_SLEPPING,
    PLAY_RELEASE
}
