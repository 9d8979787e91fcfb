/*
 * Starts activities, keeps track of them, finishes them and passes results between them for the
 * app. It is built around one ActivityLifecycleDispatcher ("core"), which owns the ActivityStack
 * and the ComponentCallbackRegistry. A lifecycle listener added in the constructor watches every
 * activity. It notes whether the home screen has started, clears fragment state and sends the app
 * back to home after an unexpected restart, binds argument injection, and tracks the top activity.
 * The static launch helpers all go through startActivity. That method registers argument and
 * restore callbacks for the target class, starts the activity through the stack and returns a
 * CallbackFuture that result handlers complete later.
 */
package app.dialog;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log2.Logger;
import app.util.AppUtils;

import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.app.core.ApplicationBase;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.Future;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.ObjectBox;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Activity & Fragment assist.
 *
 */
public class ActivityKit {
	public static final Logger logger = new Logger(ActivityKit.class.getSimpleName(), null);
	/**
	 * Built when the class loads, from ApplicationBase.getInstance(). Every static helper below
	 * reaches the stack and the registry through instance.core.
	 */
	public static final ActivityKit instance = new ActivityKit(ApplicationBase.getInstance());

	public final Application application;
	public final ActivityLifecycleDispatcher core;
	/** Other names the app's parts use for the application and the lifecycle dispatcher. */
	public final Application app;
	public final ActivityLifecycleDispatcher lifecycle;
	public final ActivityLifecycleDispatcher lifecycleDispatcher;
	public final ActivityLifecycleDispatcher dispatcher;
	public static final ActivityKit INSTANCE = instance;

	/**
	 * Must be assigned before the first activity is pre-created, because getHomeClass and
	 * getSplashClass dereference it without a null check.
	 */
	public ClassProvider classes;
	/** The activity last resumed (cleared when it is destroyed). */
	public static ActivityBase topActivity;
	/**
	 * Set to true when an instance of the home class is pre-created, and never set back to false
	 * in this class. While it is false, the process has brought up an activity without home having
	 * started first.
	 */
	public boolean homeStarted;

	public ActivityKit(Application application) {
		this.application = application;
		core = new ActivityLifecycleDispatcher(application);
		app = application;
		lifecycle = core;
		lifecycleDispatcher = core;
		dispatcher = core;
		core.lifecycleListeners.add(new ActivityLifecycleListener.EmptyActivityLifecycleListener() {
			@Override
			public void onActivityPreCreated(@NonNull ActivityBase activity, Bundle savedInstanceState) {
				// Only the home class changes state here. A splash-class match leaves homeStarted
				// untouched.
				if(getHomeClass().isInstance(activity)) {
					homeStarted = true;
				} else if(getSplashClass().isInstance(activity)) {
				}

				boolean sourceLossed = !homeStarted;

				// An activity created before home in this process is treated as an unexpected
				// restart. The four androidx fragment keys are removed from its saved state so
				// that the fragments are not rebuilt from it.
				if(sourceLossed) {
					logger.log(LoggerLevel.ERROR, "应用由于某种原因意外重启，跳转启动页重新初始化");
					if(null != savedInstanceState) {
						savedInstanceState.remove("android:support:fragments");
						savedInstanceState.remove("android:support:next_request_index");
						savedInstanceState.remove("android:support:request_indicies");
						savedInstanceState.remove("android:support:request_fragment_who");
					}
				}
			}

			@Override
			public void onActivitySaveInstanceState(@NonNull ActivityBase activity, Bundle outState) {
				final boolean sourceLossed = !homeStarted;
				// Same restart test as in pre-create. Home is opened from the application with no
				// animation and key 0, and the current activity is torn down through dieAndFinish.
				if(sourceLossed) {
					Intent intent = new Intent(activity, classes.getHomeClass());
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					launchWithKey(null, intent, 0, null);
					activity.dieAndFinish();
				}
				AppUtils.injectArguments(activity);
			}

			@Override
			public void onActivityCreated(@NonNull ActivityBase activity, Bundle savedInstanceState) {
				// Each created activity gets a ParamsCallback, so the fragments it attaches later
				// have their arguments injected as well.
				ActivityKit.bindParams(ActivityKit.this, activity);
			}

			@Override
			public void onActivityResumed(@NonNull ActivityBase activity) {
				topActivity = activity;
			}

			@Override
			public void onActivityDestroyed(@NonNull Class<? extends ActivityBase> activityClass) {
				// Matches by class rather than identity. Destroying any activity whose class
				// covers the current top activity makes the code read the top again from the
				// stack.
				if (topActivity != null && activityClass.isInstance(topActivity)) {
					topActivity = getTopActivity();
				}
			}
		});
	}

