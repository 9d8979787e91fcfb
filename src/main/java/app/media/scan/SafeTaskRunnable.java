/*
 * SafeRunnable subclass whose exception hook logs at ERROR level through the media store service's
 * shared static logger.
 */
package app.media.scan;

import com.prilanor.android.data.SafeRunnable;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.media.content.MediaStoreService;

public class SafeTaskRunnable extends SafeRunnable {

    public SafeTaskRunnable(MediaStoreService service, Runnable runnable) {
        super(runnable);
    }

    @Override
    public void onException(Exception e) {
        MediaStoreService.logger.log(LoggerLevel.ERROR, e);
    }
}
