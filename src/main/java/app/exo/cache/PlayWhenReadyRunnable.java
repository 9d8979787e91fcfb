/*
 * Asks the core's underlying player to start playback as soon as it is ready, by setting
 * playWhenReady to true.
 */
package app.exo.cache;

public final class PlayWhenReadyRunnable implements Runnable {
    public final CorePlayer core;

    public PlayWhenReadyRunnable(CorePlayer core) {
        this.core = core;
    }

    @Override
    public void run() {
        core.player.setPlayWhenReady(true);
    }
}
