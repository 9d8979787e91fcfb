/*
 * Parses a response body into a single T, runs it through DataKits.formatPOJO and hands it to the
 * @MainThread onSuccess via postSafe; getEntity returns the same object afterwards.
 */
package com.prilanor.android.httpcommon.data;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONException;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.logcat.core.LoggerLevel;

import app.http.HttpErrorListener;

import java.io.Serializable;

/**
 * @suppress 客户端单个回调<br/>
 * @see #getEntity() 返回POJO数据<br/>
 */
public abstract class ClientCallback<T extends Serializable> extends CallbackBase<T> {

    private T entity;

    public ClientCallback(HttpErrorListener errorHandler, Object tag) {
        super(errorHandler, tag);
    }

    public ClientCallback(HttpErrorListener errorHandler, Object tag, Class<?> typedClass) {
        super(errorHandler, tag, typedClass);
    }

    @Override
    public final boolean handleData(@Nullable String data) throws JSONException, NumberFormatException, InstantiationException, IllegalAccessException {
        // Without a parsable for the type argument nothing can be parsed, so this throws a
        // RuntimeException instead of returning false.
        if (null == parsable) {
            throw new RuntimeException("泛型参数不能为空");
        }

        entity = parsable.parse(data);

        try {
            LOGCAT.startTimer();
            DataKits.formatPOJO(entity);
        } catch (Exception e) {
            LOGCAT.log(LoggerLevel.ERROR, e);
        } finally {
            LOGCAT.logElapsed("DataKits.formatPOJO");
            // Inside finally, so a formatPOJO failure is only logged and onSuccess is still
            // posted.
            postSafe(() -> onSuccess(entity));
        }
        // True whenever parse returns without throwing; parse exceptions propagate to the caller.
        return true;
    }

    /**
     * @param data 有效解析数据<br/>
     * {@link #handleData(String)} 解析成功才到该回调<br/>
     */
    @MainThread
    public abstract void onSuccess(@NonNull T data);

    public final T getEntity() {
        return entity;
    }
}
