package com.prilanor.android.app.core;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

import app.dialog.CallbackFuture;

/**
 * The future of a started activity: it carries the request code the start uses and the class
 * started, and gets the result the activity finishes with.
 */
public class ActivityFuture<T extends Serializable> extends CallbackFuture<T> {

    /** Request codes stay in the 16 bits startActivityForResult allows. */
    private static final AtomicInteger NEXT_CODE = new AtomicInteger(0x100);

    public final int requestCode;
    @Nullable
    public Class<? extends ActivityBase> activityClass;

    public ActivityFuture() {
        int code = NEXT_CODE.getAndIncrement() & 0xFFFF;
        requestCode = code == 0 ? NEXT_CODE.getAndIncrement() & 0xFFFF : code;
    }

    public void setActivityClass(@Nullable Class<? extends ActivityBase> activityClass) {
        this.activityClass = activityClass;
    }

    @Nullable
    public Class<? extends ActivityBase> getActivityClass() {
        return activityClass;
    }

    /** Makes an ActivityFuture (future()) and completes, fails or cancels it. */
    public static class Builder<T extends Serializable> extends CallbackFuture.CallbackFutureComplete<T, ActivityFuture<T>> {
    }

    public static class Complete<T extends Serializable> extends Builder<T> {
    }

    public static class Completer<T extends Serializable> extends Builder<T> {
    }
}
