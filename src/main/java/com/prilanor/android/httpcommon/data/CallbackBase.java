/*
 * Turns an HTTP answer either into a call of handleData or into a ClientError, and routes failures
 * through onError and the HttpErrorListener. handleResponse runs on the worker thread and returns
 * null on success, otherwise the error. dispatchError stores the error, then posts the listener
 * and onError steps to the callback thread.
 */
package com.prilanor.android.httpcommon.data;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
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
 * Base of the client callbacks (ClientCallback, ClientArrayCallback, ClientSidArrayCallback,
 * ClientVoidCallback). A server answer is the envelope {"code": 0, "msg": "...", "data": ...}:
 * a non-zero code is an error of the server, code 0 hands "data" to handleData. A body without
 * "code" is handed on whole. Errors go through the HttpErrorListener the same way as in
 * RawCallback: global interception, then onError, then onPostError.
 */
public abstract class CallbackBase<T extends Serializable> extends HttpTask<T> {
    public static final int CODE_SUCCESS = 0;

    /**
     * Used only to log exceptions thrown while onException reports an error.
     */
    protected static final Logger LOGCAT = new Logger(CallbackBase.class.getSimpleName(), null);

    private final HttpErrorListener errorHandler;
    /**
     * Set by dispatchError and onException, and never reset to null here.
     */
    private ClientError clientError;

    public CallbackBase(HttpErrorListener errorHandler, Object tag) {
        super(null, tag);
        this.errorHandler = errorHandler;
    }

    public CallbackBase(HttpErrorListener errorHandler, Object tag, Class<?> typedClass) {
        super(null, tag, typedClass);
        this.errorHandler = errorHandler;
    }

    /**
     * @param data the "data" of the answer (JSON text, or the plain string)
     * @return whether the data was understood; false reports a data error
     */
    @WorkerThread
    public abstract boolean handleData(@Nullable String data) throws JSONException, NumberFormatException,
            MissingFormatArgumentException, InstantiationException, IllegalAccessException;

    /**
     * The last error this callback reported, or null.
     */
    @Nullable
    public final ClientError getClientError() {
        return clientError;
    }

    @Override
    @WorkerThread
    public void dispatchError(@NonNull ClientError error) {
        // Stored at once on the worker thread, before the post, so getClientError sees it even
        // before onError runs.
        clientError = error;
        post(() -> {
            // With no listener, only onError decides; a true result closes the error and nothing
            // global happens.
            if (errorHandler == null) {
                if (onError(error)) error.closed();
                return;
            }
            // A listener that intercepts by returning true suppresses both onError and
            // onPostError. Otherwise onPostError runs even when onError handled the error, after
            // closed() has marked it.
            if (!errorHandler.onDispatchError(error)) {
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
    public ClientError handleResponse(@NonNull HttpResponse response) {
        try {
            // A HEAD answer carries no body, so handleData gets null and only its true or false
            // result matters.
            if (response.request.body != null && response.request.body.method == HttpMethod.HEAD) {
                return handleData(null) ? null : new ClientError(ClientError.TYPE_CLIENT, 60000, "数据格式错误");
            }
            String content = response.getData();
            String data = content;
            Object parsed = null;
            try {
                // OrderedField keeps the keys in server order, so data written back out below
                // keeps that order. Text that is not JSON leaves parsed null, and the whole text
                // goes on as data.
                parsed = content == null ? null : JSON.parse(content, Feature.OrderedField);
            } catch (JSONException ignored) {
                // not JSON: handed on whole
            }
            if (parsed instanceof JSONObject && ((JSONObject) parsed).containsKey("code")) {
                JSONObject envelope = (JSONObject) parsed;
                int code = envelope.getIntValue("code");
                // e.g. {"code":1001,"msg":"expired"} returns server error 1001 with message
                // "expired", and handleData is never called.
                if (CODE_SUCCESS != code) {
                    return new ClientError(ClientError.TYPE_SERVER, code, messageOf(envelope));
                }
                Object value = envelope.get("data");
                // A string "data" is passed as it is and anything else as JSON text:
                // {"code":0,"data":{"id":5}} gives {"id":5}, while a missing or null "data" gives
                // null.
                data = value == null ? null : value instanceof String ? (String) value : JSON.toJSONString(value);
            }
            if (!handleData(data)) {
                // A false result from handleData becomes client error 60000 with a fixed
                // data-format message.
                return new ClientError(ClientError.TYPE_CLIENT, 60000, "数据格式错误");
            }
            return null;
        } catch (NumberFormatException e) {
            // Parse and format exceptions map to 60000 and the reflection ones below to 90000,
            // each keeping the exception in the error.
            return new ClientError(e, ClientError.TYPE_CLIENT, 60000, "NumberFormatException: " + e.getLocalizedMessage());
        } catch (JSONException e) {
            return new ClientError(e, ClientError.TYPE_CLIENT, 60000, "JSONException: " + e.getLocalizedMessage());
        } catch (MissingFormatArgumentException e) {
            return new ClientError(e, ClientError.TYPE_CLIENT, 60000, "MissingFormatArgumentException: " + e.getLocalizedMessage());
        } catch (IllegalAccessException e) {
            return new ClientError(e, ClientError.TYPE_CLIENT, 90000, "IllegalAccessException: " + e.getLocalizedMessage());
        } catch (InstantiationException e) {
            return new ClientError(e, ClientError.TYPE_CLIENT, 90000, "InstantiationException: " + e.getLocalizedMessage());
        }
    }

    /**
     * The message of an error answer: "msg", else "message".
     */
    public static String messageOf(@NonNull JSONObject envelope) {
        String msg = envelope.getString("msg");
        // e.g. {"message":"x"} gives "x"; with neither key the result is "".
        if (msg == null) msg = envelope.getString("message");
        return msg == null ? "" : msg;
    }

    @Override
    public final void onException(Exception e) {
        // Unlike dispatchError, this runs on the calling thread without a post, and any exception
        // from onError or the listener is only logged.
        try {
            ClientError error = new ClientError(e, ClientError.TYPE_CLIENT, 90000, e.getLocalizedMessage());
            clientError = error;
            if (errorHandler == null || !errorHandler.onDispatchError(error)) {
                if (onError(error)) {
                    error.closed();
                }
                if (errorHandler != null) errorHandler.onPostError(error);
            }
        } catch (Exception ex) {
            LOGCAT.log(LoggerLevel.ERROR, ex);
        }
    }

    @Override
    @WorkerThread
    public void onHttpCanceled(@NonNull HttpRequest request) {
        super.onHttpCanceled(request);
        // After the parent's handling, the cancel becomes a CODE_CANCEL client error sent down the
        // usual dispatchError path.
        dispatchError(new ClientError(ClientError.TYPE_CLIENT, ClientError.CODE_CANCEL, "Canceled"));
    }

    @Override
    @WorkerThread
    public void onHttpFailed(@NonNull HttpResponse response) {
        super.onHttpFailed(response);
        // The listener gets the first chance to build the error. A null result, or no listener,
        // falls back to a network error carrying the HTTP status code.
        ClientError error = errorHandler == null ? null : errorHandler.onHttpFailed(response);
        if (error == null) {
            error = new ClientError(response.exception, ClientError.TYPE_NETWORK, response.statusCode,
                    response.exception == null ? "" : response.exception.getLocalizedMessage());
        }
        dispatchError(error);
    }

    /**
     * An error of this request, on the callback thread.
     *
     * @return true if handled here, so no global message is shown
     */
    @MainThread
    public boolean onError(ClientError error) {
        // The default returns false, so closed() is not called and the error reaches onPostError
        // still open.
        return false;
    }
}
