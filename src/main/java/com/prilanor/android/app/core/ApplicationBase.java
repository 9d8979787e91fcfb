/*
 * Base Application shared by the app's processes. attachBaseContext registers a foreground check
 * and runs the pre/post hooks. On devices without built-in multidex, the main process installs
 * MultiDex, and if the stored state isn't versioned it first launches ActAppLoading and blocks
 * until its marker file exists. onCreate loads Navigation, configures LeakCanary by reflection,
 * then runs syncSetup (main process) and setup (any process but the loading one) and queues
 * AsyncSetupTask. exit() tears down services, callbacks and activities and re-runs initialisation,
 * and isExited() is checked between startup steps so an exit stops the remaining ones.
 */
package com.prilanor.android.app.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.multidex.MultiDex;

import com.prilanor.android.annotation.AnyProcess;
import com.prilanor.android.annotation.MainProcess;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.ReflectType;
import com.prilanor.android.logcat.core.LoggerLevel;

import app.dialog.ActivityKit;
import app.dialog.ActivityLifecycleDispatcher;
import app.dialog.ActivityStack;
import app.dialog.AppInitRunnable;
import app.dialog.AsyncSetupTask;
import app.dialog.ComponentCallbackRegistry;
import app.dialog.ForegroundCheck;
import app.dialog.IntentCache;
import app.dialog.PreferenceStore;
import app.player.task.HandlerThreads;
import app.log2.Logger;
import app.util.AppUtils;
import base.kit.android.system.PublishTimelineCallback;
import app.handler.ReflectCache;
import app.handler.SystemInfo;
import base.kit.android.system.patch.ClipboardPatch;
import base.kit.android.system.patch.ClipboardPatcher;


import java.io.File;
import java.lang.reflect.Field;

public abstract class ApplicationBase extends Application implements Thread.UncaughtExceptionHandler {

	/**
	 * Set in onPreLoadContext, before super.attachBaseContext runs, so an override of that hook
	 * must call super or this stays null.
	 */
	private static ApplicationBase INSTANCE;

	public static final Logger LOGCAT = new Logger(ApplicationBase.class.getSimpleName(), null);

	/**
	 * Captured when the class is initialised, so getDuration counts from class loading rather than
	 * from onCreate.
	 */
	private final static long CREATE_AT = SystemClock.elapsedRealtime();

	/**
	 * Read once in onCreate, so enableLeakWatchDog must be called before then to have any effect.
	 */
	private static boolean sLeakWatchEnable = false;

	private boolean mExited = false;

	/**
	 * Created with the instance but only run from onCreate's finally block, in the main process.
	 */
	private final Runnable ASYNC_INIT = new AsyncSetupTask(this);

	public static void enableLeakWatchDog() {
		sLeakWatchEnable = true;
	}

	public static long getDuration() {
		return SystemClock.elapsedRealtime() - CREATE_AT;
	}

	@Deprecated
	public static ApplicationBase getInstance() {
		return INSTANCE;
	}

