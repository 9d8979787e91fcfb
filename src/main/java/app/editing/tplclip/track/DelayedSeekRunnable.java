/*
 * Runs the wrapped task first. It then schedules a TimescaleSyncRunnable for the given position
 * 100 ms later on the container, so the sync always follows the task's work.
 */
package app.editing.tplclip.track;

import com.selvinor.module.editing.widget.EditContainer;

public final class DelayedSeekRunnable implements Runnable {
    public final Runnable task;
    public final EditContainer container;
    public final int position;

    public DelayedSeekRunnable(Runnable task, EditContainer container, int position) {
        this.task = task;
        this.container = container;
        this.position = position;
    }

    @Override
    public final void run() {
        Runnable runnable = this.task;
        EditContainer container = this.container;
        int position = this.position;
        float scale = EditContainer.scale;
        runnable.run();
        container.postDelayed(new TimescaleSyncRunnable(position, container), 100L);
    }
}
