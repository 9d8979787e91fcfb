/*
 * Wraps the SensorsData SDK behind AnalysisTracker. init builds SAConfigOptions from an optional
 * SensorConfig, starts the SDK and keeps its shared instance in dataAPI, which the later calls
 * use. Property maps pass through wrapperData, which turns them into a JSONObject and leaves out
 * null values and unsupported types. init must run first, because until then dataAPI is null and
 * any method that uses it throws a NullPointerException.
 */
package com.prilanor.android.analysis.sensor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.prilanor.android.third.common.Config;
import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.Invokable;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.lib.analysis.api.AnalysisTracker;
import app.core.lib.analysis.callback.TrackEventCallback;
import lib.base.kit.third.common.ThirdConfig;
import app.log2.Logger;

@DoNotStrip
public class SensorTrackImpl implements AnalysisTracker {

    /**
     * This is assigned only at the end of init.
     */
    private SensorsDataAPI dataAPI;

    private Logger logcat = new Logger(getClass().getSimpleName());

    /**
     * This is null when init received no config, and several methods then use defaults: no
     * realtime flush, and page views are always tracked.
     */
    private SensorConfig config;

    private Context context;

    /**
     * Returns an empty JSONObject for a null or empty map, so callers can always hand the result
     * to the SDK. Values of a basic type (as DataKits.isBasicType decides) and Date objects are
     * put as they are, and other non-collection types are logged and left out. A JSONException on
     * one key is logged and the loop goes on with the next key.
     */
    private JSONObject wrapperData(@Nullable Map<String, ? extends Serializable> data) {
        JSONObject json = new JSONObject();
        if (DataKits.isEmpty(data)) {
            return json;
        }
        for (String key : data.keySet()) {
            Serializable value = data.get(key);
            if (null == value) {
                continue;
            }
            try {
                if (DataKits.isBasicType(value)) {
                    json.put(key, value);
                } else if (value instanceof Date) {
                    json.put(key, value);
                } else if (value instanceof Collection || value instanceof Object[]) {
                    // A Collection is turned into an array with toArray, so collections and arrays
                    // share one path.
                    Object[] temp = value instanceof Collection ? ((Collection<?>) value).toArray() : (Object[]) value;
                    // Only temp[0] is checked: ["a","b"] becomes a JSONArray, [1,2] is skipped,
                    // and an empty collection becomes an empty JSONArray.
                    if (temp.length > 0 && !(temp[0] instanceof String)) {
                        logcat.debug("集合元素类型只支持String");
                        continue;
                    }
                    json.put(key, new JSONArray(temp));
                } else {
                    logcat.debug("不支持的数据类型：" + value.getClass().getName());
                }
            } catch (JSONException e) {
                logcat.exception(e);
            }
        }
        return json;
    }

