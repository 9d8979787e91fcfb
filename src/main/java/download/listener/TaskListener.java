/*
 * Receives a download's start, progress and end events, each with the task's CacheState; all three
 * are annotated for the UI thread.
 */
package download.listener;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.prilanor.android.downloader.download.CacheState;

public interface TaskListener {

    @UiThread
    void onStart(@NonNull CacheState state);

    @UiThread
    void onTransfer(@NonNull CacheState state);

    @UiThread
    void onEnd(@NonNull CacheState state);

}
