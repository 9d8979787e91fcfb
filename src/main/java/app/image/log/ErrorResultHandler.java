/*
 * Adapts Lottie's result-listener callback to the app logger, so a Throwable reported through
 * LottieListener goes to the Logger instance passed to the constructor and kept in a final field.
 */
package app.image.log;

import com.prilanor.android.logcat.core.LoggerLevel;

import app.log2.Logger;
import com.airbnb.lottie.LottieListener;

/**
 * Logs the received throwable at error level.
 */
public final class ErrorResultHandler implements LottieListener<Throwable> {

    public final Logger logger;

    @Override
    public final void onResult(Throwable error) {
        logger.log(LoggerLevel.ERROR, error);
    }

    public ErrorResultHandler(Logger logger) {
        this.logger = logger;
    }
}
