/*
 * Defers an activity launch so it can run later as a Runnable, then hands whatever the dispatch
 * returns to a result builder to watch. When arguments are present they are flattened into
 * key-value pairs and sent with the dispatch; otherwise a plain dispatch is used.
 */
package app.pager;

import com.prilanor.android.app.pager.PagerActivity;
import com.prilanor.android.data.KeyValuePair;

import java.util.Map;

final class ActivityLaunchTask implements Runnable {

    private final PagerActivity activity;

    private final Map args;

    private final ResultHolder.ResultHolderBuilder callback;

    private final Class targetClass;

    ActivityLaunchTask(PagerActivity activity, Map args, ResultHolder.ResultHolderBuilder callback, Class targetClass) {
        this.activity = activity;
        this.args = args;
        this.callback = callback;
        this.targetClass = targetClass;
    }

    @Override
    public final void run() {
        PagerActivity activity = this.activity;
        Map args = this.args;
        ResultHolder.ResultHolderBuilder callback = this.callback;
        Class targetClass = this.targetClass;
        // A null map selects the argument-free dispatch. In both branches asSubclass throws
        // ClassCastException if targetClass is not a PagerActivity subtype.
        if (null != args) {
            callback.watch(activity.dispatchActivityWithArgs(targetClass.asSubclass(PagerActivity.class), null, KeyValuePair.map2Array(args)));
        } else {
            callback.watch(activity.dispatchActivity(targetClass.asSubclass(PagerActivity.class), null));
        }
    }
}
