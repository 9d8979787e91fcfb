/*
 * Wraps another Runnable and calls its run directly, so a task can be handed on as a separate
 * Runnable instance.
 */
package app.editing.tplclip.track;

import com.selvinor.module.editing.widget.EditContainer;

public final class ForwardRunnable implements Runnable {
    public final Runnable runnable;

    public ForwardRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        Runnable runnable = this.runnable;
        float scale = EditContainer.scale;
        runnable.run();
    }
}
