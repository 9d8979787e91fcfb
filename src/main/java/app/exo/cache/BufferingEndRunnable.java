package app.exo.cache;

/**
 * Tells the player's active listeners that the buffering it had to wait for is over.
 */
public final class BufferingEndRunnable implements Runnable {
    public final CorePlayer.PlayerEventListener holder;

    public BufferingEndRunnable(CorePlayer.PlayerEventListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        for (PlayerEventBase listener : holder.core.activeListeners) {
            listener.onBuffering(holder.buffering);
        }
    }
}
