/*
 * Runnable that sets the player's restoring flag back to false and does nothing else.
 */
package app.exo.cache;

public final class ResetFlagTask implements Runnable {
    public final CorePlayer player;

    public ResetFlagTask(CorePlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        player.restoring = false;
    }
}
