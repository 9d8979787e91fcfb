/*
 * Checks that a single open call lets every thread blocked in Mutex.block finish.
 */
package selnelio.venus.helper;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class MutexTest {

    @Test
    public void openWakesEveryWaiter() throws Exception {
        Mutex mutex = new Mutex();
        Thread[] waiters = {new Thread(mutex::block), new Thread(mutex::block)};
        for (Thread t : waiters) t.start();
        // Spin until each thread is parked, so open comes after both have blocked.
        for (Thread t : waiters) {
            while (t.getState() != Thread.State.WAITING) Thread.yield();
        }
        mutex.open();
        for (Thread t : waiters) {
            // The bounded join makes a thread left blocked fail the assertion instead of hanging
            // the test.
            t.join(5000);
            assertFalse(t.isAlive());
        }
    }
}
