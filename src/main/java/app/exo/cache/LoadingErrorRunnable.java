/*
 * Tells every active listener of the handler's player that loading failed, passing the load speed
 * last stored on the handler, for example by StartDispatchRunnable.
 */
package app.exo.cache;

import com.prilanor.android.player.LoadingState;

    public final class LoadingErrorRunnable implements Runnable {
        public final CorePlayer.PlayerEventListener handler;

        public LoadingErrorRunnable(CorePlayer.PlayerEventListener handler) {
            this.handler = handler;
        }

        @Override
        public final void run() {
            for(PlayerEventBase listener : handler.core.activeListeners) {
                listener.onLoadingStateChanged(LoadingState.ERROR, handler.loadSpeed);
            }
        }
    }
