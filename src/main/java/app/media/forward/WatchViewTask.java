/*
 * Runnable that navigates only when run: it chooses between pager dispatch and starting an
 * activity, then hands whatever that call returns to the watcher so the watcher follows the opened
 * page.
 */
package app.media.forward;

import com.prilanor.android.app.componentization.ShellStyle;
import com.prilanor.android.app.core.ViewComponent;

import app.dialog.CallbackFuture;
import h.d.a.d.navigation.Navigator;
import app.pager.PagerComponent;

import app.util.AppUtils;

import java.util.Map;

/**
 * Opens the target page as a fragment when possible, otherwise as an activity,
 * and lets the watcher follow its result.
 */
public final class WatchViewTask implements Runnable{
    public final boolean preferFragment;
    public final ViewComponent component;
    public final CallbackFuture.SimpleCallbackFuture watcher;
    public final Class targetClass;
    public final Map params;

    public WatchViewTask(boolean preferFragment, ViewComponent component, CallbackFuture.SimpleCallbackFuture watcher, Class targetClass, Map params) {
        this.preferFragment = preferFragment;
        this.component = component;
        this.watcher = watcher;
        this.targetClass = targetClass;
        this.params = params;
    }

    @Override
    public void run() {
        boolean preferFragment = this.preferFragment;
        ViewComponent component = this.component;
        // Java allows this assignment only because SimpleCallbackFuture is a
        // CallbackFutureComplete, whose watch method both branches use.
        CallbackFuture.CallbackFutureComplete watcher = this.watcher;
        Class targetClass = this.targetClass;
        Map params = this.params;

        // Both conditions are needed: with preferFragment true but a component that is not a
        // PagerComponent, the page still opens as an activity.
        if (preferFragment && component instanceof PagerComponent) {
            watcher.watch(AppUtils.dispatchPager((PagerComponent) component, targetClass, params));
        } else {
            // The activity start passes params, a null fourth argument and a fixed ShellStyle.
            watcher.watch(Navigator.INSTANCE.startActivity(component,
                    targetClass, params,
                    null, new ShellStyle(0xFF1E1F22)));
        }
    }
}
