/*
 * One progress tick: the next tick is scheduled only while the player is playing and not
 * buffering, so ticking stops on a pause or a stall.
 */
package app.exo.cache;

public final class UpdateProgressRunnable implements Runnable {
    public final ProgressTracker tracker;

    public UpdateProgressRunnable(ProgressTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        if (tracker.player.isPlaying()
                && !tracker.player.playerListener.buffering) {
            tracker.scheduleTick();
        }

        long position = tracker.listener.position;
        // Reports only when the player is ready and the tracked position is positive, passing the
        // current position and the tracked one.
        if (tracker.player.isReady() && position > 0) {
            position = tracker.player.getCurrentPosition();
            for (ProgressTracker.ProgressListener listener : tracker.callbacks) {
                listener.onProgress(position, tracker.listener.position);
            }
        }
    }
}
