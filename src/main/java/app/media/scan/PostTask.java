/*
 * Wraps a task in SafeTaskRunnable so its exceptions are logged, then posts it to the media store
 * service's handler. While that handler is still null, the task goes into the service's pending
 * list instead.
 */
package app.media.scan;

import com.prilanor.android.media.content.MediaStoreService;

public final class PostTask implements Runnable {

    public final Runnable task;

    public PostTask(Runnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Runnable task = this.task;
        // Read at run time, so the service singleton must exist before this runs or the handler
        // check fails.
        MediaStoreService instance = MediaStoreService.instance;
        SafeTaskRunnable safeTask = new SafeTaskRunnable(instance, task);
        // Queue the task until the service handler exists
        if (instance.handler == null) {
            instance.pendingTasks.add(safeTask);
        } else {
            instance.handler.post(safeTask);
        }
    }
}
