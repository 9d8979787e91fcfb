package com.prilanor.android.httpcommon;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prilanor.android.httpcommon.data.CallbackBase;
import com.prilanor.android.httpcommon.data.ClientArrayCallback;
import com.prilanor.android.httpcommon.data.ClientCallback;
import com.prilanor.android.httpcommon.data.ClientSidArrayCallback;
import com.prilanor.android.httpcommon.data.ClientVoidCallback;
import com.prilanor.android.httpcommon.data.RawCallback;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.httpcore.internal.CacheStrategy;
import com.prilanor.android.httpcore.internal.ContentType;
import com.prilanor.android.httpcore.internal.HttpMethod;

import app.http.HttpErrorListener;
import app.http.HttpTask;
import app.http.core.CacheConfig;
import app.http.core.HttpDispatch;
import app.http.core.HttpListener;
import app.http.core.HttpRequest;
import app.http.core.HttpResponse;
import app.http.core.HttpUtils;
import app.http.core.IntPair;
import app.http.core.Poller;
import app.http.core.RequestHandle;
import app.http.core.RequestListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the app's HTTP clients ("Plank" client). init() sets the process-wide host switcher,
 * the HttpClientHandler (headers before each request, answers after, errors nobody handled) and
 * the host setting. Each client builds its URLs from the current host plus its version prefix
 * (sk, e.g. "1.0" or "v2") and sends requests through its engine; callbacks run on the client's
 * handler (the main thread when it has none). cancel() cancels the client's pending requests.
 */
public class HttpClientBase {
    public static Application application;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static HttpClientHandler clientHandler;
    public static BHBHostSwitcher hostSwitcher;
    public static DebugConfig debugConfig;

    /**
     * Shared by every callback: builds errors of failed responses and hands errors nobody handled
     * to the HttpClientHandler.
     */
    public static final HttpErrorListener errorListener = new ErrorListener();

    public final Context context;
    public final Handler handler;
    public final String sk;
    public final Engine engine;

    private final List<RequestHandle> pending = new ArrayList<>();

    public HttpClientBase(@NonNull Context context, @Nullable Handler handler, String sk) {
        this.context = context;
        this.handler = handler;
        this.sk = sk;
        this.engine = new Engine();
    }

    /**
     * Sets the process-wide handler, hosts and host setting. Called by every client's constructor,
     * so a changed host setting applies to the clients made after it.
     */
    public static synchronized void init(@NonNull Context context, @Nullable HttpClientHandler handler,
                                         @NonNull BHBHostSwitcher switcher, @Nullable DebugConfig config) {
        application = (Application) context.getApplicationContext();
        clientHandler = handler;
        hostSwitcher = switcher;
        debugConfig = config;
        if (config != null) {
            switcher.setEnv(config);
        }
    }

    private static synchronized BHBHostSwitcher switcher() {
        if (hostSwitcher == null) {
            hostSwitcher = new BHBHostSwitcher();
        }
        return hostSwitcher;
    }

    /**
     * The current host, ending with '/'.
     */
    public static String getBaseUrl() {
        String host = switcher().getHost();
        return host.endsWith("/") ? host : host + "/";
    }

    /**
     * The URL of an API path under this client's version prefix, e.g. "user/info" gives
     * "{host}/1.0/user/info".
     */
    public String generateAPIUrl(@NonNull String path) {
        String base = getBaseUrl();
        if (!TextUtils.isEmpty(sk)) {
            base = HttpUtils.joinUrl(base, sk);
        }
        return HttpUtils.joinUrl(base, path);
    }

    /**
     * The URL of a path that carries its own version, e.g. "v2/user/configs".
     */
    public String generateAPIUrlWithoutPrefix(@NonNull String path) {
        return HttpUtils.joinUrl(getBaseUrl(), path);
    }

    /**
     * Cancels every request of this client that has not finished.
     */
    public void cancel() {
        List<RequestHandle> handles;
        synchronized (pending) {
            handles = new ArrayList<>(pending);
            pending.clear();
        }
        for (RequestHandle handle : handles) {
            handle.cancel();
        }
    }

    private String absolute(@NonNull String url) {
        return url.startsWith("http://") || url.startsWith("https://") ? url : generateAPIUrl(url);
    }

    /**
     * Sends the client's requests: adds the HttpClientHandler's hooks to each, binds callbacks to
     * the client's handler and keeps the request until it is closed so that cancel() reaches it.
     */
    public class Engine {

