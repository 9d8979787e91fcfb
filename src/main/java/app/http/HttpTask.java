/*
 * Base class for a typed HTTP call. It receives request and polling callbacks on a worker thread,
 * records the outcome in its own flags, and hands work to a callback Handler. onHttpSuccess runs
 * the subclass's handleResponse and sends any returned or thrown error to dispatchError. Failure,
 * cancellation and poll progress are stored as the response, mFailed, mCanceled, mPollTimes and
 * mPollFinished. post runs a Runnable inline when no Handler is bound or the caller is already on
 * the Handler's thread, and queues it otherwise; postSafe adds exception capture that reports
 * through onException and marks the task failed.
 */
package app.http;

import android.os.Handler;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.prilanor.android.data.HandlerBinder;
import com.prilanor.android.data.ParamTyped;
import com.prilanor.android.data.SafeRunnable;
import com.prilanor.android.data.json.JsonEngine;
import com.prilanor.android.httpcore.ClientError;

import app.http.core.HttpRequest;
import app.http.core.HttpResponse;
import app.http.core.IntPair;
import app.http.core.Poller;
import app.util.strings.MessageFormatter;

import java.io.Serializable;

public abstract class HttpTask<T extends Serializable> extends ParamTyped<T, Void, Void> implements Poller.PollListener, HandlerBinder {
    public static JsonEngine sJsonEngine;
    static {
        // Reading TypedJsonParser.jsonEngine runs that class's static initializer first, so this
        // field holds the same engine instance created there.
        sJsonEngine = TypedJsonParser.jsonEngine;
    }

    private final Object mTag;
    private Handler mCallbackHandler;
    private HttpResponse mResponse;
    private int mPollTimes;
    private boolean mPollFinished;
    private boolean mCanceled;
    private boolean mFailed;

    public final int getPollTimes() {
        return mPollTimes;
    }

    public final HttpResponse getResponse() {
        return mResponse;
    }

    public final Object getTag() {
        return mTag;
    }

    public final boolean isCanceled() {
        return mCanceled;
    }

    public final boolean isFailed() {
        return mFailed;
    }

    public final boolean isPollFinished() {
        return mPollFinished;
    }

    /**
     * Parser for the task's result type; it is null when the second constructor finds
     * getParamTypeAt(0) returns void.class.
     */
    public final TypedJsonParser<T> parsable;

    /**
     * Parses into templateType instead of the type read from the generic parameter, so parsable is
     * always set here.
     */
    public HttpTask(Handler handler, Object tag, Class<?> templateType) {
        mCallbackHandler = handler;
        mTag = tag;
        parsable = new TypedJsonParser<>(templateType);
    }

    public HttpTask(Handler handler, Object tag) {
        mCallbackHandler = handler;
        mTag = tag;
        Class<?> type = getParamTypeAt(0);
        parsable = void.class != type ? new TypedJsonParser<>(type) : null;
    }

    /**
     * 绑定回调线程
     */
    @Override
    public final void bindHandler(Handler handler) {
        // Replacing the Handler changes where later post and postSafe calls run; Runnables already
        // queued stay on the old Handler.
        mCallbackHandler = handler;
    }

    /**
     * 处理网络资源错误时回调
     *
     * @param error 错误实体
     */
    @WorkerThread
    public abstract void dispatchError(@NonNull ClientError error);

    /**
     * 轮询配置
     */
    @Override
    @WorkerThread
    @Nullable
    public IntPair getConfig() {
        // Returns null unless a subclass overrides it to give the Poller an IntPair.
        return null;
    }

    /**
     * 处理网络返回
     *
     * @param response http响应
     */
    @WorkerThread
    @Nullable
    public abstract ClientError handleResponse(@NonNull HttpResponse response);

    /**
     * 请求异常时回调
     *
     * @param throwable 异常
     */
    @WorkerThread
    public abstract void onException(Exception throwable);

    @Override
    @CallSuper
    public void onHttpCanceled(@NonNull HttpRequest request) {
        mCanceled = true;
    }

