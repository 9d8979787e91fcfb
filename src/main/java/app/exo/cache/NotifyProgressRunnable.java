/*
 * Holds a width (first) and a height (second), both fixed when the runnable is built, and delivers
 * them as a size change to the core's active listeners.
 */
package app.exo.cache;

public final class NotifyProgressRunnable implements Runnable {
    public final CorePlayer.VideoSizeListener listener;
    public final int first;
    public final int second;

    public NotifyProgressRunnable(CorePlayer.VideoSizeListener listener, int first, int second) {
        this.listener = listener;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        for (PlayerEventBase listener : listener.core.activeListeners) {
            // The new video width and height go to every active listener.
            listener.onVideoSizeChanged(first, second);
        }
    }
}
