/*
 * A shared Runnable that does nothing, for callers that must pass a Runnable but want no action.
 */
package h.d.a.v.touch;

public final class NoOpRunnable implements Runnable {

    public static final NoOpRunnable instance = new NoOpRunnable();

    @Override
    public final void run() {
        // no-op
    }
}
