/*
 * Delivers a null result to a callback; MediaFileLoader posts it to report failure on its handler.
 */
package app.media.scan;

import com.prilanor.android.data.ValueCallback;

public final class NullCallbackTask implements Runnable {

    public final ValueCallback callback;

    public NullCallbackTask(ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        callback.onComplete(null);
    }
}
