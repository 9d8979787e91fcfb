/*
 * Error sink for a launch: each Throwable is first logged at ERROR level through the activity's
 * logger and then passed to the future's onException. The failure is therefore recorded even if
 * forwarding it throws.
 */
package app.pager;

import com.prilanor.android.app.pager.PagerActivity;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.logcat.core.LoggerLevel;

import app.log2.Logger;

import java.io.Serializable;

public final class ExceptionForwardCallback implements ValueCallback<Throwable>, Serializable {
    public final PagerActivity activity;
    public final ResultHolder.ResultHolderBuilder future;

    public ExceptionForwardCallback(PagerActivity activity, ResultHolder.ResultHolderBuilder future) {
        this.activity = activity;
        this.future = future;
    }

    @Override
    public final void onComplete(Throwable e) {
        Logger logger = activity.logger;
        logger.log(LoggerLevel.ERROR, e);
        future.onException(e);
    }
}
