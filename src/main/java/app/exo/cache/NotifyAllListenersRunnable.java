/*
 * Forwards the all-notified event to every listener in activeListeners, reaching the core through
 * the VideoSizeListener.
 */
package app.exo.cache;

public final class NotifyAllListenersRunnable implements Runnable {
    public final CorePlayer.VideoSizeListener listener;

    public NotifyAllListenersRunnable(CorePlayer.VideoSizeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        for (PlayerEventBase listener : listener.core.activeListeners) {
            listener.onAllNotified();
        }
    }
}
