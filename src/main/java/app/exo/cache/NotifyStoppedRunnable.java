/*
 * Notifies every active listener of the core that playback has stopped.
 */
package app.exo.cache;

public final class NotifyStoppedRunnable implements Runnable {
    public final CorePlayer.PlayerEventListener holder;

    public NotifyStoppedRunnable(CorePlayer.PlayerEventListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        for (PlayerEventBase listener : holder.core.activeListeners) {
            listener.onStopped();
        }
    }
}
