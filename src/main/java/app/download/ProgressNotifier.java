/*
 * Runnable that dispatch(2) enqueues only when the queue is empty; it hands the task's current
 * state to each listener's onTransfer.
 */
package app.download;

import download.listener.TaskListener;

public final class ProgressNotifier implements Runnable {
    public final DownloadTask task;

    public ProgressNotifier(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        DownloadTask task = this.task;
        for (TaskListener listener : task.listeners) {
            listener.onTransfer(task.state);
        }
    }
}
