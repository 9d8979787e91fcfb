/*
 * Runs app-wide navigation from one shared instance that wraps a NavigatorCore built on the
 * application; the query helpers read that core's activity stack, and the start helpers launch
 * through it. The constructor watches activity creation: any screen created before the launch
 * screen has ever been created is replaced by a fresh launch screen. It also initialises each
 * ready activity's views and attaches an injection callback. Stack queries hold the stack's
 * monitor while they read its ids and activities. Start helpers return an ActivityFuture that is
 * cancelled when the launch is refused, and is otherwise fed by a component listener and the
 * source component's callback.
 */
package com.prilanor.android.app.core;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.Invokable;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.ValueBox;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import com.prilanor.android.app.core.ActivityFuture;
import lib.android.base.app.core.ActivityStack;
import lib.android.base.app.core.ActivityWatcher;
import lib.android.base.app.core.ClassStarter;
import lib.android.base.app.core.ComponentListener;
import lib.android.base.app.core.ComponentRegistry;
import lib.android.base.app.core.FutureListener;
import lib.android.base.app.core.InjectCallback;
import lib.android.base.app.core.IntentStarter;
import lib.android.base.app.core.NavigatorCore;
import lib.android.base.app.core.PendingStartCallback;
import app.dialog.ActivityKit;
import app.log2.Logger;
import com.prilanor.android.utils.ViewUtils;

/**
 * 导航使用的承载体，灵活启动组件
 *
 */

@SuppressWarnings("all")
public class Navigation {
    /**
     * Shared by the creation hook below for its restart message.
     */
    public static final Logger logger = new Logger(Navigation.class.getSimpleName());
    /**
     * Built in the static initializer on the first use of Navigation, so
     * ApplicationBase.getInstance() is read at that moment. Every static helper in this class goes
     * through this object.
     */
    public static final Navigation instance = new Navigation(ApplicationBase.getInstance());


    public final Application application;
    /**
     * Owns the activity stack, pair registrations, component listeners and lifecycle callbacks
     * that the static helpers use.
     */
    public final NavigatorCore navigatorCore;
    /**
     * Becomes true the first time an instance of the launch class is created. No shown code resets
     * it, so it stays true for the rest of the process.
     */
    public boolean mainActivityCreated;
    // Until AppInitializer sets the app's own (splash, main frame): the screens ActivityKit names.
    public LaunchConfig launchConfig = new LaunchConfig() {
        @Override
        public Class<? extends ActivityBase> getLaunchClass() {
            return ActivityKit.getSplashClass();
        }

        @Override
        public Class<? extends ActivityBase> getMainClass() {
            return ActivityKit.getHomeClass();
        }
    };

    /**
     * Registers the creation and readiness hooks once, on the core's callback list, so they run
     * for every activity the core tracks.
     */
    public Navigation(Application application) {
        this.application = application;
        this.navigatorCore = new NavigatorCore(application);
        this.navigatorCore.callbacks.add(new ActivityWatcher.Callback() {
            @Override
            public void onActivityCreated(@NonNull ActivityBase activity, Bundle savedInstanceState) {
                // The launch class is tested first. An activity matching both configured classes
                // therefore counts as the launch screen and sets the flag. The main-class branch
                // changes nothing.
                if (Navigation.getLaunchActivityClass().isInstance(activity)) {
                    mainActivityCreated = true;
                } else if (Navigation.getMainActivityClass().isInstance(activity)) {
                    // 主页创建时无需额外处理
                }

                // Any other screen created while the flag is still false is sent back to the
                // launch screen. For example, if a detail screen is the first activity created in
                // a new process, the flag is false, so the launch class is started and the detail
                // screen is finished.
                if (!mainActivityCreated) {
                    // 启动页尚未创建过，重新走启动页的逻辑
                    logger.debug("应用由于某种原因意外重启，跳转启动页重新初始化");
                    Intent intent = new Intent(activity, launchConfig.getLaunchClass());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    // A null source makes the launch go through the application rather than the
                    // activity. Request code 0 and no pairs are passed, so no pair registration
                    // happens.
                    startActivityWithCode(null, intent, 0, null);
                    // Runs after the launch request, so the stack never holds only the discarded
                    // screen while the launch screen is requested.
                    activity.dieAndFinish();
                }
            }

            @Override
            public void onActivityReady(@NonNull ActivityBase activity, Bundle savedInstanceState) {
                ViewUtils.initActivity(activity);
                // Goes through the static helper so activities and other components get the same
                // key scheme.
                Navigation.addInjectCallback(Navigation.this, activity);
            }
        });
    }