	public static void bindParams(ActivityKit kit, ViewComponent component) {
		// The name is built from the component's hashCode plus "_params". Binding the same
		// component twice therefore uses the same name.
		component.addCallback(component.hashCode() + "_params", new ParamsCallback(kit));
	}

	/**
	 * Passes no pairs on, so no ArgumentsDispatcher is registered. The key only reaches the stack
	 * when callee is non-null.
	 */
	public static <Ret extends java.io.Serializable> CallbackFuture<Ret> launchWithKey(@Nullable ViewComponent callee,
	                                                                                   @NonNull Intent intent,
	                                                                                   int key,
	                                                                                   @Nullable Bundle options) {
		return startActivity(callee, intent, key, options);
	}

	public static <Ret extends java.io.Serializable> CallbackFuture<Ret> launchIntent(@Nullable ViewComponent callee,
																					  @NonNull Intent intent,
																					  @Nullable Bundle options) {
		// The request key is derived from the intent's explicit component class. If there is no
		// component, the class cannot be loaded, or it is not an ActivityBase, the key falls back
		// to classKey(null), which is 0.
		Class<? extends ActivityBase> target = null;
		if(intent.getComponent() != null &&
			!TextUtils.isEmpty(intent.getComponent().getClassName())) {
			try {
				target = Class.forName(intent.getComponent().getClassName()).asSubclass(ActivityBase.class);
			} catch (Exception e) {
				e.printStackTrace();
				target = null;
			}
		}

		return startActivity(callee, intent, classKey(target), options);
	}

	@SafeVarargs
	public static <Ret extends java.io.Serializable> CallbackFuture<Ret> launchWithArgs(@Nullable ViewComponent callee,
			@NonNull Class<? extends ActivityBase> target,
			@Nullable Bundle options,
			KeyValuePair<String, ? extends java.io.Serializable>...pairs) {
		// The pairs are placed in the intent by wrap2Intent. The call to launchWithKey carries no
		// pairs, so nothing is added to argumentCallbacks.
		Intent intent = DataKits.wrap2Intent(instance.application, target, pairs);
		return launchWithKey(callee, intent, classKey(target), options);
	}

	@SuppressWarnings("unchecked")
	@SafeVarargs
	public static <Ret extends java.io.Serializable> CallbackFuture<Ret> startActivity(
			final @Nullable ViewComponent callee,
			@NonNull Intent intent,
			int key,
			@Nullable Bundle options,
			@NonNull KeyValuePair<String, ? extends java.io.Serializable>... pairs) {
		final ActivityLifecycleDispatcher core = instance.core;
		// When pairs are given and the intent names a class, an ArgumentsDispatcher for that class
		// is registered at priority 1 before the launch. A class that is not an ActivityBase is
		// rejected, and the exception is only logged, so the launch still goes ahead.
		if(!DataKits.isEmpty(pairs) && intent.getComponent() != null
				&& !TextUtils.isEmpty(intent.getComponent().getClassName())) {
			try {
				Class<ActivityBase> base = ActivityBase.class;
				Class<? extends ViewComponent> target = Class.forName(intent.getComponent().getClassName()).asSubclass(ViewComponent.class);
				if(!base.isAssignableFrom(target)) {
					throw new RuntimeException("Must be a class extend from the ActivityBase.");
				}
				if(pairs == null) {
					throw new IllegalArgumentException("Arguments must not be null.");
				}
				ComponentCallbackRegistry registry = core.callbackRegistry;
				registry.register(registry.argumentCallbacks, target, new ArgumentsDispatcher(pairs), 1);
			} catch (Exception e) {
				core.logger.log(LoggerLevel.ERROR, e);
			}
		}

		boolean started;
		final CallbackFuture.SimpleCallbackFuture<Ret> future = new CallbackFuture.SimpleCallbackFuture<>();
		// With no callee the stack starts the activity from the application context with request
		// key -1. With a callee, the given key is used for a result request.
		if(callee == null) {
			started = core.activityStack.startActivity(core.application, intent, options);
		} else {
			started = core.activityStack.startActivityForResult(callee, intent, key, options);
		}

		// If the launch fails, the caller gets an already cancelled future and no result callbacks
		// are registered.
		if(!started) {
			future.cancel();
			return (CallbackFuture<Ret>) future.future();
		}

		// A single box is shared by the RestoreCallback (through the ObjectResultHandler it adds)
		// and by the IntentResultHandler, so both sides of the launch see the same result holder.
		final ObjectBox<CallbackFuture<?>> box = new ObjectBox<>(null);
		if(intent.getComponent() != null && !TextUtils.isEmpty(intent.getComponent().getClassName())) {
			try {
				Class<? extends ViewComponent> target = Class.forName(intent.getComponent().getClassName()).asSubclass(ViewComponent.class);
				// The future is held weakly, so a pending launch callback in the registry does not
				// keep an abandoned future alive.
				RestoreCallback callback = new RestoreCallback(core,
						new WeakReference<CallbackFuture.SimpleCallbackFuture<?>>(future), box);
				ComponentCallbackRegistry registry = core.callbackRegistry;
				registry.register(registry.launchCallbacks, target, callback, 1);
			} catch (Exception e) {
				core.logger.log(LoggerLevel.ERROR, e);
			}
		}

		if(callee != null) {
			// Only a callee that asked for a result gets the handler. It is matched by the same
			// key that was passed to startActivityForResult.
			callee.addCallback(new IntentResultHandler(core, key, box, future));
		}

		return (CallbackFuture<Ret>) future.future();
	}