	@Override
	public void attachBaseContext(Context base) {
		try {
			// Registered before the base context is attached, so the check is in place before any
			// activity starts.
			registerActivityLifecycleCallbacks(new ForegroundCheck());
			onPreLoadContext();
			long st = System.currentTimeMillis();
			super.attachBaseContext(base);
			onPostLoadContext();
			// An exit() triggered from the pre/post hooks skips the MultiDex and after-load steps.
			if (isExited()) {
				return;
			}
			LOGCAT.log(LoggerLevel.ERROR, "initialized:" + PreferenceStore.instance.initialized);
			if (!SystemInfo.supportsMultiDex()) {
				// Only the main process installs MultiDex here; other processes skip this block.
				if (getPackageName().equals(AppUtils.getProcessName(this))) {
					if (PreferenceStore.instance.versioned) {
						MultiDex.install(this);
					} else {
						Intent intent = new Intent(this, ActAppLoading.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						File dexCache = ActAppLoading.getDexCacheFile(this);
						long s = SystemClock.elapsedRealtime();
						// 等待加载页生成缓存标记文件
						while (!dexCache.exists() && SystemClock.elapsedRealtime() - s < Long.MAX_VALUE) {
							try {
								Thread.sleep(10L);
							} catch (InterruptedException ignored) {
							}
						}
						MultiDex.install(this);
					}
				}
			}
			if (isExited()) {
				return;
			}
			onAfterLoadContext();
			long curTime = System.currentTimeMillis();
			AppUtils.logCost(LOGCAT, st, curTime, curTime, "attachBaseContext");
			LOGCAT.log(LoggerLevel.DEBUG, "attachBaseContext");
		} catch (Exception e) {
			LOGCAT.log(LoggerLevel.ERROR, e);
		}
	}

	@CallSuper
	public final void exit() {
		LOGCAT.log(LoggerLevel.ERROR, "exit().");
		mExited = true;
		onExit();
		// Locks IntentCache.class while it stops every cached service; a failure on one is logged
		// and the loop moves on, and the cache is emptied afterwards.
		synchronized (IntentCache.class) {
			for (String name : IntentCache.intentCache.keySet()) {
				try {
					stopService(IntentCache.intentCache.get(name));
					IntentCache.logger.log(LoggerLevel.ERROR, "kill-service: " + name);
				} catch (Exception e) {
					IntentCache.logger.log(LoggerLevel.ERROR, e);
				}
			}
			IntentCache.intentCache.clear();
		}
		ActivityLifecycleDispatcher dispatcher = ActivityKit.instance.core;
		ComponentCallbackRegistry registry = dispatcher.callbackRegistry;
		registry.activityCallbacks.size();
		registry.appCallbacks.size();
		registry.callbacks.size();
		registry.activityCallbacks.clear();
		registry.appCallbacks.clear();
		registry.callbacks.clear();
		ActivityStack stack = dispatcher.activityStack;
		synchronized (stack) {
			// Finishes and removes the top activity key until the key stack is empty, then clears
			// both collections under the stack's lock.
			while (!stack.activityKeys.empty()) {
				Integer id = stack.activityKeys.peek();
				stack.finishByKey(id);
				stack.removeActivity(id);
			}
			stack.activities.clear();
			stack.activityKeys.clear();
		}
		// Runs AppInitRunnable on the main looper 500 ms after teardown.
		new Handler(getMainLooper()).postDelayed(new AppInitRunnable(this), 500L);
	}

	public boolean isExited() {
		return mExited;
	}

	@Override
	public void onCreate() {
		LOGCAT.log(LoggerLevel.DEBUG, "Application onCreate start.");
		long st = System.currentTimeMillis();
		super.onCreate();
		if (isExited()) {
			return;
		}
		// Navigation registers its activity watcher (restart guard, activity stack) when the class is first
		// loaded: load it before the first screen is created, or the next screen after it dies as a restart
		Navigation.instance.getClass();
		// LeakCanary is set up only in the main process; if its classes are absent, the reflective
		// lookup throws and the exception is logged at debug level.
		if (getPackageName().equals(AppUtils.getProcessName(this))) {
			boolean leakWatchEnable = sLeakWatchEnable;
			// 通过反射配置 LeakCanary
			try {
				ReflectType appWatcher = ReflectType.fromInstance(ReflectType.fromName("leakcanary.AppWatcher")
						.getStatic("INSTANCE"));
				ReflectCache.reflectType = (ReflectType) appWatcher.get("getObjectWatcher");
				// The first boolean passed to copy is the leak-watch flag and the last argument is
				// 5000 ms; the three middle booleans are always false.
				Object config = ((ReflectType) ReflectType.fromName("leakcanary.AppWatcher$Config").newInstance())
						.invoke("copy", new KeyValuePair[]{
								new KeyValuePair(boolean.class, Boolean.valueOf(leakWatchEnable)),
								new KeyValuePair(boolean.class, Boolean.FALSE),
								new KeyValuePair(boolean.class, Boolean.FALSE),
								new KeyValuePair(boolean.class, Boolean.FALSE),
								new KeyValuePair(long.class, Long.valueOf(5000L))});
				appWatcher.invoke("setConfig", new KeyValuePair[]{new KeyValuePair(config.getClass(), config)});
			} catch (Exception e) {
				ReflectCache.log.log(LoggerLevel.DEBUG, e);
			}
		}
		// Marks the end of the LeakCanary step and is passed to logCost as its middle timestamp.
		long curTime = System.currentTimeMillis();

		try {
			if (getPackageName().equals(AppUtils.getProcessName(this))) {
				// The stored initialized flag is passed as the firstLaunch argument.
				syncSetup(PreferenceStore.instance.initialized);
			}

			// The loading process name is the package name plus a suffix taken from a string
			// resource, and setup is skipped only in that process.
			String loadingProcName = getPackageName() + getString(R.string.app_loading_process_name);
			String curProcessName = AppUtils.getProcessName(this);

			if (!loadingProcName.equals(curProcessName)) {
				setup(PreferenceStore.instance.initialized);
			}
		} catch (Exception e) {
			if (getPackageName().equals(AppUtils.getProcessName(this))) {
				onExceptionCatch(e);
			}
		} catch (NoClassDefFoundError e) {
			LOGCAT.log(LoggerLevel.ERROR, e);
		} finally {
			if (getPackageName().equals(AppUtils.getProcessName(this))) {
				HandlerThreads.runInThread("APP_ASYNC_INIT", ASYNC_INIT);
			}
			long curTime2 = System.currentTimeMillis();
			AppUtils.logCost(LOGCAT, st, curTime, curTime2, "onCreate");
			PreferenceStore.markInitialized();
		}

		// Below API 26, replaces the callback of ActivityThread's mH handler by reflection; any
		// Throwable is printed and startup continues.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			// 替换 ActivityThread.mH 的 Callback
			try {
				Class<?> activityThreadClz = Class.forName("android.app.ActivityThread");
				Object activityThread = activityThreadClz.getDeclaredMethod("currentActivityThread").invoke(null);

				Field mHField = activityThreadClz.getDeclaredField("mH");
				mHField.setAccessible(true);
				Handler mHField1 = (Handler) mHField.get(activityThread);
				Class<?> handlerClz = Handler.class;
				Field mCallbackField = handlerClz.getDeclaredField("mCallback");
				mCallbackField.setAccessible(true);
				mCallbackField.set(mHField1, new PublishTimelineCallback.Callback(null));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	@CallSuper
	public void onPreLoadContext() {
		INSTANCE = this;
	}

	public void onAfterLoadContext() {

	}

	@CallSuper
	public void onPostLoadContext() {

	}

	/**
	 * 在后台线程执行的初始化工作（仅主进程）。
	 *
	 * @throws Exception 任何异常
	 */
	@CallSuper
	@WorkerThread
	@MainProcess
	public void asyncSetup(boolean firstLaunch) throws Exception {
	}

	@CallSuper
	@Override
	public void onTerminate() {
		super.onTerminate();
		LOGCAT.log(LoggerLevel.DEBUG, "onTerminate");
	}

	@CallSuper
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		LOGCAT.log(LoggerLevel.DEBUG, "内存清理---onTrimMemory: " + level);
	}

	@UiThread
	@MainProcess
	public abstract boolean onExceptionThrown(Thread thread, Throwable err);

	@Override
	public final void uncaughtException(@NonNull Thread thread, @NonNull Throwable err) {
		LOGCAT.log(LoggerLevel.ERROR, err);
	}

	@MainProcess
	public abstract void onExceptionCatch(Throwable err);

	public abstract void onExit();

	/**
	 * 在主线程进行的初始化工作，加载进程除外。
	 */
	@CallSuper
	@AnyProcess
	@MainThread
	public void setup(boolean firstLaunch) throws Exception {
	}

	/**
	 * 对必须在主线程进行的初始化工作（仅主进程）。
	 *
	 * @throws Exception 任何异常
	 */
	@CallSuper
	@MainProcess
	@MainThread
	public void syncSetup(boolean firstLaunch) throws Exception {
		// Looks up the clipboard UI manager class by name when the device has it, ignoring any
		// failure, and then applies the clipboard patches.
		try {
			ReflectType.fromName("android.sec.clipboard.ClipboardUIManager")
					.invokeStatic("getInstance", new KeyValuePair[]{new KeyValuePair(Context.class, this)});
		} catch (Exception e) {
		}
		new ClipboardPatch(this);
		try {
			// The patcher is applied only when the base context's class is named ContextImpl;
			// otherwise a warning is logged and any failure is swallowed.
			if ("ContextImpl".equals(getBaseContext().getClass().getSimpleName())) {
				ClipboardPatcher.impl.apply(getBaseContext());
			} else {
				ClipboardPatcher.LOGCAT.log(LoggerLevel.WARN, "baseContext is't instance of ContextImpl");
			}
		} catch (Throwable e) {
		}
	}
}
