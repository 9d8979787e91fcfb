package impl.base.exec;

import java.util.concurrent.CountDownLatch;

/** Runs the task, then counts the latch down (the caller waits on it: run-and-wait on another thread). */
public class LatchRunnable implements Runnable {
    public final Runnable task;
    public final CountDownLatch latch;

    public LatchRunnable(Runnable task, CountDownLatch latch) {
        this.task = task;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            task.run();
        } finally {
            latch.countDown();
        }
    }
}
