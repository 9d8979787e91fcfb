/*
 * Resets the host controller's surface container when run.
 */
package app.clip.control;

public final class FlushRunnable implements Runnable {
    public final VideoClipController host;

    public FlushRunnable(VideoClipController host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.surfaceContainer.reset();
    }
}
