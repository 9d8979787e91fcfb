/*
 * Reports that loading has finished, with the measured speed, to every active listener.
 */
package app.exo.cache;

import com.prilanor.android.player.LoadingState;

public final class NotifySpeedRunnable implements Runnable {
    public final CorePlayer.PlayerEventListener holder;
    public final float speed;

    public NotifySpeedRunnable(CorePlayer.PlayerEventListener holder, float speed) {
        this.holder = holder;
        this.speed = speed;
    }

    @Override
    public void run() {
        for (PlayerEventBase listener : holder.core.activeListeners) {
            // Storing the speed here feeds later LOADING reports; because the store sits inside
            // the loop, loadSpeed changes only when a listener is active.
            holder.loadSpeed = speed;
            listener.onLoadingChanged(LoadingState.FINISH, speed);
        }
    }
}
