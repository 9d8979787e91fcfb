/*
 * Entry points that run an HttpRequest either on a shared worker pool (dispatch) or on the calling
 * thread (send). Both first run the request's filters, then build a RequestDispatch, whose
 * construction lets the request's listeners cancel it, and only start the task if the request is
 * still not canceled. RequestDispatch wires the abstract hooks of RequestTask to the request's
 * RequestListener list. The static debug flag is copied into logging on each dispatch call, and
 * send reads logging as last set there.
 */
package app.http.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.log2.Logger;
import app.player.task.ThreadPools;

import java.util.concurrent.Executor;

/**
 * 异步和同步方式的管理类
 */
public final class HttpDispatch {
    public final static Logger logger = new Logger(HttpDispatch.class.getSimpleName(), null);
    /**
     * Shared by every dispatched request, so at most the pool's limits of concurrent requests run
     * at once.
     */
    public final static Executor executor = ThreadPools.newPool("bhb-http", 2, 10);

    public static String logLevel = "ERROR";

    public static boolean debug = false;
    public static boolean logging;

    /**
     * Listener that ignores every callback, for callers that need no result.
     */
    public final static HttpListener emptyListener = new HttpListener() {

        @Override
        public void onHttpCanceled(@NonNull HttpRequest httpRequest) {

        }

        @Override
        public boolean onHttpSuccess(@NonNull HttpResponse httpResponse) {
            return false;
        }

        @Override
        public void onHttpFailed(@NonNull HttpResponse result) {

        }
    };

    /**
     * Picks the logger method from logLevel, ignoring case; any unknown value such as "TRACE"
     * falls back to error.
     */
    public static void log(String content) {
        String level = logLevel.toUpperCase();
        switch (level) {
            default:
                logger.error(content);
                break;
            case "VERBOSE":
                logger.verbose(content);
                break;
            case "DEBUG":
                logger.debug(content);
                break;
            case "WARN":
                logger.warn(content);
                break;
            case "INFO":
                logger.info(content);
                break;
        }
    }

    /**
     * The handle is returned in every case, including when a filter or listener cancels the
     * request, so callers can hold it without checking the outcome.
     */
    public static RequestHandle dispatch(@NonNull HttpRequest request, @NonNull HttpListener listener) {
        RequestHandle.RequestHandleDelegate handle = new RequestHandle.RequestHandleDelegate(request);
        logging = debug;
        if (logging) log("dispatch--->" + request.body.url);

        for (RequestFilter filter : request.filters) {
            // A filter returning false stops the loop at once: later filters are not run and no
            // task is created.
            if (!filter.filter(request)) {
                request.cancel();
                listener.onHttpCanceled(request);
                return handle;
            }
        }

        // Creating the task runs each listener's onPreRequest, which may set canceled, so the
        // check below must come after this line.
        RequestTask task = new RequestDispatch(request, listener);
        if (!request.canceled) {
            executor.execute(task);
        } else {
            listener.onHttpCanceled(request);
        }

        return handle;
    }

    /**
     * 会阻塞当前线程。
     */
    @Nullable
    @WorkerThread
    public static HttpResponse send(@NonNull HttpRequest request, boolean sync, HttpListener listener) {
        // Same filter and cancel sequence as dispatch, but the task runs on the current thread and
        // its response is returned; null means a filter or listener canceled the request.
        if (logging) log("send--->" + request.body.url);

        for (RequestFilter filter : request.filters) {
            if (!filter.filter(request)) {
                request.cancel();
                listener.onHttpCanceled(request);
                return null;
            }
        }

        RequestTask task = new RequestDispatch(request, listener);
        if (!request.canceled) {
            return task.execute(sync);
        } else {
            listener.onHttpCanceled(request);
            return null;
        }
    }

    public static class RequestDispatch extends RequestTask {

        public RequestDispatch(HttpRequest request, HttpListener listener) {
            super(request, listener);
        }

        @Override
        public boolean interceptResponse(@NonNull HttpResponse response) {
            // The first listener returning true wins and the rest are not asked; RequestTask then
            // skips the success, cancel or failure callback.
            for (RequestListener searcher : response.request.listeners) {
                if (searcher.onPostResponse(response)) return true;
            }
            return false;
        }

        @Override
        public boolean interceptRequest(@NonNull HttpRequest request) {
            // Called from the RequestTask constructor; true makes that constructor cancel the
            // request.
            for (RequestListener searcher : request.listeners) {
                if (searcher.onPreRequest(request)) return true;
            }
            return false;
        }

        @Override
        public void closeRequest(@NonNull HttpRequest request) {
            // Every listener is told, with no early exit; RequestTask calls this only after a
            // synchronous run whose engine is not busy.
            for (RequestListener searcher : request.listeners) {
                searcher.onRequestClosed(request);
            }
        }
    }
}
