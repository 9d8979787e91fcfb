/*
 * Calls onStart on every listener in the core's activeListeners. NotifyReadyRunnable posts it to
 * the callback handler.
 */
package app.exo.cache;

public final class NotifyStartRunnable implements Runnable {
    public final CorePlayer core;

    public NotifyStartRunnable(CorePlayer core) {
        this.core = core;
    }

    @Override
    public void run() {
        for (PlayerEventBase listener : core.activeListeners) {
            listener.onStart();
        }
    }
}
