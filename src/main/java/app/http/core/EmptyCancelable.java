/*
 * Shared no-op Cancelable: calling cancel has no effect on any request.
 */
package app.http.core;

import com.prilanor.android.data.Cancelable;

import app.log2.Logger;

/**
 * 一个什么都不干的取消
 */
public final class EmptyCancelable implements Cancelable {
    public final static EmptyCancelable instance;
    static {
        instance = new EmptyCancelable();
    }

    @Override
    public final void cancel() {
        Logger logger = HttpDispatch.logger;
    }
}
