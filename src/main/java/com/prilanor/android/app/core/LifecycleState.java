package com.prilanor.android.app.core;

/** Where a component is in its life, in the order it passes through them. */
public enum LifecycleState {
    Idle,
    Create,
    Start,
    Resume,
    Pause,
    Stop,
    Destroy
}
