package com.prilanor.android.data;

import android.os.Handler;

/** Something whose callbacks are posted to a handler it is bound to. */
public interface HandlerBinder {
    void bindHandler(Handler handler);

    /** Runs r on the bound handler. */
    void post(Runnable r);

    /** Runs r on the bound handler, catching what it throws. */
    void postSafe(Runnable r);
}
