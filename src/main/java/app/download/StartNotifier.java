/*
 * Runnable enqueued by dispatch(1) that passes the task's state to each registered listener's
 * onStart, in list order.
 */
package app.download;

import download.listener.TaskListener;

public final class StartNotifier implements Runnable {
    public final DownloadTask task;

    public StartNotifier(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        DownloadTask task = this.task;
        for (TaskListener listener : task.listeners) {
            listener.onStart(task.state);
        }
    }
}
