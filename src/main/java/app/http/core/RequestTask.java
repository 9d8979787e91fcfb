/*
 * Runs one request end to end: get an engine, prepare, try the cache, call the network, handle 304
 * from cache, report to the listener, and save. Failures can retry the whole run, fall back to
 * cache, or report failure. Subclasses supply the request and response interception and the close
 * hook. run always uses the synchronous path, so pooled tasks close their engine the same way as
 * send does.
 */
package app.http.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import app.log2.Logger;
import com.prilanor.android.httpcore.internal.CacheStrategy;
import com.prilanor.android.httpcore.internal.ErrorType;
import com.prilanor.android.httpcore.internal.HttpException;
import com.prilanor.android.logcat.core.LoggerLevel;

/**
 * 真实的请求处理机器，包括请求前置、后置拦截和缓存管理
 */
public abstract class RequestTask implements Runnable {
    public final static Logger logger = new Logger(RequestTask.class.getSimpleName(), null);

    public final HttpRequest request;
    public final HttpListener listener;

    public abstract boolean interceptResponse(@NonNull HttpResponse response);

    public abstract boolean interceptRequest(@NonNull HttpRequest request);

    public abstract void closeRequest(@NonNull HttpRequest request);

    public RequestTask(@NonNull HttpRequest request, @NonNull HttpListener listener) {
        this.request = request;
        this.listener = listener;

        // The abstract hook runs during construction, before any subclass fields are set;
        // RequestDispatch only uses the request passed in.
        if (interceptRequest(request)) {
            request.cancel();
        }
    }

    @WorkerThread
    public HttpResponse execute(boolean sync) {
        Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
        try {
            return perform(sync);
        } finally {
            // Closing is skipped while the engine reports busy, and for non-sync runs, which
            // leaves the engine open.
            boolean isBusy = request.engine != null && request.engine.isBusy();
            if (!isBusy) {
                if (sync) {
                    request.close();
                    this.closeRequest(request);
                }

                if (HttpDispatch.logging) {
                    HttpDispatch.log("complete-->" + request.response);
                }
            }
        }
    }

    @Override
    public void run() {
        execute(true);
    }

    @SuppressWarnings("NullableProblems")
    public final HttpResponse perform(boolean sync) {
        HttpResponse response;
        // 请求环节
        HttpEngine engine = null;
        try {
            engine = ConnectionFactory.obtainConnection(request);

            // 预请求处理
            for (RequestListener listener : this.request.listeners) {
                listener.onExecuteRequest(this.request);
            }

            // 预处理操作
            engine.prepare(this.request);

            // 去发送请求
            this.request.connectedAt = System.currentTimeMillis();
            // A cache hit skips the network call, and responseAt is then left unset.
            response = engine.fromCache(this.request);
            if (null == response) {
                response = this.request.executeRequest();
                this.request.responseAt = System.currentTimeMillis();
            }

            if (null == response) throw new HttpException(ErrorType.Unknown);

            // True means a listener consumed the response: the listener callbacks below are
            // skipped, but the response is still saved.
            boolean canceled = interceptResponse(response);

            // 304且没有消息时，改为从缓存读取数据
            if (304 == response.statusCode && TextUtils.isEmpty(response.message)) {
                CacheConfig strategy = request.cacheStrategy;
                request.cacheStrategy = CacheConfig.ofStrategy(CacheStrategy.Must);
                HttpResponse cached = engine.fromCache(request);
                this.request.responseAt = System.currentTimeMillis();
                if (null == cached) {
                    throw new HttpException(ErrorType.NotFound);
                }

                // 缓存响应沿用网络响应的头和状态码
                cached.headers = response.headers;
                cached.statusCode = response.statusCode;
                if (null != strategy) {
                    this.request.cacheStrategy = strategy;
                }
                response = cached;
            }

            // 如果取消了
            if (this.request.canceled) {
                if (!canceled) listener.onHttpCanceled(this.request);
            } else {
                if (!canceled) listener.onHttpSuccess(response);
                this.request.completedAt = System.currentTimeMillis();
                engine.saveResponse(response);
            }
        } catch (HttpException exception) {
            logger.log(LoggerLevel.ERROR, exception);
            // Failure before an engine was obtained: no retry and no cache fallback, just a failed
            // response.
            if (null == engine) {
                response = new HttpResponse(this.request);
                response.exception = exception;
                listener.onHttpFailed(response);
                return response;
            }

            // 根据需要，决定是否需要重试
            if (exception.needRetry()) {
                boolean retriable = !this.request.canceled;
                if (retriable) {
                    // 最多重试3次
                    retriable = 3 > this.request.retryCount;
                    if (retriable) {
                        this.request.retryCount++;
                        this.request.createdAt = System.currentTimeMillis();
                    }
                }

                if (retriable) {
                    if (HttpDispatch.logging) {
                        // The exception is attached only for the log line and removed right after
                        // it.
                        this.request.response.exception = exception;
                        HttpDispatch.log("Retry " + this.request.retryCount + " times\n" + this.request.response);
                        this.request.response.exception = null;
                    }

                    this.request.close();
                    return execute(sync);
                }
            }

            response = this.request.response;
            response.exception = exception;
            boolean canceled = interceptResponse(response);
            if (this.request.canceled) {
                if (!canceled) listener.onHttpCanceled(this.request);
                return response;
            }

            HttpResponse fallback = null;
            // NotFound and Forbidden never fall back to cache; any other error tries it. A hit is
            // reported as success with the exception attached, while the method still returns the
            // failed network response and request.response holds the cached one.
            if ((ErrorType.NotFound != exception.getType() && ErrorType.Forbidden != exception.getType())) {
                try {
                    fallback = engine.fromCache(this.request);
                    this.request.responseAt = System.currentTimeMillis();
                    if (null != fallback) {
                        fallback.exception = exception;
                        this.request.response = fallback;
                    }
                } catch (HttpException ex) {
                    logger.log(LoggerLevel.ERROR, ex);
                }
            }

            // 存在缓存时，继续使用本地缓存
            if (null == fallback) {
                if (!canceled) listener.onHttpFailed(response);
            } else {
                if (!canceled) listener.onHttpSuccess(fallback);
                this.request.completedAt = System.currentTimeMillis();
            }
        }
        return response;
    }
}
