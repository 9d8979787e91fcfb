/*
 * Reports loading START, with a progress value, to each active listener of the handler's player.
 */
package app.exo.cache;

import com.prilanor.android.player.LoadingState;

    public final class StartDispatchRunnable implements Runnable {
        public final CorePlayer.PlayerEventListener handler;
        public final float progress;

        public StartDispatchRunnable(CorePlayer.PlayerEventListener handler, float progress) {
            this.handler = handler;
            this.progress = progress;
        }

        @Override
        public final void run() {
            for(PlayerEventBase listener : handler.core.activeListeners){
                // The value is stored on the handler so the cancel and error runnables report the
                // same one. The assignment sits inside the loop, so with no listeners it is not
                // stored.
                handler.loadSpeed = progress;
                listener.onLoadingStateChanged(LoadingState.START, progress);
            }
        }
    }
