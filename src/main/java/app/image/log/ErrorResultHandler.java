package app.image.log;

import com.prilanor.android.logcat.core.LoggerLevel;

import app.log2.Logger;
import common.callback.ResultCallback;

/**
 * Logs the received throwable at error level.
 */
public final class ErrorResultHandler implements ResultCallback {

    public final Logger logger;

    @Override
    public final void onResult(Object obj) {
        // The result must be a Throwable; any other object fails the cast.
        Throwable error = (Throwable) obj;
        logger.log(LoggerLevel.ERROR, error);
    }

    public ErrorResultHandler(Logger logger) {
        this.logger = logger;
    }
}