    /**
     * 初始化数据SDK
     * 注意异常处理
     */
    public void init(@NonNull Application context, @Nullable Config config) {
        this.context = context;
        // The "sensorsDataUrlDebug" entry from ThirdConfig is used only when no config is given;
        // with a config, saUrl replaces it even if saUrl is null.
        String url = ThirdConfig.getConfig("sensorsDataUrlDebug");
        // Any non-null config must be a SensorConfig, or this cast throws a ClassCastException.
        this.config = (SensorConfig) config;
        if (null != this.config) {
            url = this.config.saUrl;
        }

        int autoTrackFlag;
        // Without a config, only app start and app end are auto-tracked. With a config, each flag
        // ORs in its own type, so saAppStart plus saAppClick gives APP_START | APP_CLICK.
        if (null == this.config) {
            autoTrackFlag = SensorsAnalyticsAutoTrackEventType.APP_START | SensorsAnalyticsAutoTrackEventType.APP_END;
        } else {
            autoTrackFlag = 0;
            if (this.config.saAppStart) autoTrackFlag |= SensorsAnalyticsAutoTrackEventType.APP_START;
            if (this.config.saAppViewScreen) autoTrackFlag |= SensorsAnalyticsAutoTrackEventType.APP_VIEW_SCREEN;
            if (this.config.saAppClick) autoTrackFlag |= SensorsAnalyticsAutoTrackEventType.APP_CLICK;
            if (this.config.saAppEnd) autoTrackFlag |= SensorsAnalyticsAutoTrackEventType.APP_END;
        }
        // Realtime needs a config. Without one, the batch size is 20 and SDK logging stays off.
        boolean realtime = null != this.config && this.config.realtimeMode;
        SAConfigOptions options = new SAConfigOptions(url)
                .setAutoTrackEventType(autoTrackFlag)
                // 打开 AutoTrack 的点击可视化功能
                .enableVisualizedAutoTrack(true)
                // 关闭 AutoTrack 点击可视化的确认弹窗
                .enableVisualizedAutoTrackConfirmDialog(false)
                //打开可视化全埋点
                .enableHeatMap(true)
                //关闭可视化全埋点的确认弹窗
                .enableHeatMapConfirmDialog(false)
                .setMaxCacheSize(16 * 1024 * 1024L)//设置 App 本地缓存神策数据库的最大存储空间
                .enableMultiProcess(false)
                //打开 AutoTrack 的屏幕方向属性 $screen_orientation
                .enableTrackScreenOrientation(true)
                .setFlushBulkSize(realtime ?  1 : 20) //设置发送数据量的最小条数，当本地缓冲的数据大于该值时，将会向服务端发送数据
                .setFlushInterval(5000)//设置间隔多长时间尝试发送一次数据
                .enableLog(realtime)
                .enableJavaScriptBridge(true)//打开 JS BRIDGE，支持与 H5 打通
                ;
        // The SDK is started with these options first, and its shared instance is then kept for
        // all later calls.
        SensorsDataAPI.startWithConfigOptions(context, options);
        dataAPI = SensorsDataAPI.sharedInstance();
        dataAPI.setFlushNetworkPolicy(14);
    }

    /**
     * 事件打点
     */
    @Override
    public void trackEvent(@NonNull String eventName, @Nullable Map<String, ? extends Serializable> data) {
        // Only the branch with properties forces a flush in realtime mode; an event without
        // properties waits for the SDK's batch size and interval.
        if (DataKits.isEmpty(data)) {
            dataAPI.track(eventName);
        } else {
            dataAPI.track(eventName, wrapperData(data));
            if (null != config && config.realtimeMode) {
                dataAPI.flush();
            }
        }
    }


    @Override
    public void track(@NonNull String eventName, @NonNull JSONObject data) {
        // The JSON goes to the SDK as given, without wrapperData's filtering.
        dataAPI.track(eventName, data);
    }

    /**
     * 包含渠道号的事件
     */
    public void trackChannel(@NonNull String eventName, @Nullable Map<String, ? extends Serializable> data) {
        // A null map still sends the channel event, with an empty property object.
        dataAPI.trackChannelEvent(eventName, wrapperData(data));
    }

    /**
     * 激活打点
     */
    @Override
    public void trackInstall(@NonNull String eventName, @Nullable Map<String, ? extends Serializable> data) {
        if (DataKits.isEmpty(data)) {
            // This reads SensorsDataAPI.sharedInstance() instead of dataAPI, so it does not depend
            // on the field, but it still relies on init having started the SDK.
            SensorsDataAPI.sharedInstance().trackInstallation(eventName);
        } else {
            SensorsDataAPI.sharedInstance().trackInstallation(eventName, wrapperData(data));
        }
    }

    /**
     * 开始打点
     */
    public String trackStart(@NonNull String eventName) {
        return dataAPI.trackTimerStart(eventName);
    }

    /**
     * 结束打点
     */
    public void trackEnd(@NonNull String eventName, @Nullable Map<String, ? extends Serializable> data) {
        // A null map still ends the timer, with an empty property object.
        dataAPI.trackTimerEnd(eventName, wrapperData(data));
    }

    /**
     * 暂停打点
     */
    public void trackPause(@NonNull String eventName) {
        dataAPI.trackTimerPause(eventName);
    }

    /**
     * 继续打点
     */
    public void trackResume(@NonNull String eventName) {
        dataAPI.trackTimerResume(eventName);
    }

