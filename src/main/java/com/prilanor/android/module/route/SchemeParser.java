/*
 * Resolves a URL scheme to a parser class and describes the resulting navigation as a Forwarder.
 * findParser turns the scheme's host and module into a class name and loads it. A subclass, built
 * with a ViewComponent and a UrlScheme, implements parse to return a Forwarder. The static
 * factories place a route action (ForwardMain, ForwardInstance, ForwardSingleTop,
 * ForwardSingleTopWithArgs or a caller's Runnable) in the runnable, with the target activity and
 * arguments alongside. Forwarder.execute then performs whichever action was set.
 */
package com.prilanor.android.module.route;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.componentization.Componentization;
import com.prilanor.android.data.Callable;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.Future;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.api.StatisticsAPI;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.prilanor.android.app.core.ActivityFuture;
import app.dialog.CallbackFuture;
import app.common.lib.module.route.ForwardDefault;
import app.common.lib.module.route.ForwardInstance;
import app.common.lib.module.route.ForwardMain;
import app.common.lib.module.route.ForwardSingleTop;
import app.common.lib.module.route.ForwardSingleTopWithArgs;

@DoNotStrip
public abstract class SchemeParser {
    /**
     * findParser compares this host case-insensitively.
     */
    private static final String SCHEME_HOST = "app-host.example";
    /**
     * Modules in this set all map to the single "default" parser name.
     */
    private static final Set<String> DEFAULT_MODULES = new HashSet<>();

    static {
        DEFAULT_MODULES.add("feedbacks");
        DEFAULT_MODULES.add("about");
        DEFAULT_MODULES.add("version");
        DEFAULT_MODULES.add("coin");
        DEFAULT_MODULES.add("vip");
        DEFAULT_MODULES.add("home");
    }

    /**
     * Looked up from Componentization at construction. transient leaves these fields out of Java
     * serialization.
     */
    @AutoWired
    public transient ConfigAPI configAPI = (ConfigAPI) Componentization.get(ConfigAPI.class);

    @AutoWired
    public transient StatisticsAPI statisticsAPI = (StatisticsAPI) Componentization.get(StatisticsAPI.class);

    /**
     * activityClass and pairs are fixed at construction. The action fields runnable, callable and
     * future are assigned afterwards by the factories or the caller.
     */
    public static class Forwarder {
        public final Class<? extends ActivityBase> activityClass;
        public final KeyValuePair<String, Serializable>[] pairs;
        public Runnable runnable;
        public Callable<?> callable;
        public CallbackFuture<?> future;
        public boolean finished;

        public Forwarder() {
            this.activityClass = null;
            this.pairs = null;
        }

        public Forwarder(Class<? extends ActivityBase> activityClass) {
            this.activityClass = activityClass;
            this.pairs = null;
        }

        @SafeVarargs
        public Forwarder(Class<? extends ActivityBase> activityClass, KeyValuePair<String, Serializable>... pairs) {
            this.activityClass = activityClass;
            this.pairs = pairs;
        }

        /**
         * The entry's key becomes the activity, and its map is turned into the pairs array.
         */
        public Forwarder(KeyValuePair<Class<? extends ActivityBase>, Map<String, Serializable>> activityEntry) {
            this.activityClass = activityEntry.key;
            this.pairs = KeyValuePair.map2Array(activityEntry.value);
        }

        /**
         * Private; it is reached only through createFromFuture.
         */
        private Forwarder(CallbackFuture<?> future) {
            this.future = future;
            this.activityClass = null;
            this.pairs = null;
        }

        /**
         * callable takes precedence: when set, runnable never runs. A CallbackFuture result
         * becomes future, any other Serializable is wrapped in a completed future, and other
         * results leave future unchanged. Without callable, returns TRUE if runnable ran, else
         * null.
         */
        public Object execute() {
            if (callable != null) {
                Object result = callable.call();
                if (result instanceof CallbackFuture) {
                    future = (CallbackFuture<?>) result;
                } else if (result instanceof Serializable) {
                    Future.VComplete completer = new ActivityFuture.Completer<>();
                    completer.onComplete((Serializable) result);
                    future = (ActivityFuture<?>) completer.future();
                }
                return result;
            }

            if (runnable != null) {
                runnable.run();
            }
            return runnable != null ? Boolean.TRUE : null;
        }
    }

    /**
     * The Forwarder has no activity, runnable or callable, so execute returns null unless a
     * callable is set later.
     */
    public static Forwarder createFromFuture(@NonNull CallbackFuture<?> future) {
        return new Forwarder(future);
    }

