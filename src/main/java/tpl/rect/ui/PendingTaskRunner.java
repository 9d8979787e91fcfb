/*
 * Runs the body-matting flow's pending action, read at run time, if one is set.
 */
package tpl.rect.ui;

import com.selvinor.module.tpl.v2.rect.BodyMatting;

public final class PendingTaskRunner implements Runnable {
    public final BodyMatting matting;

    public PendingTaskRunner(BodyMatting matting) {
        this.matting = matting;
    }

    @Override
    public final void run() {
        Runnable runnable = matting.getPendingAction();
        if (runnable != null) {
            runnable.run();
        }
    }
}
