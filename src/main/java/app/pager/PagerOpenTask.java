/*
 * Starts a ContainerPager through the activity's dispatcher, using ActivityKit.classKey(pageClass)
 * as the request code. For the same class, this matches the code that ActivityResultCallback
 * compares against. Startup errors go to ExceptionCallback, and a false completion value cancels
 * the future through BooleanCancelCallback.
 */
package app.pager;

import com.prilanor.android.app.pager.PagerActivity;

import app.dialog.ActivityKit;

import java.util.Map;

public final class PagerOpenTask implements Runnable {
    public final PagerActivity activity;
    public final ContainerPager pageJob;
    public final Class<?> pageClass;
    public final Map params;
    public final Object extra;
    public final ResultHolder.ResultHolderBuilder future;

    public PagerOpenTask(PagerActivity activity, ContainerPager pager, Class<?> pageClass, Map params, Object extra, ResultHolder.ResultHolderBuilder future) {
        super();
        this.activity = activity;
        this.pageJob = pager;
        this.pageClass = pageClass;
        this.params = params;
        this.extra = extra;
        this.future = future;
    }

    @Override
    public final void run() {
        PagerActivity activity = this.activity;
        ContainerPager pageJob = this.pageJob;
        Class<?> pageClass = this.pageClass;
        Map params = this.params;
        Object extra = this.extra;
        ResultHolder.ResultHolderBuilder future = this.future;
        // Both chained handlers act on this task's future, so a failure and a refusal both end the
        // same launch.
        activity.dispatcher.startPager(pageJob, ActivityKit.classKey(pageClass),
            params, extra).exception(new ExceptionCallback(activity, future)).then(new BooleanCancelCallback(future));
    }
}
