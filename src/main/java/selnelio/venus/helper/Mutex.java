/*
 * Keeps one boolean flag guarded by this object's monitor. open() sets the flag and wakes waiters,
 * and close() clears it without waking anyone. Both block variants loop on wait() until the flag
 * is set, so a spurious or stale wakeup only re-checks the flag.
 */
package selnelio.venus.helper;

/**
 * Condition gate: block() waits until open() is called, close() resets it.
 */
public final class Mutex {

    private volatile boolean mCondition;

    public Mutex() {
        mCondition = false;
    }

    public Mutex(boolean open) {
        mCondition = open;
    }

    public void open() {
        synchronized (this) {
            // Notifies only on the closed-to-open transition, and notifyAll() wakes every waiting
            // thread.
            boolean interact = mCondition;
            mCondition = true;
            if (!interact) {
                notifyAll();
            }
        }
    }

    public void close() {
        synchronized (this) {
            mCondition = false;
        }
    }

    public void block() {
        synchronized (this) {
            while (!mCondition) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A timeout of zero or less waits with no limit. Otherwise each pass waits only for the time
     * left, and the method returns without a signal when time runs out, so callers cannot tell a
     * timeout from an open.
     */
    public void block(long timeoutMs) {
        if (timeoutMs > 0) {
            synchronized (this) {
                long millis = System.currentTimeMillis();
                long tout = millis + timeoutMs;

                while (!mCondition && millis < tout) {

                    long millisToWait = tout - millis;

                    try {
                        wait(millisToWait);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    millis = System.currentTimeMillis();
                }
            }
        } else block();
    }
}
