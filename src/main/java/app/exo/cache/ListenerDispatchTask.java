/*
 * Calls onPlayStateChanged(false) on each of the player's active listeners.
 */
package app.exo.cache;

public final class ListenerDispatchTask implements Runnable {
    public final CorePlayer player;

    public ListenerDispatchTask(CorePlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        for (PlayerEventBase it : player.activeListeners) {
            it.onPlayStateChanged(false);
        }
    }
}
