/*
 * Success callback for requests whose body is not needed: handleData ignores the data, posts the
 * @MainThread onSuccess via postSafe and reports success by returning true.
 */
package com.prilanor.android.httpcommon.data;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import app.http.HttpErrorListener;

/**
 * 无数据回调，不解析返回数据<br/>
 */
public abstract class ClientVoidCallback extends CallbackBase {

    public ClientVoidCallback(HttpErrorListener errorHandler, Object tag) {
        super(errorHandler, tag);
    }

    @Override
    public final boolean handleData(@Nullable String data) throws NumberFormatException {
        postSafe(this::onSuccess);
        return true;
    }

    /**
     * {@link #handleData(String)} 执行后回调
     */
    @MainThread
    public abstract void onSuccess();
}
