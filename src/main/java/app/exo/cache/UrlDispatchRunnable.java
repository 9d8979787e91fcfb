/*
 * Passes the handler's current buffering value to onBuffering on every active listener of the
 * handler's player.
 */
package app.exo.cache;

public final class UrlDispatchRunnable implements Runnable {
    public final CorePlayer.PlayerEventListener handler;

    public UrlDispatchRunnable(CorePlayer.PlayerEventListener handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        for(PlayerEventBase listener : handler.core.activeListeners){
            listener.onBuffering(handler.buffering);
        }
    }
}
