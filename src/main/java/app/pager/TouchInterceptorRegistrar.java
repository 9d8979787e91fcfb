/*
 * Runnable that installs the swipe-back touch interceptor: it builds a SwipeTouchInterceptor on
 * the activity's SwipeBackController and registers it on that controller's activity, passing the
 * same object as both arguments.
 */
package app.pager;

import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.app.pager.PagerActivity;

public final class TouchInterceptorRegistrar implements Runnable {
    public final PagerActivity activity;

    public TouchInterceptorRegistrar(PagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        SwipeBackController controller = activity.lifecycleHelper;
        ActivityBase host = controller.activity;
        SwipeBackController.SwipeTouchInterceptor interceptor = controller.new SwipeTouchInterceptor();
        host.addCallback(interceptor, interceptor);
    }
}
