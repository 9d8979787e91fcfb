/*
 * Notifies every active listener of the core that playback has resumed.
 */
package app.exo.cache;

public final class NotifyResumedRunnable implements Runnable {
    public final CorePlayer.PlayerEventListener holder;

    public NotifyResumedRunnable(CorePlayer.PlayerEventListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        for (PlayerEventBase listener : holder.core.activeListeners) {
            listener.onResumed();
        }
    }
}
