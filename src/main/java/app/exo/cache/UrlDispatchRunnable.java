package app.exo.cache;

/**
 * Reports the handler's current buffering value to every active listener.
 */
public final class UrlDispatchRunnable implements Runnable {
    public final ExoPlayerWrapper.EventHandler handler;

    public UrlDispatchRunnable(ExoPlayerWrapper.EventHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        for(PlayerEventBase listener : handler.wrapper.activeListeners){
            listener.onBuffering(handler.buffering);
        }
    }
}
