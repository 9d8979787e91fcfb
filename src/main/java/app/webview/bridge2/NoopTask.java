/*
 * A Runnable whose run does nothing; NOOP is one shared instance for places that need a task.
 */
package app.webview.bridge2;

public final class NoopTask implements Runnable {
    public static final NoopTask NOOP = new NoopTask();

    @Override
    public final void run() {
    }
}
