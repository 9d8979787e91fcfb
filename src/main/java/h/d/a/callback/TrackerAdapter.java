/*
 * Declares the analytics tracking surface. It covers session and user IDs, global and user
 * parameters, several ways to post events, page and activity tracking, JSON posting and a
 * JavaScript bridge callback. NOOP is a ready implementation in which every method does nothing
 * and both ID getters return null. It can be passed wherever a tracker is required but none is set
 * up.
 */
package h.d.a.callback;

import android.app.Activity;
import android.content.Intent;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public interface TrackerAdapter {
    /**
     * 获取sessionId
     *
     * @return - SessionId
     */
    String getSessionId();

    /**
     * 获取用户ID
     *
     * @return - UserId
     */
    String getUserId();

    /**
     * 设置全局参数
     */
    void setGlobalParams(@Nullable Map<String, ? extends Serializable> params);

    /**
     * 设置用户参数
     */
    void setUserParams(@Nullable Map<String, ? extends Serializable> userParams);

    /**
     * 用户行为事件统计
     *
     * @param tag  - 页面tag
     * @param type - 属性
     */
    void onPostEvent(@NonNull String tag, @Nullable Map<String, ? extends Serializable> type);

    /**
     * 详细的用户行为统计
     *
     * @param eventId - 事件类型
     * @param params  - 属性
     */
    void onPostEventDetail(@NonNull String eventId, @Nullable Map<String, ? extends Serializable> params);

    /**
     * 键值对形式的事件统计
     *
     * @param tagName       - 事件标志
     * @param attributePair - 事件属性
     */
    void onPostEventPair(@NonNull String tagName, @NonNull String attributePair);

    /**
     * 启动页面
     *
     * @param activity - 发起页面
     * @param intent   - Intent
     */
    void onStartActivity(@NonNull Activity activity, @Nullable Intent intent);

    /**
     * 系统参数
     *
     * @param params - 属性
     */
    void onPostData(@NonNull Object params);


    /**
     * 异步事件统计
     *
     * @param params - 属性
     */
    void onPostAsync(@Nullable Callable<Map<String, ? extends Serializable>> params);

    /**
     * 某一页面打开时回调
     *
     * @param pageId - PageId
     * @param uptProps  - 属性
     */
    void onPostPage(@Nullable String pageId, @Nullable Map<String, ? extends Serializable> uptProps);

    /**
     * H5调用
     *
     * @param data - 回调
     */
    void evaluateJs(ValueCallback<String> data);

    /**
     * Posts a JSON payload under a type name; both arguments are marked non-null.
     */
    void onPostJson(@NonNull String type, @NonNull JSONObject jsonObject);

    /**
     * Shared instance with no fields, so one object can serve every caller.
     */
    TrackerAdapter NOOP = new TrackerAdapter() {
        @Override
        public void setGlobalParams(@Nullable Map<String, ? extends Serializable> params) {

        }

        @Override
        public void setUserParams(@Nullable Map<String, ? extends Serializable> userParams) {

        }

        @Override
        public String getSessionId() {
            // Callers must handle a null session ID while this instance is in use.
            return null;
        }

        @Override
        public void onPostEvent(@NonNull String tag, @Nullable Map<String, ? extends Serializable> type) {

        }

        @Override
        public void onPostEventDetail(@NonNull String eventId, @Nullable Map<String, ? extends Serializable> params) {

        }

        @Override
        public void onPostEventPair(@NonNull String tagName, @NonNull String attributePair) {

        }

        @Override
        public void onStartActivity(@NonNull Activity activity, @Nullable Intent intent) {

        }

        // params is ignored, like every argument passed to this instance.
        @Override
        public void onPostData(@NonNull Object params) {

        }

        // The Callable is never invoked, so whatever parameter work it wraps never runs.
        @Override
        public void onPostAsync(@Nullable Callable<Map<String, ? extends Serializable>> params) {

        }

        @Override
        public void onPostPage(@Nullable String pageId, @Nullable Map<String, ? extends Serializable> uptProps) {

        }

        // The callback is never invoked, so code waiting on its value receives nothing.
        @Override
        public void evaluateJs(ValueCallback<String> data) {

        }

        @Override
        public String getUserId() {
            // Null as well, the same as getSessionId.
            return null;
        }

        @Override
        public void onPostJson(@NonNull String type, @NonNull JSONObject jsonObject) {

        }
    };
}
