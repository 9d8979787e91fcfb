package impl.base.exec;

import java.util.concurrent.CountDownLatch;

/** LatchRunnable for the engine's render thread (ShotTemplateEngine.runInRenderSync). */
public class TrackerBase extends LatchRunnable {
    public TrackerBase(Runnable task, CountDownLatch latch) {
        super(task, latch);
    }
}
