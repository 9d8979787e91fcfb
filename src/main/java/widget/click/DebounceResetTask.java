/*
 * Re-enables clicks for every DebouncedClickListener; one shared instance is posted after each
 * accepted click.
 */
package widget.click;

public final class DebounceResetTask implements Runnable {
    @Override public final void run() {
        DebouncedClickListener.enabled = true;
    }

    public static final DebounceResetTask INSTANCE = new DebounceResetTask();
}
