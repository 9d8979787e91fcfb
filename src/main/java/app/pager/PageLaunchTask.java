/*
 * Opens a target class from a pager activity and links the outcome to the caller's future. A
 * PagerActivity subclass is started through ActivityLaunchTask. Any other class is instantiated as
 * a ContainerPager, given a result listener on the current page and a CallbackRegistrar, and then
 * opened through PagerOpenTask. Both paths report to a fresh intermediate future, which the
 * caller's future watches.
 */
package app.pager;

import androidx.fragment.app.Fragment;

import com.prilanor.android.app.pager.PagerActivity;

import java.util.Map;

public final class PageLaunchTask implements Runnable {
    public final PagerActivity activity;
    public final Class targetClass;
    public final Map params;
    public final Object extra;
    public final CallbackHolder launcher;
    public final ResultHolder.ResultHolderBuilder future;
    public final PagerFragment container;

    public PageLaunchTask(PagerActivity activity, Class targetClass, Map params, Object extra, CallbackHolder launcher,
                   ResultHolder.ResultHolderBuilder future, PagerFragment container) {
        super();
        this.activity = activity;
        this.targetClass = targetClass;
        this.params = params;
        this.extra = extra;
        this.launcher = launcher;
        this.future = future;
        this.container = container;
    }

    @Override
    public final void run() {
        PagerActivity activity = this.activity;
        Class<?> targetClass = this.targetClass;
        Map params = this.params;
        Object extra = this.extra;
        CallbackHolder launcher = this.launcher;
        ResultHolder.ResultHolderBuilder future = this.future;
        PagerFragment container = this.container;
        Runnable action = null;
        ResultHolder.ResultHolderBuilder tempFuture = new ResultHolder.ResultHolderBuilder<>();
        if (PagerActivity.class.isAssignableFrom(targetClass)) {
            action = new ActivityLaunchTask(activity, params, tempFuture, targetClass);
        } else {
            ContainerPager job = null;
            try {
                // Reflection needs an accessible no-argument constructor. Any failure, including a
                // class that is not a ContainerPager, is reported to the intermediate future and
                // leaves job null.
                job = (ContainerPager) targetClass.newInstance();
            } catch (Exception e) {
                tempFuture.onException(e);
            }
            if (job != null) {
                ContainerPager current = activity.dispatcher.currentPager();
                Fragment target = current.getTarget();
                ActivityResultCallback callback = new ActivityResultCallback(activity, targetClass, tempFuture);
                if (target instanceof PagerFragment) {
                    ((PagerFragment) target).addCallback(callback);
                } else {
                    current.addCallback(callback, callback);
                }
                CallbackRegistrar callbackRegistrar = new CallbackRegistrar(activity, job, tempFuture);
                job.addCallback(callbackRegistrar, callbackRegistrar);
                action = new PagerOpenTask(activity, job, targetClass, params, extra, tempFuture);
            }
        }
        ((ResultHolder) tempFuture.future()).callback = ((ResultHolder) launcher.getCallback().future()).callback;
        // Action is null only when instantiation failed; in that case this state error is reported
        // in addition to the earlier exception.
        if (action == null) {
            tempFuture.onException(new IllegalStateException("没有设置事务执行体"));
        } else {
            action.run();
        }
        // The caller's future now follows the intermediate one, so a cancellation that has already
        // happened shows up in the check below.
        future.watch(tempFuture.future());
        if (((ResultHolder) future.future()).isCancelled()) {
            //标记已结束
            container.setTarget(null, 0);
        }
    }
}
