package app.exo.cache;

import com.prilanor.android.player.LoadingState;

    /**
     * Tells every active listener that loading was cancelled, passing the last progress stored on
     * the handler.
     */
    public final class LoadingCancelRunnable implements Runnable {
        public final ExoPlayerWrapper.EventHandler handler;

        public LoadingCancelRunnable(ExoPlayerWrapper.EventHandler handler) {
            this.handler = handler;
        }

        @Override
        public final void run() {
            for(PlayerEventBase listener : handler.wrapper.activeListeners) {
                listener.onLoadingStateChanged(LoadingState.CANCEL, handler.loadProgress);
            }
        }
    }
