package com.prilanor.android.view.draglib;

/** The state of a drag-to-refresh view. */
public enum State {
    Idle,
    Reset,
    Dragging,
    PreRefresh,
    Refreshing,
    Refreshed,
    Drop
}
