/*
 * Announces the start of playback. extraListeners get onStart directly during run, while active
 * listeners get it on a later turn through a NotifyStartRunnable posted to callbackHandler.
 */
package app.exo.cache;

public final class NotifyReadyRunnable implements Runnable {
    public final CorePlayer core;

    public NotifyReadyRunnable(CorePlayer core) {
        this.core = core;
    }

    @Override
    public void run() {
        core.callbackHandler.post(new NotifyStartRunnable(core));
        for (PlayerEventBase listener : core.extraListeners) {
            listener.onStart();
        }
    }
}