    /**
     * 收到网络错误回调
     *
     * @param response http响应对象
     */
    @CallSuper
    @Override
    public void onHttpFailed(@NonNull HttpResponse response) {
        mResponse = response;
        mFailed = true;
    }

    /**
     * 收到网络返回时调用
     * 执行于非主线程
     *
     * @param response http响应对象
     * @return 是否处理成功, 无错误时为true
     */
    @CallSuper
    @Override
    public boolean onHttpSuccess(@NonNull HttpResponse response) {
        mResponse = response;
        ClientError error = null;
        try {
            // 解析逻辑
            error = handleResponse(response);
        } catch (Exception e) {
            // A thrown failure becomes a ClientError with code 90000 and the message prefixed by
            // "Exception: ", so it takes the same dispatchError path as a returned error; an
            // IllegalStateException with message "bad" yields "Exception: bad".
            error = new ClientError(0, 90000, MessageFormatter.newBuilderWith("Exception: ").append(e.getLocalizedMessage()).toString());
        }
        // 处理结果
        if (null != error) {
            // On error the response is flagged handled, the subclass is told through dispatchError
            // on the calling worker thread, the task is marked failed, and the method returns
            // false.
            response.handled = true;
            // 回调错误信息
            dispatchError(error);
            mFailed = true;
        }
        return null == error;
    }

    /**
     * 在轮询开始前回调
     * 执行于非主线程
     *
     * @param times   当前轮询次数
     * @param request 所在请求
     * @return 是否拦截轮询, true:停止继续轮询
     */
    @WorkerThread
    @CallSuper
    @Override
    public boolean onNextPoll(int times, @NonNull HttpRequest request) {
        // Only records the count; returning false lets each poll proceed unless a subclass
        // overrides this.
        mPollTimes = times;
        return false;
    }

    /**
     * 轮询完成后回调, 无论成功或失败都回调
     * 执行于非主线程
     *
     * @param response 轮询子请求
     */
    @WorkerThread
    @CallSuper
    @Override
    public void onPollFinish(@Nullable HttpResponse response) {
        mResponse = response;
        mPollFinished = true;
        // State is stored on the worker thread first. onPostPollFinish is then routed through
        // postSafe, so it runs on the bound Handler's thread, or inline when none is bound, and
        // any exception it throws marks the task failed.
        postSafe(() -> onPostPollFinish(response));
    }

    /**
     * 每次轮询后回调
     * 执行于非主线程
     *
     * @param response 轮询子请求
     * @return true 中断轮询
     */
    @CallSuper
    @WorkerThread
    @Override
    public boolean onPolling(@NonNull HttpResponse response) {
        return false;
    }

    /**
     * 轮询完成后回调, 无论成功或失败都回调
     * 执行于回调线程
     *
     * @param response 轮询子请求
     */
    @CallSuper
    public void onPostPollFinish(@Nullable HttpResponse response) {

    }

    /**
     * 轮询周期结束时回调
     *
     * @param times 总轮询数
     */
    @WorkerThread
    @CallSuper
    @Override
    public void onPollTimesUp(int times) {
        mPollTimes = times;
    }

    /**
     * 投递任务到对应的线程
     */
    @Override
    public final void post(Runnable event) {
        if (mCallbackHandler != null) {
            // Comparing against the Looper's thread avoids a queue hop, so the Runnable runs
            // synchronously before post returns.
            if (Thread.currentThread() == mCallbackHandler.getLooper().getThread()) {
                event.run();
            } else {
                mCallbackHandler.post(event);
            }
        } else {
            // With no Handler bound, the event runs on whatever thread called post.
            event.run();
        }
    }

    @Override
    public final void postSafe(Runnable event) {
        post(new SafeRunnable(event) {
            @Override
            public void onException(Exception e) {
                // When SafeRunnable reports an exception, it is printed and passed to the
                // subclass's onException, and the task is marked failed.
                e.printStackTrace();
                HttpTask.this.onException(e);
                mFailed = true;
            }
        });
    }
}
