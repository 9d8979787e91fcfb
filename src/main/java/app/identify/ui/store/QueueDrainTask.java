/*
 * Marks the cache ready, then takes queued tasks from the front and runs them on the current
 * thread until the queue is empty.
 */
package app.identify.ui.store;

public final class QueueDrainTask implements Runnable {
    
    public final IdentifyCache store;
    
    @Override
    public final void run() {
        IdentifyCache store = this.store;
        store.ready = true;
        // Tasks added while draining also run, because emptiness is checked again on each pass;
        // null entries are skipped.
        while (!store.pendingTasks.isEmpty()) {
            Runnable runnable = store.pendingTasks.pollFirst();
            if (runnable == null) continue;
            runnable.run();
        }
    }
    
    public QueueDrainTask(IdentifyCache store) {
        this.store = store;
    }
    
}