    /**
     * 根据 scheme 的 host 和 module 查找解析类<br/>
     * @param context context
     * @param scheme scheme
     * @return 解析类
     */
    public static Class<? extends SchemeParser> findParser(@NonNull Context context, @NonNull UrlScheme scheme) {
        // For example, host "APP-HOST.example" with module "vip" resolves to "default", and with
        // module "music" it keeps "music". Any other host resolves to "older". Every failure is
        // printed and yields null, so callers must handle a null class.
        try {
            String module = scheme.getModule();
            if (SCHEME_HOST.equalsIgnoreCase(scheme.getHost())) {
                if (DEFAULT_MODULES.contains(module)) {
                    module = "default";
                }
            } else {
                module = "older";
            }
            String name = DataKits.generateClassName(context.getPackageName() + ".scheme.parser", module, "parser");
            // asSubclass throws if the loaded class is not a SchemeParser, and the catch below
            // turns that into null.
            return Class.forName(name).asSubclass(SchemeParser.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Subclasses read the scheme and component fields and return the Forwarder that describes the
     * navigation.
     */
    public abstract Forwarder parse();

    public SchemeParser(@NonNull ViewComponent component, @NonNull UrlScheme scheme) {this.component = component;
        this.scheme = scheme;
    }

    public void showToast(String content) {
        component.showToast(content);
    }

    /**
     * Resolves the resource through the component, then uses the String overload.
     */
    public void showToast(@StringRes int content) {
        showToast(component.getAppString(content));
    }

    public final ViewComponent component;

    public final UrlScheme scheme;


    /**
     * A single shared instance whose fields are mutable, so a change to runnable or future affects
     * every user.
     */
    public static final Forwarder DEFAULT_FORWARDER;

    static {
        // The cast selects the Class constructor, because a bare null would match several
        // one-argument overloads.
        Forwarder forwarder = new Forwarder((Class<? extends ActivityBase>) null);
        forwarder.runnable = ForwardDefault.INSTANCE;
        DEFAULT_FORWARDER = forwarder;
    }

    /**
     * @param component component
     * @param fragmentClass fragmentClass
     * @param args args
     * @return Forwarder
     */
    @SafeVarargs
    public static Forwarder forwardMain(@NonNull ViewComponent component,
                                        @Nullable Class<? extends ViewComponent> fragmentClass,
                                        KeyValuePair<String, Serializable>... args) {
        // No activity class is set, so only the ForwardMain runnable carries the navigation.
        Forwarder forwarder = new Forwarder((Class<? extends ActivityBase>) null);
        forwarder.runnable = new ForwardMain(fragmentClass, args, component);
        return forwarder;
    }

    /**
     * 启动 activity
     * @param component component
     * @param activityClass activityClass
     * @param activityArgs activityArgs
     * @param fragmentClass fragmentClass
     * @param args args
     * @return Forwarder
     */
    @SafeVarargs
    public static Forwarder forwardInstance(@NonNull ViewComponent component,
                                            @NonNull Class<? extends ActivityBase> activityClass,
                                            KeyValuePair<String, Serializable>[] activityArgs,
                                            @Nullable Class<? extends ViewComponent> fragmentClass,
                                            KeyValuePair<String, Serializable>... args) {
        // activityArgs are kept as the Forwarder's pairs, while args go only to the
        // ForwardInstance action.
        Forwarder forwarder = new Forwarder(activityClass, activityArgs);
        forwarder.runnable = new ForwardInstance(activityClass, fragmentClass, args);
        return forwarder;
    }

    /**
     * 启动 activity
     * @param component component
     * @param activityClass activityClass
     * @param fragmentClass fragmentClass
     * @param args args
     * @return Forwarder
     */
    @SafeVarargs
    public static Forwarder forwardSingleTop(@NonNull ViewComponent component,
                                             @NonNull Class<? extends ActivityBase> activityClass,
                                             @Nullable Class<? extends ViewComponent> fragmentClass,
                                             KeyValuePair<String, Serializable>... args) {
        ActivityBase theActivity = component.getTheActivity();
        // If the current activity is already an instance of activityClass, the class is cleared
        // but args are still kept as pairs.
        Forwarder forwarder = new Forwarder(activityClass.isInstance(theActivity) ? null : activityClass, args);
        forwarder.runnable = new ForwardSingleTop(activityClass, theActivity, fragmentClass, args);
        return forwarder;
    }


    /**
     * 启动 activity
     * @param component component
     * @param activityClass activityClass
     * @param fragmentClass fragmentClass
     * @param args args
     * @return Forwarder
     */
    @SafeVarargs
    public static Forwarder forwardSingleTopWithArgs(@NonNull ViewComponent component,
                                                     @NonNull Class<? extends ActivityBase> activityClass,
                                                     @Nullable Class<? extends ViewComponent> fragmentClass,
                                                     KeyValuePair<String, Serializable>... args) {
        ActivityBase theActivity = component.getTheActivity();
        // Here both the class and the args are cleared when the current activity already matches.
        // ForwardSingleTopWithArgs still receives args either way.
        Forwarder forwarder = new Forwarder(activityClass.isInstance(theActivity) ? null : activityClass,
                !activityClass.isInstance(theActivity) ? args : null);
        forwarder.runnable = new ForwardSingleTopWithArgs(activityClass, theActivity, fragmentClass, args);
        return forwarder;
    }

    /**
     * @param runnable runnable
     * @return Forwarder
     */
    public static Forwarder forwarderCustom(Runnable runnable) {
        // activityClass and pairs stay null, so the caller's runnable alone is the action.
        Forwarder forwarder = new Forwarder();
        forwarder.runnable = runnable;
        return forwarder;
    }
}
