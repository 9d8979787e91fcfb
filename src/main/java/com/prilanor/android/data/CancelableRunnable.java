package com.prilanor.android.data;

/** A task that can be cancelled before or while it runs. */
public interface CancelableRunnable extends Runnable, Cancelable {
}
