/*
 * Drives one HTTP task from the response to main-thread callbacks. handleResponse parses the body
 * into T on the worker thread, formats it with DataKits.formatPOJO and posts onSuccess, or else
 * returns a ClientError describing the parse failure. Cancellation, HTTP failure and exceptions
 * all become a ClientError sent through one chain. The shared HttpErrorListener may consume the
 * error first; otherwise the subclass onError may mark it closed, and the listener's onPostError
 * then receives it. Every error path calls the listener without a null check.
 */
package com.prilanor.android.httpcommon.data;

import android.os.Handler;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSONException;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.httpcore.internal.HttpMethod;
import com.prilanor.android.logcat.core.LoggerLevel;

import app.http.HttpErrorListener;
import app.http.HttpTask;
import app.http.core.HttpRequest;
import app.http.core.HttpResponse;
import app.log2.Logger;

import java.io.Serializable;
import java.util.MissingFormatArgumentException;

/**
 * net封装基类，实现通用net封装<br/>
 *
 * @suppress HTTP请求操作与拦截<br/>
 * - 错误由外部拦截处理，并统一错误分发<br/>
 * - 请求回调在主线程<br/>
 */
public abstract class RawCallback<T extends Serializable> extends HttpTask<T> {

    private static final Logger LOGCAT = new Logger(RawCallback.class.getSimpleName(), null);

    private T entity;
    private final HttpErrorListener errorHandler;

    public RawCallback(HttpErrorListener errorHandler, Object attach) {
        this(null, errorHandler, attach);
    }

    public RawCallback(Handler handler, HttpErrorListener errorHandler) {
        this(handler, errorHandler, null);
    }

    public RawCallback(Handler handler, HttpErrorListener errorHandler, Object attach) {
        super(handler, attach);
        this.errorHandler = errorHandler;
    }

    public RawCallback(HttpErrorListener errorHandler, Object attach, Class<?> typedClass) {
        super(null, attach, typedClass);
        this.errorHandler = errorHandler;
    }

    @Override
    @WorkerThread
    public void dispatchError(@NonNull ClientError error) {
        // Posted because dispatchError runs on a worker thread while onError is a main-thread
        // callback. onError is consulted only when onDispatchError returns false, and onPostError
        // then receives the error whether or not it was closed.
        post(() -> {
            if (!errorHandler.onDispatchError(error)) { // 全局错误拦截
                if (onError(error)) {
                    error.closed();
                }
                errorHandler.onPostError(error);
            }
        });
    }

    @WorkerThread
    @Nullable
    @Override
    public final ClientError handleResponse(@NonNull HttpResponse response) {
        ClientError error = null;
        try {
            // HEAD responses skip parsing, so onSuccess is posted with the entity field as it
            // currently stands.
            if (response.request.body.method == HttpMethod.HEAD) {
                postSafe(() -> onSuccess(entity));
                return null;
            }
            if (null == parsable) {
                // A missing parsable is returned as a ClientError with code 90000 rather than
                // thrown.
                return new ClientError(0, 90000, "缺失泛型定义");
            } else {
                entity = parsable.parse(response.getData());
                try {
                    LOGCAT.startTimer();
                    DataKits.formatPOJO(entity);
                } catch (Exception e) {
                    LOGCAT.log(LoggerLevel.ERROR, e);
                } finally {
                    LOGCAT.logElapsed("DataKits.formatPOJO");
                    // Inside finally, so a formatPOJO failure is only logged and onSuccess still
                    // gets the parsed entity.
                    postSafe(() -> onSuccess(entity));
                }
            }
        } catch (NumberFormatException e) {
            // Malformed data (number, JSON or missing-key errors) maps to code 60000, while the
            // reflection failures below map to 90000, the same as the missing type definition.
            error = new ClientError(e, 0, 60000, "NumberFormatException: " + e.getLocalizedMessage());
        } catch (JSONException e) {
            error = new ClientError(e, 0, 60000, "JSONException: " + e.getLocalizedMessage());
        } catch (MissingFormatArgumentException e) {
            error = new ClientError(e, 0, 60000, "MissingFormatArgumentException: " + e.getLocalizedMessage());
        } catch (IllegalAccessException e) {
            error = new ClientError(e, 0, 90000, "IllegalAccessException: " + e.getLocalizedMessage());
        } catch (InstantiationException e) {
            error = new ClientError(e, 0, 90000, "InstantiationException: " + e.getLocalizedMessage());
        }
        // Null means the body was handled and onSuccess has been posted.
        return error;
    }

    @Override
    @MainThread
    public final void onException(Exception e) {
        try {
            // Already on the main thread, so the same listener and onError chain as dispatchError
            // runs inline without posting; anything it throws is logged and swallowed.
            ClientError clientError = new ClientError(e, 0, 90000, e.getLocalizedMessage());
            if (!errorHandler.onDispatchError(clientError)) {
                if (onError(clientError)) {
                    clientError.closed();
                }
                errorHandler.onPostError(clientError);
            }
        } catch (Exception ex) {
            LOGCAT.log(LoggerLevel.ERROR, ex);
        }
    }

    @Override
    @WorkerThread
    public final void onHttpCanceled(@NonNull HttpRequest request) {
        super.onHttpCanceled(request);
        dispatchError(new ClientError(0, -1, "Canceled"));
    }

    @Override
    @WorkerThread
    public final void onHttpFailed(@NonNull HttpResponse response) {
        super.onHttpFailed(response);
        // The listener maps the failed response to a ClientError, which then follows the usual
        // dispatch chain.
        dispatchError(errorHandler.onHttpFailed(response));
    }

    @Override
    @WorkerThread
    public final boolean onHttpSuccess(@NonNull HttpResponse response) {
        return super.onHttpSuccess(response);
    }

    /**
     * service异常数据拦截
     * @return 是否关闭该错误<br/>
     */
    @MainThread
    public boolean onError(ClientError error) {
        // Defaults to false, so no error is closed unless a subclass overrides this.
        return false;
    }

    /**
     * {@link #handleResponse(HttpResponse)} 解析成功后回调
     */
    @MainThread
    public abstract void onSuccess(@NonNull T data);
}
