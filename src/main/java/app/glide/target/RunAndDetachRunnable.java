/*
 * Cancels any queued copy of the task on the factory's dispatcher, then runs the task at once on
 * the calling thread.
 */
package app.glide.target;

public final class RunAndDetachRunnable implements Runnable {
    
    public RunAndDetachRunnable(GlideRequestFactory bridge, Runnable task) {
        this.bridge = bridge;
        this.task = task;
    }
    public final GlideRequestFactory bridge;
    public final Runnable task;

    @Override
    public final void run() {
        GlideRequestFactory bridge = this.bridge;
        Runnable task = this.task;
        // Cancelling first keeps a queued copy from running the same task a second time.
        bridge.dispatcher.cancel(task);
        task.run();
    }
}