        private final RequestListener hooks = new RequestListener() {
            @Override
            public boolean onExecuteRequest(@NonNull HttpRequest request) {
                return false;
            }

            @Override
            public boolean onPostResponse(@NonNull HttpResponse response) {
                if (clientHandler != null) clientHandler.onPostResponse(response);
                return false;
            }

            @Override
            public boolean onPreRequest(@NonNull HttpRequest request) {
                if (clientHandler != null) clientHandler.onPreRequest(request);
                return false;
            }

            @Override
            public void onRequestClosed(@NonNull HttpRequest request) {
                synchronized (pending) {
                    for (int i = pending.size() - 1; i >= 0; i--) {
                        RequestHandle handle = pending.get(i);
                        // A polled request closes after each round; its handle stays until the polling ends.
                        if (handle instanceof RequestHandle.RequestHandleDelegate && request.pollConfig == null
                                && ((RequestHandle.RequestHandleDelegate) handle).request == request) {
                            pending.remove(i);
                        }
                    }
                }
            }
        };

        private HttpRequest build(HttpMethod method, @Nullable CacheConfig cache, String url, @Nullable Map<String, ?> params) {
            HttpRequest request = HttpRequest.createDefault(method, absolute(url));
            if (cache != null) {
                request.cacheStrategy = cache;
            }
            if (params != null) {
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    Object value = entry.getValue();
                    request.addFormParam(entry.getKey(), value == null ? null : String.valueOf(value));
                }
            }
            return request;
        }

        private HttpRequest buildObject(HttpMethod method, String url, @Nullable Object object) {
            HttpRequest request = HttpRequest.createDefault(method, absolute(url));
            request.body.contentType = ContentType.Json;
            if (object != null) {
                Serializable value = object instanceof Serializable ? (Serializable) object : (Serializable) JSON.toJSON(object);
                request.body.putObject(ContentType.Json, value);
            }
            return request;
        }

        private void bind(@Nullable HttpListener listener) {
            if (listener instanceof HttpTask) {
                ((HttpTask<?>) listener).bindHandler(handler != null ? handler : mainHandler);
            }
        }

        /**
         * Sends a request built elsewhere (e.g. by Plank) as a request of this client.
         */
        public RequestHandle dispatch(@NonNull HttpRequest request, @Nullable HttpListener callback) {
            bind(callback);
            request.listeners.add(hooks);
            RequestHandle handle = new RequestHandle.RequestHandleDelegate(request);
            synchronized (pending) {
                pending.add(handle);
            }
            HttpDispatch.dispatch(request, callback == null ? HttpDispatch.emptyListener : callback);
            if (request.canceled) {
                synchronized (pending) {
                    pending.remove(handle);
                }
            }
            return handle;
        }

        public RequestHandle get(@NonNull String url, @Nullable Map<String, ?> params, @Nullable HttpListener callback) {
            return dispatch(build(HttpMethod.GET, null, url, params), callback);
        }

        public RequestHandle get(@Nullable CacheConfig cache, @NonNull String url, @Nullable Map<String, ?> params, @Nullable HttpListener callback) {
            return dispatch(build(HttpMethod.GET, cache, url, params), callback);
        }

        public RequestHandle post(@NonNull String url, @Nullable Map<String, ?> params, @Nullable HttpListener callback) {
            return dispatch(build(HttpMethod.POST, null, url, params), callback);
        }

        public RequestHandle put(@NonNull String url, @Nullable Map<String, ?> params, @Nullable HttpListener callback) {
            return dispatch(build(HttpMethod.PUT, null, url, params), callback);
        }

        public RequestHandle delete(@NonNull String url, @Nullable Map<String, ?> params, @Nullable HttpListener callback) {
            return dispatch(build(HttpMethod.DELETE, null, url, params), callback);
        }

        /**
         * Sends the object as a JSON body.
         */
        public RequestHandle postObject(@NonNull String url, @Nullable Object object, @Nullable HttpListener callback) {
            return dispatch(buildObject(HttpMethod.POST, url, object), callback);
        }

        public RequestHandle putObject(@NonNull String url, @Nullable Object object, @Nullable HttpListener callback) {
            return dispatch(buildObject(HttpMethod.PUT, url, object), callback);
        }

