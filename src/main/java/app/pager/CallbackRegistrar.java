/*
 * Lifecycle callback that, in onStart3, registers a ResultPageProxy on the page job, keyed by the
 * proxy class and wrapping the callback stored in the future's ResultHolder. That callback
 * therefore has to be set before the job starts.
 */
package app.pager;

import app.dialog.ComponentCallback2;

import com.prilanor.android.app.pager.PagerActivity;

public class CallbackRegistrar extends ComponentCallback2 {
    public final ContainerPager pageJob;
    public final ResultHolder.ResultHolderBuilder future;

    public CallbackRegistrar(PagerActivity activity, ContainerPager job, ResultHolder.ResultHolderBuilder future) {
        super();
        this.pageJob = job;
        this.future = future;
    }

    @Override
    public void onStart3() {
        pageJob.addCallback(ResultPage.ResultPageProxy.class,
            new ResultPage.ResultPageProxy(((ResultHolder) future.future()).callback));
    }
}
