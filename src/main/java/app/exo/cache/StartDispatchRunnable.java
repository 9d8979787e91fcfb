package app.exo.cache;

import com.prilanor.android.player.LoadingState;

    public final class StartDispatchRunnable implements Runnable {
        public final ExoPlayerWrapper.EventHandler handler;
        public final float progress;

        public StartDispatchRunnable(ExoPlayerWrapper.EventHandler handler, float progress) {
            this.handler = handler;
            this.progress = progress;
        }

        @Override
        public final void run() {
            for(PlayerEventBase listener : handler.wrapper.activeListeners){
                // Stores the progress on the handler so that later error and cancel events carry
                // it. Because this runs inside the loop, nothing is stored when there are no
                // listeners.
                handler.loadProgress = progress;
                listener.onLoadingStateChanged(LoadingState.START, progress);
            }
        }
    }
