/*
 * Bridges the StatsAgent calls that Analysis dispatches to the Umeng SDK's UMConfigure and
 * MobclickAgent. preInit hands the app key and channel to UMConfigure.preInit. init keeps the
 * application context, turns SDK logging on only in debug, and initializes with key, channel,
 * phone device type and secret. It also turns off the SDK's crash capture and selects manual page
 * collection. Event, error and exit calls use the stored context, while page, pause and resume
 * calls use the context they receive; onLaunch and onLowMem do nothing.
 */
package com.prilanor.android.analysis.umeng;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log2.Logger;
import app.util.strings.MessageFormatter;
import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.third.common.Config;
import com.prilanor.android.third.common.PlatformConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import h.d.a.callback.StatsAgent;
import app.ad.AdIdResolver;

import java.io.Serializable;
import java.util.Map;

@DoNotStrip
public class UmengProvider implements StatsAgent {
    /**
     * Logs at ERROR level. init sets active to false outside debug builds, which silences every
     * later log call.
     */
    private Logger logcat = Logger.ofClass(this);
    /**
     * Assigned only in init. onAppExit, onPostError, both onPostEvent overloads and
     * onPostException pass this field to MobclickAgent.
     */
    private Context context;

    @Override
    public void preInit(@NonNull Context appContext, @NonNull Config config) {
        // The cast needs a PlatformConfig. Any other Config type throws ClassCastException, which
        // Analysis.preInit catches and logs.
        PlatformConfig mConfig = (PlatformConfig)config;
        UMConfigure.preInit(appContext,mConfig.getAppKey(), AdIdResolver.getChannel());
    }

    @Override
    public void onAppExit() {
        logcat.log(LoggerLevel.ERROR, "onAppExit");
        MobclickAgent.onKillProcess(context);
    }

    @Override
    public void onLaunch() {

    }

    @Override
    public void onLowMem() {

    }

    @Override
    public void onPageEnd(@NonNull Context context, @NonNull String name) {
        // The context parameter shadows the field and is not used; only the page name reaches the
        // SDK.
        logcat.log(LoggerLevel.ERROR, MessageFormatter.concatWithPrefix("onPageEnd: ", name, logcat));
        MobclickAgent.onPageEnd(name);
    }

    @Override
    public void onPageStart(@NonNull Context context, @NonNull String name) {
        logcat.log(LoggerLevel.ERROR, MessageFormatter.concatWithPrefix("onPageStart: ", name, logcat));
        // Because init selects manual page collection, pages are recorded only through these
        // start/end calls, which must pair by the same name.
        MobclickAgent.onPageStart(name);
    }

    @Override
    public void onPause(@NonNull Context context) {
        logcat.log(LoggerLevel.ERROR, "onPause: " + context);
        MobclickAgent.onPause(context);
    }

    @Override
    public void onPostError(@NonNull String message) {
        logcat.log(LoggerLevel.ERROR, MessageFormatter.concatWithPrefix("onPostError: ", message, logcat));
        MobclickAgent.reportError(context, message);
    }

    @Override
    public void onPostEvent(@NonNull String key, @NonNull String title, @Nullable Map<String, Serializable> events) {
        logcat.log(LoggerLevel.ERROR, MessageFormatter.concatWithPrefix("onPostEvent: ", key, logcat));
        // A null map sends nothing. Otherwise the map's toString() text is sent as a single value,
        // not as separate attributes.
        if (events != null) MobclickAgent.onEvent(context, key, events.toString());
    }

    @Override
    public void onPostEvent(@NonNull String key, @NonNull String title, @Nullable String label) {
        // title is ignored in both onPostEvent overloads; only key and label reach the SDK.
        logcat.log(LoggerLevel.ERROR, MessageFormatter.concatWithPrefix("onPostEvent: ", key, logcat));
        // A null or empty label uses the two-argument onEvent, so no empty label is recorded.
        if (!TextUtils.isEmpty(label)) {
            MobclickAgent.onEvent(context, key, label);
        } else {
            MobclickAgent.onEvent(context, key);
        }
    }

    @Override
    public void onPostException(@NonNull Throwable error) {
        logcat.log(LoggerLevel.ERROR, "onPostException: " + error);
        MobclickAgent.reportError(context, error);
    }

    @Override
    public void onResume(@NonNull Context context) {
        logcat.log(LoggerLevel.ERROR, "onResume: " + context);
        MobclickAgent.onResume(context);
    }

    @Override
    public void init(@NonNull Application appContext, @NonNull Config config) {
        // Set before the try block, so the field is filled even if SDK setup below throws.
        context = appContext;

        // The cast sits outside the try, so a wrong Config type propagates to Analysis.init, which
        // logs it and leaves this provider out of PROVIDERS.
        PlatformConfig mConfig = (PlatformConfig)config;
        try {
            //1.开启Debug开关
            UMConfigure.setLogEnabled(AdIdResolver.debugEnabled);
            /*
              3.初始化：
              第二个参数：appkey
              第三个参数：渠道名称
              第四个参数：设备类型，统计设备类型,UMConfigure.DEVICE_TYPE_PHONE表示手机；UMConfigure.DEVICE_TYPE_BOX表示盒子；默认为手机
              第五个参数：Push推送业务的secret
             */
            UMConfigure.init(appContext, mConfig.getAppKey(), AdIdResolver.getChannel(),
                    UMConfigure.DEVICE_TYPE_PHONE, mConfig.getAppSecret());
            // The logger stays on only when debugging, which matches the SDK log switch set above.
            if (!AdIdResolver.debugEnabled)
                logcat.active = false;
            // 关闭崩溃捕获
            MobclickAgent.setCatchUncaughtExceptions(false);
            // 页面采集模式
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
            // 普通模式
            MobclickAgent.setScenarioType(appContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
            logcat.log(LoggerLevel.ERROR, "Umeng服务启动成功");
        } catch (Exception e) {
            // A setup failure is only logged here and not rethrown, so Analysis.init still stores
            // this provider.
            logcat.log(LoggerLevel.ERROR, e);
        }
    }
}
