/*
 * Pluggable URL scheme routing. Concrete handlers are discovered once through ServiceLoader, and
 * findHandler returns the first one whose matches accepts a scheme. A handler's handle method
 * turns the scheme into a RouteRequest, which can describe an activity to launch with params, a
 * callable, a runnable action or a pending future. UrlSchemeRouter executes that request. The
 * static factory methods build the common request shapes.
 */
package app.questionnaire.route;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.Callable;
import com.prilanor.android.data.Future;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.module.route.UrlScheme;

import app.dialog.CallbackFuture;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;

public abstract class UrlSchemeHandler {

    /**
     * Filled by findHandler from ServiceLoader. The loop after the lock reads it in load order.
     */
    public static final List<UrlSchemeHandler> handlers = new ArrayList<>();

    /**
     * Set only after every discovered handler has been added. A failed load leaves it false, so
     * the next findHandler call tries again.
     */
    public static boolean loaded = false;

    /**
     * Six fixed host names, added in the static block below.
     */
    public static final Set<String> reservedHosts = new HashSet<>();

    /**
     * Request with no target class whose action is the no-op StartupFlagRunnable. Executing it
     * therefore returns true without doing anything.
     */
    public static final RouteRequest defaultRequest;

    static {
        RouteRequest request = new RouteRequest((Class<? extends ActivityBase>) null);
        request.action = StartupFlagRunnable.INSTANCE;
        defaultRequest = request;
        reservedHosts.add("feedbacks");
        reservedHosts.add("about");
        reservedHosts.add("version");
        reservedHosts.add("coin");
        reservedHosts.add("vip");
        reservedHosts.add("home");
    }

    /**
     * Wraps an existing future. UrlSchemeRouter then watches that future for the route's outcome.
     */
    public static RouteRequest fromFuture(@NonNull CallbackFuture<?> future) {
        return new RouteRequest(future);
    }

    /**
     * Request with no target class that only runs the given action. A null action leaves nothing
     * for the router to execute or launch.
     */
    public static RouteRequest fromRunnable(Runnable action) {
        RouteRequest request = new RouteRequest();
        request.action = action;
        return request;
    }

    @Nullable
    public static UrlSchemeHandler findHandler(@NonNull UrlScheme scheme) {
        // The class lock keeps two threads from loading and appending handlers at the same time.
        synchronized (UrlSchemeHandler.class) {
            if (!loaded) {
                Thread curr = Thread.currentThread();
                ClassLoader loader = curr.getContextClassLoader();
                try {
                    // ServiceLoader.load with no loader argument uses the thread's context class
                    // loader. A null one is temporarily replaced by this class's own loader.
                    if (loader == null) {
                        curr.setContextClassLoader(UrlSchemeHandler.class.getClassLoader());
                    }

                    Iterator<UrlSchemeHandler> scenesItr = ServiceLoader.load(
                            UrlSchemeHandler.class).iterator();
                    while (scenesItr.hasNext()) {
                        handlers.add(scenesItr.next());
                    }
                    loaded = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The caller's original context loader is restored whether loading succeeded
                    // or threw.
                    curr.setContextClassLoader(loader);
                }
            }
        }

        // The first match wins. With two handlers accepting the same scheme, the one listed
        // earlier in the service registration is used.
        for (int i = 0; i < handlers.size(); i++) {
            UrlSchemeHandler handler = handlers.get(i);
            if (handler.matches(scheme))
                return handler;
        }

        // Null when no handler matches. The router turns this into an exception on its future.
        return null;
    }

    @SafeVarargs
    public static RouteRequest dispatchFromComponent(@NonNull ViewComponent component, @Nullable Class<? extends ViewComponent> activityClass,
        KeyValuePair<String, Serializable>... params) {
        // The target class is kept only inside the DelayedRouteRunnable. activityClass stays null,
        // so the router does not launch the activity a second time.
        RouteRequest request = new RouteRequest((Class<? extends ActivityBase>) null);
        request.action = new DelayedRouteRunnable(activityClass, params, component);
        return request;
    }

    /**
     * 是否能处理当前url scheme
     */
    public abstract boolean matches(@NonNull UrlScheme scheme);

    /**
     * 处理urlscheme
     */
    public abstract RouteRequest handle(@NonNull ViewComponent component, @NonNull UrlScheme scheme);

    /**
     * 路由请求
     */
    public static class RouteRequest {

        /**
         * When non-null, the router launches this activity with params after any action or
         * callable succeeds.
         */
        public final Class<? extends ActivityBase> activityClass;
        public final KeyValuePair<String, Serializable>[] params;
        /**
         * Takes precedence over action in execute. When both are set, only the callable runs.
         */
        public Callable<?> callable;
        public Runnable action;
        public CallbackFuture future;
        /**
         * When true, the router fails the route with an upgrade message before executing or
         * launching anything.
         */
        public boolean needUpgrade;

        public RouteRequest() {
            this.activityClass = null;
            this.params = null;
        }

        public RouteRequest(Class<? extends ActivityBase> activityClass) {
            this.activityClass = activityClass;
            this.params = null;
        }

        @SafeVarargs
        public RouteRequest(Class<? extends ActivityBase> activityClass, KeyValuePair<String, Serializable>... params) {
            this.activityClass = activityClass;
            this.params = params;
        }

        /**
         * Takes the target class from the pair's key and converts its map value into the params
         * array.
         */
        public RouteRequest(KeyValuePair<Class<? extends ActivityBase>, Map<String, Serializable>> mapping) {
            this.activityClass = mapping.key;
            this.params = KeyValuePair.map2Array(mapping.value);
        }

        /**
         * Reachable only through fromFuture.
         */
        private RouteRequest(CallbackFuture future) {
            this.future = future;
            this.activityClass = null;
            this.params = null;
        }

        /**
         * The return value signals success to the router, where null means failure. A callable's
         * result is returned as is. An action yields true, and a request with neither yields null.
         */
        @SuppressWarnings("unchecked")
        public Object execute() {
            if (callable != null) {
                Object data = callable.call();
                // A returned future is adopted directly. A Serializable result is wrapped in a
                // future that is already completed with that value. Any other result leaves future
                // unchanged.
                if (data instanceof CallbackFuture) {
                    this.future = (CallbackFuture) data;
                } else if (data instanceof Serializable) {
                    Future.VComplete compat = new CallbackFuture.SimpleCallbackFuture<>();
                    compat.onComplete((Serializable) data);
                    this.future = (CallbackFuture) compat.future();
                }

                return data;
            } else if (action != null) {
                action.run();
            }

            // This also runs after the callable branch is skipped, so a request with only an
            // action gives Boolean true.
            return action != null ? true : null;
        }
    }
}
