/*
 * Sets up the app process around a base application class. Each setup phase (any process,
 * synchronous main process, asynchronous main process) runs the base class first and then
 * AppInitializer, and the any-process and synchronous phases initialise MMKV before either of
 * them. The locale is fixed before the base context is attached, and the instance is published as
 * a static singleton in onPreLoadContext. Caught exceptions go to the log and to the statistics
 * service. getInstance and getApplication return null until onPreLoadContext has run, and
 * getViewModelStore returns null until onCreate has run.
 */
package com.selvinor.SelneLio;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.ViewModelStore;

import com.prilanor.android.annotation.AnyProcess;
import com.prilanor.android.annotation.MainProcess;
import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.app.core.ApplicationBase;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.componentization.Provider;
import com.prilanor.android.componentization.Service;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.api.ApplicationAPI;
import com.prilanor.android.module.api.StatisticsAPI;
import com.prilanor.android.module.common.helper.AppLanguageKits;
import com.prilanor.android.module.statistics.StatisticsService;
import com.tencent.mmkv.MMKV;

import app.dialog.ActivityKit;
import app.dialog.ComponentCallback;
import app.dialog.ComponentCallbackRegistry;
import app.log2.Logger;

import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

@Service
public class CoreApplication extends ApplicationBase implements ApplicationAPI {
    /**
     * Assigned in onPreLoadContext. Both getInstance and getApplication read it.
     */
    private static CoreApplication singleton;
    private ViewModelStore appViewModelStore;

    /**
     * Starts as StatisticsService.INSTANCE. onExceptionCatch uses it to report errors, and onExit
     * destroys it.
     */
    @AutoWired
    private transient StatisticsAPI statisticsAPI = StatisticsService.INSTANCE;

    @AnyProcess
    @Override
    public void setup(boolean isFirstTime) throws Exception {
        // MMKV is initialised before super.setup, and again in syncSetup, so its storage is ready
        // before the base class and AppInitializer run in either path.
        MMKV.initialize(getApplicationContext());
        super.setup(isFirstTime);
        AppInitializer.setup(isFirstTime);
    }

    @MainThread
    @MainProcess
    @Override
    public void syncSetup(boolean isFirstTime) throws Exception {
        MMKV.initialize(getApplicationContext());
        super.syncSetup(isFirstTime);
        AppInitializer.syncSetup(isFirstTime);
    }

    @MainProcess
    @Override
    public void asyncSetup(boolean isFirstTime) throws Exception {
        super.asyncSetup(isFirstTime);
        AppInitializer.asyncSetup(isFirstTime);
    }

    @Override
    public void attachBaseContext(Context base) {
        // Starts from the base context's configuration locale. On Android N and later, the first
        // entry of the default LocaleList replaces it when that list is non-empty; for example, a
        // default list of fr-FR then en-US gives fr-FR.
        Locale overrideLocale = base.getResources().getConfiguration().locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList applicationLocales = LocaleList.getDefault();
            if (applicationLocales != null && !applicationLocales.isEmpty()) {
                overrideLocale = applicationLocales.get(0);
            }
        }
        // The chosen locale is stored in AppLanguageKits before applyLocale runs. The base class
        // then attaches the context that applyLocale returns, not the original one.
        AppLanguageKits.overrideLocale = overrideLocale;
        super.attachBaseContext(AppLanguageKits.applyLocale(base, true));
    }

    @Override
    public void onPreLoadContext() {
        super.onPreLoadContext();
        // Set only after the base class has finished its own pre-load work.
        singleton = this;
    }

    @Override
    public void onPostLoadContext() {
        super.onPostLoadContext();
        AppInitializer.init();
    }

    @MainProcess
    @Override
    public void onExceptionCatch(Throwable throwable) {
        LOGCAT.log(LoggerLevel.ERROR, throwable);
        // The throwable is reported with a null first argument, after it has been logged at error
        // level.
        statisticsAPI.postError(null, throwable);
    }

    @WorkerThread
    @Override
    public void onExit() {
        statisticsAPI.destroy();
    }

    @MainProcess
    @Override
    public boolean onExceptionThrown(Thread thread, Throwable th) {
        return false;
    }

    public static @Provider CoreApplication getInstance() {
        return singleton;
    }

    @Override
    @NonNull
    public ViewModelStore getViewModelStore() {
        return appViewModelStore;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appViewModelStore = new ViewModelStore();
    }

    @Override
    public <Component extends ActivityBase> void runAfter(@NotNull Class<? extends ActivityBase> clss, @NotNull ComponentCallback<Component> callback) {
        // The raw list of live activities of the given class. When it is non-empty, the callback
        // runs at once with the first activity, cast to Component without a check.
        List activities = ActivityKit.getActivitiesOf(clss);
        if (!activities.isEmpty()) {
            callback.accept((Component) CollectionsKt.first(activities));
        } else {
            // No matching activity yet: register the callback to run once one appears
            ComponentCallbackRegistry registry = ActivityKit.instance.core.callbackRegistry;
            registry.register(registry.callbacks, clss, callback, 2);
        }
    }

    @Override
    public @NotNull Application getApplication() {
        return singleton;
    }

    @Override
    public void runInMainThread(@NotNull Runnable runnable) {
        final Looper mainLooper = getApplicationContext().getMainLooper();
        // Already on the main looper means the runnable runs inline and synchronously. From any
        // other thread it is posted, so it runs later.
        if (mainLooper == Looper.myLooper()) {
            runnable.run();
        } else {
            new Handler(mainLooper).post(runnable);
        }
    }
}
