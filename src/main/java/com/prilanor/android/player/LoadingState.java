package com.prilanor.android.player;

/**
 * Stage of a media source's loading, reported with a progress from 0 to 1.
 */
public enum LoadingState {
    IDLE,
    START,
    LOADING,
    FINISH,
    CANCEL,
    ERROR
}
