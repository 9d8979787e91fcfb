/*
 * Shared no-op Runnable, used by finishWith as onDismiss after the transition.
 */
package app.pager;

public final class IdleTaskOne implements Runnable {

    public static final IdleTaskOne INSTANCE = new IdleTaskOne();

    @Override
    public final void run() {
    }
}
