package com.prilanor.android.motion;

/**
 * Gesture state of app.gesture.MotionTracker. DragScrollableLayout reads the order: the horizontal
 * moves (ordinals 2 and 3) mark the pager as touched and FINISH (6) releases it.
 */
public enum MotionState {
    RESET,
    START,
    MOVE_L,
    MOVE_R,
    MOVE_U,
    MOVE_D,
    FINISH
}
