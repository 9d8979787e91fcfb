/*
 * Adapts a DownloadTask to Cancelable, so cancel forwards directly to the wrapped task.
 */
package app.download;

import com.prilanor.android.data.Cancelable;

public class TaskCancelable implements Cancelable {
    public final DownloadTask task;

    public TaskCancelable(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void cancel() {
        task.cancel();
    }
}
