package app.exo.cache;

/**
 * Toggles playback: pauses if playing, otherwise calls awake2. Does nothing unless the player is
 * ready.
 */
public final class ResumeTask implements Runnable {
    public final ExoPlayerWrapper player;

    public ResumeTask(ExoPlayerWrapper player) {
        this.player = player;
    }

    @Override
    public final void run() {
        ExoPlayerWrapper player = this.player;
        if (player.isReady()) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.awake2();
            }
        }
    }
}
