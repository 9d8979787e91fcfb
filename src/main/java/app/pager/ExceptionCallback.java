/*
 * Turns a completed value into error reporting: the value is treated as a Throwable, logged at
 * error level through the activity's logger and then forwarded to the result builder's exception
 * handler.
 */
package app.pager;

import com.prilanor.android.app.pager.PagerActivity;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.io.Serializable;

final class ExceptionCallback implements ValueCallback, Serializable {

    private final PagerActivity activity;

    private final ResultHolder.ResultHolderBuilder callback;

    ExceptionCallback(PagerActivity activity, ResultHolder.ResultHolderBuilder callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onComplete(Object v) {
        PagerActivity activity = this.activity;
        ResultHolder.ResultHolderBuilder callback = this.callback;
        // A value that is not a Throwable makes this cast throw ClassCastException. A null value
        // passes the cast and is logged and forwarded as null.
        Throwable error = (Throwable) v;
        activity.logger.log(LoggerLevel.ERROR, error);
        callback.onException(error);
    }
}
