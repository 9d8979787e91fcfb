/*
 * Delivers a value callback's result on the main thread by posting it through
 * MediaUtils.MAIN_HANDLER. The value is cast to String first, so a non-String value throws on the
 * calling thread.
 */
package app.media2;

import com.prilanor.android.data.ValueCallback;

import java.io.Serializable;

public final class MainThreadCallback implements ValueCallback, Serializable{
    public final ValueCallback callback;

    public MainThreadCallback(ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(Object message) {
        String path = (String) message;

        MediaUtils.MAIN_HANDLER.post(() -> {
            MainThreadCallback.this.callback.onComplete(path);
        });
    }
}