	public static boolean backTo(@NonNull Class<? extends ActivityBase> target) {
		// Walks down from the top, finishes every class above target but not target itself, and
		// starts target if it is not in the stack.
		return instance.core.activityStack.finishUntil(target, true, false, true);
	}

	@SafeVarargs
	public static void finishClasses(@NonNull Class<? extends ActivityBase>... classes) {
		instance.core.activityStack.finishByClass(classes);
	}

	/**
	 * Get activities from container.
	 *
	 * @param clazz class the activities must be instances of.
	 * @return Activities.
	 */
	@SuppressWarnings({"TryFinallyCanBeTryWithResources", "SameParameterValue", "unchecked"})
	public static <T extends ActivityBase> List<T> getActivitiesOf(@NonNull Class<? extends ActivityBase> clazz) {
		final ActivityStack info = instance.core.activityStack;
		synchronized (info) {
			info.removeDestroyed();
			List<ActivityBase> activities = new ArrayList<>();
			// Reads the map's values, so the order follows the HashMap and not the stack order.
			for(ActivityBase activityBase : info.activities.values()) {
				if(clazz.isInstance(activityBase)) {
					activities.add(activityBase);
				}
			}

			return (List<T>) activities;
		}
	}

	/**
	 * Return current stack size.
	 *
	 * @return stack size.
	 */
	public static int getStackSize() {
		return instance.core.activityStack.getActiveCount();
	}
	/**
	 * Return activities stack.
	 *
	 * @return stack
	 *
	 */
	@SuppressWarnings({"TryFinallyCanBeTryWithResources", "TryFinallyCanBeTryWithResources"})
	public static List<ActivityBase> getActivities() {
		final ActivityStack info = instance.core.activityStack;
		synchronized (info) {
			info.removeDestroyed();
			List<ActivityBase> activities = new ArrayList<>();
			// Stack iterates from index 0, so the list runs from the bottom activity to the top
			// one.
			ListIterator<Integer> iterator = info.activityKeys.listIterator();
			while(iterator.hasNext()) {
				ActivityBase activity = info.activities.get(iterator.next());
				if(null != activity) {
					activities.add(activity);
				}
			}

			return activities;
		}
	}

	/**
	 * Return visible activity from foreword to back.
	 *
	 * @return 可视的activity
	 *
	 */
	@SuppressWarnings("TryFinallyCanBeTryWithResources")
	public static ActivityBase getVisibleTop() {
		final ActivityStack info = instance.core.activityStack;
		synchronized (info) {
			if(info.getActiveCount() > 0) {
				// Scans from the top of the stack downward and returns the first activity visible
				// to the user. If none is visible, it falls back to the plain top of the stack.
				for (int i = info.activityKeys.size() - 1;i >= 0;i--) {
					int key = info.activityKeys.get(i);
					ActivityBase activity = info.activities.get(key);
					if(activity != null && activity.isVisibleToUser()) {
						return activity;
					}
				}
			}

			return info.getTopActivity();
		}
	}

	/**
	 * Return previous activity from foreword to back.
	 *
	 * @return 上一个
	 *
	 */
	@SuppressWarnings("TryFinallyCanBeTryWithResources")
	public static ActivityBase getPreviousActivity() {
		final ActivityStack info = instance.core.activityStack;
		synchronized (info) {
			if(info.getActiveCount() > 0) {
				// Briefly pops the top key to peek at the one below it, then pushes the top key
				// back. With a single activity, previous is 0, and the lookup returns null because
				// addActivity never stores key 0.
				int current = info.activityKeys.pop();
				int previous = info.activityKeys.empty() ? 0 : info.activityKeys.peek();
				info.activityKeys.push(current);
				ActivityBase activity = info.activities.get(previous);
				return activity;
			}
			return null;
		}
	}

