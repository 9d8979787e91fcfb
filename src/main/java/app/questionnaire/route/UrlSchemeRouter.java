/*
 * Entry point for opening a URL scheme from a component. It parses the URL, finds a handler,
 * executes the handler's request and launches any target activity. Every outcome is reported
 * through one CallbackFuture, and every error case is delivered as an exception on it. An
 * UpgradeErrorCallback is attached to the returned future's exception channel.
 */
package app.questionnaire.route;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.route.UrlScheme;

import app.dialog.ActivityKit;
import app.dialog.CallbackFuture;
import app.log2.Logger;

import java.io.Serializable;

public class UrlSchemeRouter {

    /**
     * Also used by UpgradeErrorCallback to log route failures.
     */
    public static final Logger logger = new Logger(UrlSchemeRouter.class.getSimpleName(), null);

    public static <T extends Serializable> CallbackFuture<T> route(@NonNull ViewComponent component, @NonNull String url) {
        // The internal future collects success or failure from each step. The result future, the
        // one returned, is chained to it at the end, so the error callback is attached exactly
        // once.
        CallbackFuture.SimpleCallbackFuture result = new CallbackFuture.SimpleCallbackFuture<>();
        CallbackFuture.SimpleCallbackFuture future = new CallbackFuture.SimpleCallbackFuture<>();

        UrlScheme scheme = new UrlScheme(url);

        // A URL that fails verification never reaches handler lookup.
        if (!scheme.verified()) {
            future.onException(new IllegalArgumentException("非法的UrlScheme: " + url));
        } else {
            try {
                UrlSchemeHandler handler = UrlSchemeHandler.findHandler(scheme);
                if (handler == null) {
                    future.onException(new IllegalArgumentException("找不到合适的UrlScheme解析器"));
                } else {
                    UrlSchemeHandler.RouteRequest request = handler.handle(component, scheme);
                    if (request == null) {
                        future.onException(new IllegalArgumentException("未处理的UrlScheme: " + handler));
                    } else if (request.needUpgrade) {
                        future.onException(new IllegalArgumentException("版本不支持，需要升级"));
                    } else {
                        boolean allow = true;

                        // A null from execute, for example a callable returning null, blocks the
                        // activity launch and the future watch below.
                        if (request.action != null || request.callable != null) {
                            Object res = request.execute();
                            if (res == null) {
                                allow = false;
                                future.onException(new IllegalArgumentException("执行特定行为失败: " + url));
                            }
                        }

                        if (allow) {
                            // The launch and the request's own future are both watched on the same
                            // future. A request can provide either or both.
                            if (request.activityClass != null) {
                                future.watch(ActivityKit.launchWithArgs(component, request.activityClass, null, request.params));
                            }

                            if (request.future != null) {
                                future.watch(request.future);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                future.onException(e);
            }
        }

        result.watch((CallbackFuture) future.future());
        ((CallbackFuture<T>) result.future()).exception(new UpgradeErrorCallback(component));
        return (CallbackFuture<T>) result.future();
    }
}