    /**
     * 页面打点
     */
    @Override
    public void trackViewScreen(@NonNull Object target) {
        // With a config, saAppViewScreen also gates manual page tracking; with no config, pages
        // are always sent.
        if (null != config && !config.saAppViewScreen) {
            return;
        }
        if (target instanceof Activity) {
            // An Activity uses the Activity overload, while a Fragment goes through the Object
            // overload.
            dataAPI.trackViewScreen((Activity) target);
        } else if (target instanceof Fragment) {
            dataAPI.trackViewScreen(target);
        } else {
            // Any other target type is only logged, and nothing is sent.
            logcat.debug("trackViewScreen: 界面类型错误--->" + target.getClass().getSimpleName());
        }
    }

    /**
     * 推送ID
     */
    @Override
    public void profilePushId(@NonNull String type, @NonNull String id) {
        dataAPI.profilePushId(type, id);
    }

    /**
     * 绑定用户ID
     */
    @Override
    public void bindId(@Nullable String loginId, @Nullable Map<String, ? extends Serializable> properties) {
        // A null or empty login id is ignored, and the current identity stays as it is.
        if (TextUtils.isEmpty(loginId)) {
            return;
        }
        dataAPI.login(loginId, wrapperData(properties));
    }

    @Override
    public String getDistinctId() {
        return dataAPI.getDistinctId();
    }

    @Override
    public String getAnonymousId() {
        return dataAPI.getAnonymousId();
    }

    @Override
    public void setProfile(@Nullable Map<String, ? extends Serializable> data) {
        // A null or empty map first deletes the profile, and because there is no return,
        // profileSet then still runs with the empty JSONObject.
        if (DataKits.isEmpty(data)) {
            dataAPI.profileDelete();
        }
        dataAPI.profileSet(wrapperData(data));
    }

    public void setPresetProfile(@NonNull Map<String, ? extends Serializable> properties) {
        // Unlike setProfile, an empty map here does nothing at all.
        if (DataKits.isEmpty(properties)) {
            return;
        }
        dataAPI.profileSetOnce(wrapperData(properties));
    }

    /**
     * 属性自增
     */
    public void trackIncrement(@NonNull Map<String, Number> properties) {
        // The numbers go straight to the SDK without wrapperData.
        dataAPI.profileIncrement(properties);
    }

    public void trackSet(@NonNull String key, Set<String> properties) {
        // The set is passed directly, to be appended under key.
        dataAPI.profileAppend(key, properties);
    }

    /**
     * 注册全局属性
     */
    @Override
    public void registerGlobalParams(@Nullable Map<String, ? extends Serializable> data) {
        // An empty or null map clears all registered super properties instead of registering
        // nothing.
        if (DataKits.isEmpty(data)) {
            dataAPI.clearSuperProperties();
            return;
        }
        dataAPI.registerSuperProperties(wrapperData(data));
    }

    @Override
    public void registerGlobalParams(@Nullable Callable<Map<String, ? extends Serializable>> callable) {
        if (null == callable) {
            // Passing null to the SDK removes any dynamic super-property provider registered
            // earlier.
            dataAPI.registerDynamicSuperProperties(null);
            return;
        }
        // The lambda calls callable each time the SDK asks for dynamic properties. If callable
        // throws, the stack trace is printed and an empty JSONObject is returned, so no exception
        // reaches the SDK.
        dataAPI.registerDynamicSuperProperties(() -> {
            JSONObject data;
            try {
                data = wrapperData(callable.call());
            } catch (Exception e) {
                e.printStackTrace();
                data = wrapperData(null);
            }
            return data;
        });
    }

    public void flushAll() {
        dataAPI.flush();
    }

    public void cleanAll() {
        dataAPI.deleteAll();
    }

    public void registerCallback(Invokable<Pair<String, JSONObject>, Boolean> callback) {
        // The Invokable, which takes a name and JSON pair and returns a Boolean, is handed to the
        // SDK through TrackEventCallback.
        dataAPI.setTrackEventCallBack(new TrackEventCallback(callback));
    }

    @Override
    public void handleSchemeUrl(@NonNull Activity activity, @Nullable Intent intent) {
        SensorsDataUtils.handleSchemeUrl(activity, intent);
    }
}
