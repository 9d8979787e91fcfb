/*
 * Seeks the core to a fixed position, but only if the core is ready. Otherwise the request is
 * dropped and not retried.
 */
package app.exo.cache;

public final class SeekRunnable implements Runnable {
    public final CorePlayer core;
    public final long position;

    public SeekRunnable(CorePlayer core, long position) {
        this.core = core;
        this.position = position;
    }

    @Override
    public void run() {
        if (core.isReady()) {
            core.seekTo(position);
        }
    }
}
