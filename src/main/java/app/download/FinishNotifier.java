/*
 * Runnable queued by dispatch(3) that calls onEnd with the task's state on each registered
 * listener, in list order.
 */
package app.download;

import download.listener.TaskListener;

public final class FinishNotifier implements Runnable {
    public final DownloadTask task;

    public FinishNotifier(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        DownloadTask task = this.task;
        for (TaskListener e : task.listeners) {
            e.onEnd(task.state);
        }
    }
}
