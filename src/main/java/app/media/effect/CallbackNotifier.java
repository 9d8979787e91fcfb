/*
 * A Runnable that passes its stored success flag to its stored ValueCallback's onComplete when
 * run, so the notification can be posted to run later.
 */
package app.media.effect;

import com.prilanor.android.data.ValueCallback;

public final class CallbackNotifier implements Runnable {

    public final boolean success;

    public final ValueCallback callback;

    public CallbackNotifier(ValueCallback callback, boolean success) {
        this.callback = callback;
        this.success = success;
    }

    @Override
    public final void run() {
        callback.onComplete(success);
    }
}
