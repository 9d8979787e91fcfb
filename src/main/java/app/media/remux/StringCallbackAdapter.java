/*
 * Wraps a callback so that a String result produced on any thread is delivered to it on the
 * Android main thread.
 */
package app.media.remux;

import android.os.Handler;
import android.os.Looper;

import com.prilanor.android.data.ValueCallback;

import java.io.Serializable;

public final class StringCallbackAdapter implements ValueCallback, Serializable {

    public final ValueCallback callback;

    public StringCallbackAdapter(ValueCallback callback) {
        this.callback = callback;
    }

    /**
     * 对调用结果进行主线程回调
     *
     * @param result 结果返回值
     */
    @Override
    @SuppressWarnings({"ConstantConditions", "CodeBlock2Expr"})
    public final void onComplete(Object result) {
        ValueCallback callback = this.callback;
        // The cast runs on the calling thread before posting, so a non-String result fails there,
        // while null passes through.
        String path = (String) result;
        (new Handler(Looper.getMainLooper())).post(() -> callback.onComplete(path));
    }
}
