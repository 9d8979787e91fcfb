/*
 * Adapts the Umeng common and crash SDKs to the ExceptionReporter interface. preInit and init cast
 * the given Config to PlatformConfig and pass its app key, plus the value
 * KeyboardUtils.getMetaData returns for "channel", to UMConfigure. reportException forwards a
 * throwable to UMCrash as a custom log.
 */
package com.prilanor.android.crash.umeng;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.third.common.Config;
import com.prilanor.android.third.common.PlatformConfig;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;

import app.handler.AppConfig;
import app.handler.KeyboardUtils;
import app.log2.Logger;
import app.ad.AdIdResolver;
import lib.base.kit.third.common.crash.ExceptionReporter;

@DoNotStrip
public class UmengCrash implements ExceptionReporter {
    @Override
    public void preInit(Context context, Config config) {
        // The cast throws ClassCastException if the Config is not a PlatformConfig.
        PlatformConfig platformConfig = (PlatformConfig) config;
        UMConfigure.preInit(context,
                platformConfig.getAppKey(),
                KeyboardUtils.getMetaData(context, "channel"));
    }

    @Override
    public void init(Application context, Config config) {
        PlatformConfig platformConfig = (PlatformConfig) config;
        // SDK logging follows the AdIdResolver.debug flag and is set before UMConfigure.init is
        // called.
        UMConfigure.setLogEnabled(AdIdResolver.debug);
        UMConfigure.init(context,
                platformConfig.getAppKey(),
                KeyboardUtils.getMetaData(context, "channel"),
                UMConfigure.DEVICE_TYPE_PHONE,
                platformConfig.getAppSecret());
        // In debug builds the label gets a suffix, so a version "2.1" is reported as "2.1_debug".
        String appName = AdIdResolver.getAppVersion();
        if (AdIdResolver.debug) {
            appName = appName + "_debug";
        }
        Logger logger = AppConfig.logger;
        UMCrash.setAppVersion(AppConfig.getVersionName(context, context.getPackageName()), appName, AdIdResolver.getProperty("abisTag"));
    }

    @Override
    public void reportException(@NonNull Throwable e, @Nullable Thread thread, boolean uncaught) {
        // Only the throwable is passed, tagged "UmengException"; thread and uncaught are not used.
        UMCrash.generateCustomLog(e, "UmengException");
    }
}
