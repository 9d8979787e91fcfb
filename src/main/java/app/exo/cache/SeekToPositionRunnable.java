/*
 * Continues frame tracking after a seek by calling trackNextFrame with one retry fewer.
 */
package app.exo.cache;

public final class SeekToPositionRunnable implements Runnable {
    public final CorePlayer core;
    public final long position;
    public final int window;
    public final int retries;
    public final Runnable onDone;

    public SeekToPositionRunnable(CorePlayer core, long position, int window, int retries, Runnable onDone) {
        this.core = core;
        this.position = position;
        this.window = window;
        this.retries = retries;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        // With no pending seek the count is also capped at 10. For example, retries 20 gives 10
        // when pendingSeek is null and 19 otherwise.
        core.trackNextFrame(position, window,
                Math.min(core.pendingSeek == null ? 10 : retries - 1, retries - 1), onDone);
    }
}
