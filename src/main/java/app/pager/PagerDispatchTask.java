/*
 * Dispatches nothing itself: each run stores a new PageLaunchTask, built from the captured
 * activity, pager class, params, extra, result builder and container, as the CallbackHolder's
 * pendingRunnable.
 */
package app.pager;

import com.prilanor.android.app.pager.PagerActivity;

import java.util.Map;

public final class PagerDispatchTask implements Runnable {
    public final CallbackHolder callbackHolder;
    public final PagerActivity activity;
    public final Class pagerClass;
    public final Map params;
    public final Object extra;
    public final ResultHolder.ResultHolderBuilder resultHolderBuilder;
    public final PagerFragment container;

    public PagerDispatchTask(final CallbackHolder callbackHolder, final PagerActivity activity, final Class pagerClass, final Map params, final Object extra, final ResultHolder.ResultHolderBuilder resultHolderBuilder, final PagerFragment container) {
        this.callbackHolder = callbackHolder;
        this.activity = activity;
        this.pagerClass = pagerClass;
        this.params = params;
        this.extra = extra;
        this.resultHolderBuilder = resultHolderBuilder;
        this.container = container;
    }

    @Override
    public final void run() {
        // Each run overwrites any earlier pendingRunnable on the holder.
        callbackHolder.pendingRunnable = new PageLaunchTask(activity, pagerClass, params, extra, callbackHolder, resultHolderBuilder, container);
    }
}
