/*
 * Sends the core's current playback position to every active listener. The position is read again
 * for each listener rather than once.
 */
package app.exo.cache;

public final class NotifyPositionRunnable implements Runnable {
    public final CorePlayer.PlayerEventListener holder;

    public NotifyPositionRunnable(CorePlayer.PlayerEventListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        for (PlayerEventBase listener : holder.core.activeListeners) {
            listener.onPosition(holder.core.getCurrentPosition());
        }
    }
}