    public static void addInjectCallback(Navigation navigation, ViewComponent component) {
        // The key is built from the component's hash code plus a suffix, so each component
        // instance gets its own key for this callback.
        component.addCallback(component.hashCode() + "_inject", new InjectCallback(navigation));
    }

    /**
     * 是否存在给定Class类型的{@link ActivityBase}对象
     *
     * @param target type of activity
     * @return true if a live (not finishing, not destroyed) instance of the target activity exists
     */
    public static boolean isActivityAlive(Class<? extends ActivityBase> target) {
        // Locks the stack so that cleanUp and the scan see one consistent set of activities.
        ActivityStack activityStack = instance.navigatorCore.activityStack;
        synchronized (activityStack) {
            // Runs cleanUp before the scan so the scan works on the stack as cleanUp leaves it. An
            // instance counts only if it is neither finishing nor destroyed.
            activityStack.cleanUp();
            for (ActivityBase activity : activityStack.activities.values()) {
                if (target.isInstance(activity) && !activity.isFinishing() && !activity.isDestroyed()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 是否正在运行给定类型的Activity
     *
     * @param target type of activity
     * @return true if the target activity has started but not finished
     */

    public static boolean isActivityRunning(Class<? extends ActivityBase> target) {
        // The three boolean flags are passed to ActivityStack.isRunning unchanged. Their meaning
        // is set by that method.
        return instance.navigatorCore.activityStack.isRunning(target, true, false, false);
    }

    /**
     * 启动页Activity
     *
     * @return activity
     */
    public static Class<? extends ActivityBase> getLaunchActivityClass() {
        // Reads launchConfig on every call, so a config replaced later takes effect at once,
        // including inside the creation hook.
        return instance.launchConfig.getLaunchClass();
    }

    /**
     * 主页Activity
     *
     * @return activity
     */

    public static Class<? extends ActivityBase> getMainActivityClass() {
        return instance.launchConfig.getMainClass();
    }

    /**
     * 获取应用的栈顶元素{@link ActivityBase}
     *
     * @return the topmost activity of application
     */

    public static ActivityBase getTopActivity() {
        // Gives whatever the stack reports as its top, with no visibility check.
        return instance.navigatorCore.activityStack.top();
    }

    /**
     * 获取应用栈中当前显示为顶部活动的{@link ActivityBase}
     *
     * @return 自栈顶向下第一个对用户可见的Activity；没有可见的Activity时返回{@link #getTopActivity()}的结果
     */

    public static ActivityBase getVisibleActivity() {
        ActivityStack activityStack = instance.navigatorCore.activityStack;
        synchronized (activityStack) {
            if (activityStack.count() > 0) {
                // Walks the ids from the top (last index) down. For ids [3, 7, 9], where 9 is
                // hidden and 7 is visible, the activity with id 7 is returned. Ids without a
                // mapped activity are skipped.
                for (int index = activityStack.ids.size() - 1; index >= 0; index--) {
                    ActivityBase activity = activityStack.activities.get(activityStack.ids.get(index));
                    if (activity != null && activity.isVisibleToUser()) {
                        return activity;
                    }
                }
            }
            // Reached when the stack is empty or nothing is visible to the user.
            return activityStack.top();
        }
    }

    /**
     * 获取应用栈中原正在显示为顶部活动的{@link ActivityBase}
     *
     * @return 栈顶下方的Activity，栈为空时返回null
     */

    public static ActivityBase getPreviousActivity() {
        ActivityStack activityStack = instance.navigatorCore.activityStack;
        synchronized (activityStack) {
            if (activityStack.count() > 0) {
                // Pops the top id and pushes it back while the lock is held, so other threads
                // never see the stack without its top. For ids [3, 7, 9], 9 is popped, 7 is
                // peeked, 9 is pushed back, and activity 7 is returned.
                Integer top = activityStack.ids.pop();
                // With a single entry there is no previous id, so 0 is looked up instead. The
                // result is whatever the map holds for id 0. Unlike the other queries, this one
                // does not call cleanUp.
                Integer previous = !activityStack.ids.empty() ? activityStack.ids.peek() : Integer.valueOf(0);
                activityStack.ids.push(top);
                return activityStack.activities.get(previous);
            }
            return null;
        }
    }

    /**
     * 获取当前应用所有的{@link Activity}实例对象
     *
     * @param target target type of activity
     * @param <T>    {@link ActivityBase}
     * @return the all activity of application contains
     */

    public static <T extends ActivityBase> List<T> getActivitiesOf(final Class<? extends ActivityBase> target) {
        ActivityStack activityStack = instance.navigatorCore.activityStack;
        List<T> list;
        synchronized (activityStack) {
            // Runs cleanUp first, then collects every instance of the target type in the order the
            // activities map iterates.
            activityStack.cleanUp();
            list = new ArrayList<>();
            for (ActivityBase activity : activityStack.activities.values()) {
                if (target.isInstance(activity)) {
                    // The cast is unchecked. The caller's T must be compatible with target, or a
                    // ClassCastException appears later, when elements are read as T.
                    list.add((T) activity);
                }
            }
        }
        // Returns a new list built under the lock, so later stack changes do not show in it.
        return list;
    }

    /**
     * 获取当前应用Activity栈快照
     *
     * @return 当前应用Activity栈快照
     */
    public static List<ActivityBase> getActivityStack() {
        ActivityStack activityStack = instance.navigatorCore.activityStack;
        List<ActivityBase> list;
        synchronized (activityStack) {
            activityStack.cleanUp();
            list = new ArrayList<>();
            // Iterates ids from bottom to top, so the returned list runs from the oldest entry to
            // the top. Ids whose activity is missing are dropped.
            ListIterator<Integer> iterator = activityStack.ids.listIterator();
            while (iterator.hasNext()) {
                ActivityBase activity = activityStack.activities.get(iterator.next());
                if (activity != null) {
                    list.add(activity);
                }
            }
        }
        return list;
    }

    /**
     * 结束当前应用中某种类型的Activity
     *
     * @param targets target type of activity
     */
    @SafeVarargs
    public static void finishActivities(Class<? extends ActivityBase>... targets) {
        // Hands every given type to the stack's finish call in one step.
        instance.navigatorCore.activityStack.finish(targets);
    }

    /**
     * 开始某个Activity
     *
     * @param from        从哪个Activity启动
     * @param target       参数
     * @param requestCode target request code
     * @param launchFlags at navigation level
     * @param <Ret>       返回类型
     * @return 启动结果的Future
     */
    public static <Ret extends Serializable> ActivityFuture<Ret> startActivityWithCode(@Nullable ViewComponent from, @NonNull Intent target, int requestCode, @Nullable Bundle launchFlags) {
        // Passes no pairs, so only the launch and the future wiring of startActivityWithPairs
        // apply.
        return startActivityWithPairs(from, target, requestCode, launchFlags);
    }

    /**
     * 开始某个Activity
     *
     * @param from 从哪个Activity启动
     * @param target 参数
     * @param launchFlags at navigation level
     * @param <Ret> 返回类型
     * @return 启动结果的Future
     */
    public static <Ret extends Serializable> ActivityFuture<Ret> startActivityByIntent(@Nullable ViewComponent from, @NonNull Intent target, @Nullable Bundle launchFlags) {
        Class<? extends ActivityBase> targetCls = null;
        // Resolves the target class from the component name only to tag the future. The launch
        // itself uses the original intent.
        if (target.getComponent() != null && !TextUtils.isEmpty(target.getComponent().getClassName())) {
            try {
                targetCls = Class.forName(target.getComponent().getClassName()).asSubclass(ActivityBase.class);
            } catch (Exception e) {
                // A missing class, or one outside ActivityBase, leaves targetCls null. The future
                // then gets no activity class, but the start still runs.
                e.printStackTrace();
            }
        }
        // createStartFuture gets a request code from the new future, and the starter launches with
        // it. The builder then watches the starter's result.
        return createStartFuture(targetCls, new IntentStarter<Ret>(from, target, launchFlags)).future();
    }

    /**
     * 开始某个Activity
     *
     * @param from 从哪个Activity启动
     * @param target 参数
     * @param launchFlags at navigation level
     * @param <Ret> 返回类型
     * @return 启动结果的Future
     */
    public static <Ret extends Serializable> ActivityFuture<Ret> startActivityByClass(@Nullable ViewComponent from, @NonNull Class<? extends ActivityBase> target, @Nullable Bundle launchFlags) {
        return createStartFuture(target, new ClassStarter<Ret>(from, target, launchFlags)).future();
    }

    /**
     * 开始某个Activity
     *
     * @param from 从哪个Activity启动
     * @param intent 参数
     * @param launchFlags 导航级别启动项
     * @param <Ret> 返回类型
     * @return 启动结果的Future
     */
    @SafeVarargs
    public static <Ret extends Serializable> ActivityFuture<Ret> startActivityWithPairs(@Nullable ViewComponent from, @NonNull Intent intent, int requestCode, @Nullable Bundle launchFlags, @NonNull KeyValuePair<String, ? extends Serializable>... pairs) {
        NavigatorCore core = instance.navigatorCore;
        // Pairs are registered only when some are given and the intent names a component class,
        // because the registration is keyed by that class.
        if (!DataKits.isEmpty(pairs) && intent.getComponent() != null
                && !TextUtils.isEmpty(intent.getComponent().getClassName())) {
            try {
                Class<? extends ViewComponent> targetCls = Class.forName(intent.getComponent().getClassName()).asSubclass(ViewComponent.class);
                // A name that resolves to a ViewComponent outside ActivityBase is rejected here.
                // The catch below logs the rejection, and the launch still goes ahead without the
                // pairs.
                if (!ActivityBase.class.isAssignableFrom(targetCls)) {
                    throw new RuntimeException("Must be a class extend from the ActivityBase.");
                }
                if (pairs == null) {
                    throw new IllegalArgumentException("Arguments must not be null.");
                }
                // Registered before the launch, so the pairs are already on record when the target
                // is created.
                core.registerPairs(targetCls, 1, pairs);
            } catch (Exception e) {
                core.logger.exception(e);
            }
        }

        ActivityFuture.Builder<Ret> builder = new ActivityFuture.Builder<>();
        // With no source, the launch goes through the application, and requestCode is not passed
        // on. With a source, the launch goes from that component with requestCode.
        if (from == null) {
            if (!core.activityStack.launchIntent(core.application, intent, launchFlags)) {
                // A refused launch gives back an already-cancelled future. No listener or callback
                // is attached in that case.
                builder.cancel();
                return builder.future();
            }
        } else if (!core.activityStack.launchIntentFrom(from, intent, requestCode, launchFlags)) {
            builder.cancel();
            return builder.future();
        }

        if (intent.getComponent() != null && !TextUtils.isEmpty(intent.getComponent().getClassName())) {
            try {
                Class<? extends ViewComponent> targetCls = Class.forName(intent.getComponent().getClassName()).asSubclass(ViewComponent.class);
                // The component listener gets only a weak reference to the builder, so the
                // listener alone does not keep the builder reachable.
                WeakReference<ActivityFuture.Builder<Ret>> reference = new WeakReference<>(builder);
                // Priority 1 is used for the future's listener, the lowest value that
                // registerComponentListener's annotation allows.
                core.addListener(targetCls, new FutureListener(reference), 1);
            } catch (Exception e) {
                core.logger.exception(e);
            }
        }
        if (from != null) {
            // Hooks the source component with the same request code and builder, so results
            // arriving at the source can reach the returned future.
            from.addCallback(new PendingStartCallback(core, from, requestCode, builder));
        }
        return builder.future();
    }

    /**
     * 注册Component启动时创建的监听者
     *
     * @param componentClass component class
     * @param listener      创建监听者
     * @param <Component>   {@link ViewComponent}
     */

    public static <Component extends ViewComponent> void registerComponentListener(@NonNull Class<? extends ViewComponent> componentClass, @NonNull ComponentListener<Component> listener, @IntRange(from = 1) int priority) {
        // Not synchronized. Calls from several threads can race on creating the list for the same
        // class.
        ComponentRegistry registry = instance.navigatorCore.componentRegistry;
        List list = registry.listeners.get(componentClass);
        // The list for a class is created the first time a listener is registered for it.
        if (list == null) {
            list = new ArrayList<>();
            registry.listeners.put(componentClass, list);
        }
        // Appends in call order with no sorting or duplicate check. The priority is stored boxed
        // beside the listener. The @IntRange bound is only an annotation and is not checked at run
        // time.
        list.add(new KeyValuePair(ValueBox.wrapper(Integer.valueOf(priority)), listener));
    }

    /**
     * 尝试恢复主页，如果已经启动则不启动，否则尝试启动
     *
     * @return 是否成功切入主页
     */

    public static boolean restoreMainActivity() {
        Class<? extends ActivityBase> mainActivityClass = getMainActivityClass();
        // If a live main screen exists, the result is whether it is running, and nothing is
        // started. Otherwise the main class is started with no source, and the result is true
        // unless that start was refused and its future cancelled.
        return isActivityAlive(mainActivityClass) ? isActivityRunning(mainActivityClass) : !startActivityByClass(null, mainActivityClass, null).isCancelled();
    }

    /**
     * Creates the builder before the provider runs, so the provider launches with the request code
     * the new future already holds.
     */
    public static <Ret extends Serializable> ActivityFuture.Builder<Ret> createStartFuture(Class<? extends ActivityBase> activityClass, Invokable<Integer, ActivityFuture<Ret>> provider) {
        ActivityFuture.Builder<Ret> builder = new ActivityFuture.Builder<>();
        if (activityClass != null) {
            // A null class leaves the future without an activity class. This happens when
            // startActivityByIntent could not resolve the target.
            builder.future().setActivityClass(activityClass);
        }
        // The provider's own future is watched by the builder. The caller receives the builder's
        // future, not the provider's.
        builder.watch(provider.invoke(Integer.valueOf(builder.future().requestCode)));
        return builder;
    }

    /**
     * 启动页和主页配置
     */
    public abstract static class LaunchConfig {

        /**
         * 启动页
         *
         * @return LaunchActivity
         */
        public abstract Class<? extends ActivityBase> getLaunchClass();

        /**
         * 主页
         *
         * @return MainActivity
         */
        public abstract Class<? extends ActivityBase> getMainClass();
    }

    /**
     * Extra bundle参数标注
     */
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Params {

        /**
         * 参数名称
         *
         * @return 参数名
         */
        String value() default "";
    }
}
