package app.exo.cache;

/**
 * Clears the player's restoring flag when run.
 */
public final class ResetFlagTask implements Runnable {
    public final ExoPlayerWrapper player;

    public ResetFlagTask(ExoPlayerWrapper player) {
        this.player = player;
    }

    @Override
    public final void run() {
        player.restoring = false;
    }
}