        /**
         * Sends the request again and again (config: first = most polls, second = interval in ms)
         * on a worker thread until the callback stops it; the handle cancels the polling.
         */
        public RequestHandle poll(@Nullable IntPair config, @NonNull HttpRequest request, @NonNull Poller.PollListener callback) {
            bind(callback);
            request.listeners.add(hooks);
            IntPair pair = config != null ? config : new IntPair(Integer.MAX_VALUE, 2000);
            request.pollConfig = pair;
            final Poller.PollTask task = new Poller.PollTask(pair.first, pair.second, request, callback);
            final RequestHandle handle = new RequestHandle.RequestHandleDelegate(request) {
                @Override
                public void cancel() {
                    task.cancel();
                }
            };
            synchronized (pending) {
                pending.add(handle);
            }
            HttpDispatch.executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } finally {
                        synchronized (pending) {
                            pending.remove(handle);
                        }
                    }
                }
            });
            return handle;
        }

        public RequestHandle poll(@Nullable IntPair config, @NonNull HttpMethod method, @Nullable CacheConfig cache,
                                  @NonNull String url, @Nullable Map<String, ?> params, @NonNull Poller.PollListener callback) {
            return poll(config, build(method, cache, url, params), callback);
        }
    }

    private static final class ErrorListener implements HttpErrorListener {
        @Override
        @WorkerThread
        public ClientError onHttpFailed(HttpResponse response) {
            if (response.request.canceled) {
                return new ClientError(ClientError.TYPE_CLIENT, ClientError.CODE_CANCEL, "Canceled");
            }
            String content = response.getContent();
            if (!TextUtils.isEmpty(content)) {
                try {
                    Object parsed = JSON.parse(content);
                    if (parsed instanceof JSONObject && ((JSONObject) parsed).containsKey("code")) {
                        JSONObject envelope = (JSONObject) parsed;
                        return new ClientError(response.exception, ClientError.TYPE_SERVER,
                                envelope.getIntValue("code"), CallbackBase.messageOf(envelope));
                    }
                } catch (RuntimeException ignored) {
                    // not an answer of the server's format
                }
            }
            String msg = response.exception == null ? "" : response.exception.getLocalizedMessage();
            if (response.statusCode > 0) {
                return new ClientError(response.exception, ClientError.TYPE_SERVER, response.statusCode, msg);
            }
            int code = response.exception == null ? 0 : response.exception.getType().code;
            return new ClientError(response.exception, ClientError.TYPE_NETWORK, code, msg);
        }

        @Override
        @MainThread
        public void onPostError(ClientError error) {
            if (clientHandler != null && !error.isCancel()) {
                clientHandler.onHandleError(error);
            }
        }

        @Override
        @MainThread
        public boolean onDispatchError(ClientError error) {
            return false;
        }
    }

    /**
     * Callback of one object: "data" parsed into T.
     */
    public abstract static class PojoCallback<T extends Serializable> extends ClientCallback<T> {
        public PojoCallback() {
            super(errorListener, null);
        }

        public PojoCallback(Object tag) {
            super(errorListener, tag);
        }

        public PojoCallback(Object tag, Class<?> typedClass) {
            super(errorListener, tag, typedClass);
        }
    }

    /**
     * Callback of a list: "data" is {"results": [...], ...extra} or a plain array.
     */
    public abstract static class ArrayCallback<T extends Serializable> extends ClientArrayCallback<T> {
        public ArrayCallback() {
            super(errorListener, null);
        }

        public ArrayCallback(Object tag) {
            super(errorListener, tag);
        }

        public ArrayCallback(Object tag, Class<?> typedClass) {
            super(errorListener, tag, typedClass);
        }
    }

    /**
     * Callback of a page of a list: "data" is {"sid": next page cursor, "results": [...], ...extra}.
     */
    public abstract static class SidArrayCallback<T extends Serializable> extends ClientSidArrayCallback<T> {
        public SidArrayCallback() {
            super(errorListener, null);
        }

        public SidArrayCallback(Object tag) {
            super(errorListener, tag);
        }

        public SidArrayCallback(Object tag, Class<?> typedClass) {
            super(errorListener, tag, typedClass);
        }
    }

    /**
     * Callback that reads nothing of the answer.
     */
    public abstract static class VoidCallback extends ClientVoidCallback {
        public VoidCallback() {
            super(errorListener, null);
        }

        public VoidCallback(Object tag) {
            super(errorListener, tag);
        }
    }

    /**
     * Callback of the whole answer, unparsed by the envelope rules (T String gives the raw text).
     */
    public abstract static class DefaultCallback<T extends Serializable> extends RawCallback<T> {
        public DefaultCallback() {
            super(errorListener, null);
        }

        public DefaultCallback(Object tag) {
            super(errorListener, tag);
        }

        public DefaultCallback(Object tag, Class<?> typedClass) {
            super(errorListener, tag, typedClass);
        }
    }
}
