/*
 * Carries a computed cache size to a callback; CacheSizeTask posts one to a handler, so onComplete
 * receives the size on that handler's thread.
 */
package app.cache;

import com.prilanor.android.data.ValueCallback;

public final class CacheSizeReporter implements Runnable {
    public final ValueCallback<Long> callback;
    public final long size;

    public CacheSizeReporter(ValueCallback<Long> callback, long size) {
        this.callback = callback;
        this.size = size;
    }

    @Override
    public final void run() {
        this.callback.onComplete(this.size);
    }
}
