/*
 * Notifies every active listener of the core that playback has paused.
 */
package app.exo.cache;

public final class NotifyPausedRunnable implements Runnable {
    public final CorePlayer.PlayerEventListener holder;

    public NotifyPausedRunnable(CorePlayer.PlayerEventListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        for (PlayerEventBase listener : holder.core.activeListeners) {
            listener.onPaused();
        }
    }
}
