/*
 * Tells every active listener of the core whether it is buffering. The holder's buffering flag is
 * read when the runnable runs, not when it is built.
 */
package app.exo.cache;

public final class NotifyBufferingRunnable implements Runnable {
    public final CorePlayer.PlayerEventListener holder;

    public NotifyBufferingRunnable(CorePlayer.PlayerEventListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        for (PlayerEventBase listener : holder.core.activeListeners) {
            listener.onBuffering(holder.buffering);
        }
    }
}
