package app.exo.cache;

public final class NotifyResumedRunnable implements Runnable {
    public final ExoPlayerWrapper.PlayerEventListener holder;

    public NotifyResumedRunnable(ExoPlayerWrapper.PlayerEventListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Every active listener of the wrapper, reached through the holder's core, gets onResumed.
        for (PlayerEventBase listener : holder.core.activeListeners) {
            listener.onResumed();
        }
    }
}
