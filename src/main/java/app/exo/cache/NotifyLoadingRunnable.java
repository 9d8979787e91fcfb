/*
 * Reports the LOADING state to every active listener, with the loadSpeed last stored on the
 * holder. NotifySpeedRunnable is what updates that value.
 */
package app.exo.cache;

import com.prilanor.android.player.LoadingState;

public final class NotifyLoadingRunnable implements Runnable {
    public final CorePlayer.PlayerEventListener holder;

    public NotifyLoadingRunnable(CorePlayer.PlayerEventListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        for (PlayerEventBase listener : holder.core.activeListeners) {
            listener.onLoadingChanged(LoadingState.LOADING, holder.loadSpeed);
        }
    }
}
