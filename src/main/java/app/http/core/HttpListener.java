package app.http.core;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

/**
 * Callbacks for one request's outcome. All of them run on a worker thread, so UI work must be
 * posted elsewhere.
 */
public interface HttpListener {

    /**
     * 请求报错后回调
     * 应当对请求对象做出检测
     * 执行于非主线程
     *
     * @param response http响应
     */
    @WorkerThread
    void onHttpFailed(@NonNull HttpResponse response);

    /**
     * 当请求被取消时回调
     * 执行于非主线程内
     *
     * @param request http请求
     */
    @WorkerThread
    void onHttpCanceled(@NonNull HttpRequest request);

    /**
     * 收到网络返回时调用
     * 执行于非主线程
     *
     * @param response http响应
     * @return 当前请求是否已处理, true:已处理，不应进行进一步处理逻辑
     */
    @WorkerThread
    boolean onHttpSuccess(@NonNull HttpResponse response);
}
