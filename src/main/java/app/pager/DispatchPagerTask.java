/*
 * Asks the PagerActivity to dispatch a pager class with its params and extra, hands the returned
 * Future to the ResultHolderBuilder to watch, and resets the container pager's target when the
 * future is already cancelled.
 */
package app.pager;

import com.prilanor.android.app.pager.PagerActivity;
import com.prilanor.android.data.Future;

import java.util.Map;

public final class DispatchPagerTask implements Runnable {

    public final PagerActivity activity;
    public final Class pagerClass;
    public final Map params;
    public final Object extra;
    public final ResultHolder.ResultHolderBuilder resultHolderBuilder;
    public final PagerFragment pager;

    @Override
    public final void run() {
        Future future = activity.dispatchPager(pagerClass, params, extra);
        resultHolderBuilder.watch(future);
        // Checked right after dispatch; a future cancelled at this point makes setTarget(null, 0)
        // clear the container pager's target.
        if (future.isCancelled()) {
            pager.setTarget(null, 0);
        }
    }

    public DispatchPagerTask(PagerActivity pagerActivity, Class cls, Map map, Object extra, ResultHolder.ResultHolderBuilder builder, PagerFragment containerPager) {
        this.activity = pagerActivity;
        this.pagerClass = cls;
        this.params = map;
        this.extra = extra;
        this.resultHolderBuilder = builder;
        this.pager = containerPager;
    }
}
