/*
 * Notifies each of the core's active listeners that playback has ended.
 */
package app.exo.cache;

public final class NotifyEndedRunnable implements Runnable {
    public final CorePlayer.PlayerEventListener holder;

    public NotifyEndedRunnable(CorePlayer.PlayerEventListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        for (PlayerEventBase listener : holder.core.activeListeners) {
            listener.onEnded();
        }
    }
}
