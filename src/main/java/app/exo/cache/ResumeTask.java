/*
 * Runnable that toggles playback: a ready player that is playing is paused, otherwise awake2 is
 * called; a player that is not ready is left alone.
 */
package app.exo.cache;

public final class ResumeTask implements Runnable {
    public final CorePlayer player;

    public ResumeTask(CorePlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        CorePlayer player = this.player;
        if (player.isReady()) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.awake2();
            }
        }
    }
}
