/*
 * Shared no-op Runnable that finishWith returns as onDismiss once transitionDone is set.
 */
package app.pager;

public final class IdleTaskTwo implements Runnable {

    public static final IdleTaskTwo INSTANCE = new IdleTaskTwo();

    @Override
    public final void run() {
    }
}
