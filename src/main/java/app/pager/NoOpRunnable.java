/*
 * Shared no-op Runnable that FinishHandler puts in place of a null onDismiss.
 */
package app.pager;

public final class NoOpRunnable implements Runnable {

    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override
    public final void run() {
    }
}
