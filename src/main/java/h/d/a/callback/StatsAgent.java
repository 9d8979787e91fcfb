package h.d.a.callback;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.third.common.Config;

import java.io.Serializable;
import java.util.Map;

/**
 * Statistics hooks covering app launch, initialisation, errors, events, page enter and exit,
 * resume and pause, exit and low memory.
 */
public interface StatsAgent {
    // -------------------------------✨日志统计✨↓------------------------------------
    /**
     * 应用启动回调
     */
    void onLaunch();

    /**
     * Takes a plain Context and a non-null Config, unlike init, which needs the Application.
     */
    void preInit(Context context, @NonNull Config config);

    /**
     * 初始化后回调
     *
     * @param application  - App
     * @param config - 配置，不能为空
     */
    void init(@NonNull Application application, @NonNull Config config);

    /**
     * Reports an error given as text. Use onPostException when a Throwable is available.
     */
    void onPostError(@NonNull String error);

    /**
     * 应用异常回调
     *
     * @param error - 异常对象
     */
    void onPostException(@NonNull Throwable error);

    /**
     * 用户行为事件统计（仅事件ID）
     *
     * @param pageId  - pageId
     * @param eventId - 事件ID
     * @param label   - 事件描述
     */
    void onPostEvent(@NonNull String pageId, @NonNull String eventId, @Nullable String label);

    /**
     * 用户行为事件统计（事件ID + 扩展参数）
     *
     * @param pageId  - pageId
     * @param eventId - 事件ID
     * @param uptProps - 参数
     */
    void onPostEvent(@NonNull String pageId, @NonNull String eventId, @Nullable Map<String, Serializable> uptProps);

    /**
     * 某一页面打开时回调
     *
     * @param context   - 上下文
     * @param pageId - PageID
     */
    void onPageStart(@NonNull Context context, @NonNull String pageId);

    /**
     * 某一页面关闭时回调
     *
     * @param context   - 上下文
     * @param pageId - PageID
     */
    void onPageEnd(@NonNull Context context, @NonNull String pageId);

    /**
     * 某一页面处于活动状态时回调
     *
     * @param context - Activity
     */
    void onResume(@NonNull Context context);

    /**
     * 某一页面处于非活动状态时回调
     *
     * @param context - Activity
     */
    void onPause(@NonNull Context context);

    /**
     * 应用退出时回调
     */
    void onAppExit();

    /**
     * 内存不足时回调
     */
    void onLowMem();
}