	public static int classKey(@Nullable Class<?> target) {
		// Gives null a key of 0. Otherwise the key is the class hash code modulo 1000, which keeps
		// its sign, for example 123456 gives 456 and -123456 gives -456.
		return null == target ? 0 : target.hashCode() % 1000;
	}

	public static ActivityBase getTopActivity() {
		return instance.core.activityStack.getTopActivity();
	}

	public static boolean hasAliveActivity(@NonNull Class<? extends ActivityBase> target) {
		final ActivityStack info = instance.core.activityStack;
		synchronized (info) {
			info.removeDestroyed();

			for (ActivityBase activity : info.activities.values()) {
				// removeDestroyed has already pruned the map, and the finishing and destroyed
				// checks are done again for each remaining activity.
				if(target.isInstance(activity) && !activity.isFinishing() && !activity.isDestroyed()) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Supplies the splash and home classes that the restart handling, finishTop and the static
	 * getters rely on.
	 */
	public abstract static class ClassProvider {
		public abstract Class<?extends ActivityBase> getSplashClass();
		public abstract Class<?extends ActivityBase> getHomeClass();
	}

	public static Class<?extends ActivityBase> getSplashClass() {
		return instance.classes.getSplashClass();
	}

	public static Class<?extends ActivityBase> getHomeClass() {
		return instance.classes.getHomeClass();
	}

	@Target(ElementType.FIELD)
	@Retention(RetentionPolicy.RUNTIME)
	public @interface BindKey {
		String value() default "";
	}

	@SuppressWarnings("rawtypes")
	public static <Component extends ViewComponent> void registerCallback(
		@NonNull Class<? extends ViewComponent> target,
		@NonNull ComponentCallback<Component> callback,
		@IntRange(from = 1) int priority) {
		ComponentCallbackRegistry registry = instance.core.callbackRegistry;
		// Goes into registeredCallbacks for target. priority is annotated to start at 1.
		registry.register(registry.registeredCallbacks, target, callback, priority);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public static <Ret extends java.io.Serializable> Future<Ret> show(
		@NonNull ViewComponent parent,
		@NonNull BottomSheetFragment DialogFragment,
		@Nullable String tag,
		@Nullable Map<String, java.io.Serializable> arguments) {
		if(null != arguments) {
			DialogFragment.putArguments(arguments);
		}

		// A fresh completion replaces the dialog's previous one. A warning is logged if that
		// previous one had not completed, because its future will no longer be the one the dialog
		// completes.
		Future.Complete complete = new Future.Complete<>();
		Future.VComplete last = DialogFragment.completion;
		if(last != null && !last.future().isCompleted()) {
			DialogFragment.logger.log(LoggerLevel.WARN, "注意！可能覆盖其他逻辑的结果回传");
		}
		DialogFragment.completion = complete;
		DialogFragment.logger.log(LoggerLevel.ERROR, "show");
		DialogFragment.viewComponent = parent;
		// An empty or null tag falls back to the dialog's hashCode as a string.
		DialogFragment.tag = TextUtils.isEmpty(tag) ? String.valueOf(DialogFragment.hashCode()) : tag;
		// The add task is removed from the handler before it is posted again, so repeated show
		// calls leave a single pending post of the same task.
		DialogFragment.getHandler().removeAction(DialogFragment.addFragmentTask);
		DialogFragment.getHandler().post(DialogFragment.addFragmentTask);
		return complete.future();
	}

	public static boolean finishTop() {
		Class<? extends ActivityBase> splash = getSplashClass();
		// If a splash activity is alive, everything above it is finished without relaunching.
		// Otherwise splash is started from the application, and the result is true unless that
		// launch was cancelled.
		if(hasAliveActivity(splash)) {
			return instance.core.activityStack.finishUntil(splash, true, false, false);
		} else {
			return !launchWithArgs(null, splash, null).isCancelled();
		}
	}

	/** Opens target (from the application) and runs callback on it once it is resumed. */
	public static <Component extends ViewComponent> void launch(@NonNull Class<? extends ActivityBase> target,
			@NonNull ComponentCallback<Component> callback, @IntRange(from = 1) int priority) {
		// The callback is registered before the launch, so it is already in the registry when the
		// new activity comes up.
		registerCallback(target, callback, priority);
		launchWithArgs(null, target, null);
	}
}
