/*
 * Reports buffered progress to each ProgressTracker callback, passing the holder's stored position
 * as both arguments of onProgress.
 */
package app.exo.cache;

public final class NotifyBufferedRunnable implements Runnable {
    public final ProgressTracker.TickerPlayerListener holder;

    public NotifyBufferedRunnable(ProgressTracker.TickerPlayerListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        for (ProgressTracker.ProgressListener listener : holder.tracker.callbacks) {
            listener.onProgress(holder.position, holder.position);
        }
    }
}
