package impl.base.exec;

import selnelio.venus.venus.ShotTemplateEngine;

/** Runs the task on the engine's FU thread, then destroys the engine (runInFUWithDestroy). */
public class DestroyRunnable implements Runnable {
    public final ShotTemplateEngine engine;
    public final Runnable task;

    public DestroyRunnable(ShotTemplateEngine engine, Runnable task) {
        this.engine = engine;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
        engine.destroy();
    }
}
