/*
 * Reports progress to each ProgressTracker callback as the player's current position, read again
 * for each callback, plus the holder's stored position.
 */
package app.exo.cache;

public final class NotifyPlayedRunnable implements Runnable {
    public final ProgressTracker.TickerPlayerListener holder;

    public NotifyPlayedRunnable(ProgressTracker.TickerPlayerListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        for (ProgressTracker.ProgressListener listener : holder.tracker.callbacks) {
            listener.onProgress(holder.tracker.player.getCurrentPosition(),
                    holder.position);
        }
    }
}
