package app.exo.cache;

public final class NotifyAllListenersRunnable implements Runnable {
    public final ExoPlayerWrapper.VideoSizeListener listener;

    public NotifyAllListenersRunnable(ExoPlayerWrapper.VideoSizeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Every active listener of the wrapper gets onAllNotified.
        for (PlayerEventBase listener : listener.core.activeListeners) {
            listener.onAllNotified();
        }
    }
}
