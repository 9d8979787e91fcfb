package app.exo.cache;

    /**
     * Sends onReady to every active listener of the wrapper.
     */
    public final class ReadyDispatchRunnable implements Runnable {
        public final ExoPlayerWrapper.EventHandler handler;

        public ReadyDispatchRunnable(ExoPlayerWrapper.EventHandler handler) {
            this.handler = handler;
        }

        @Override
        public final void run() {
            for(PlayerEventBase listener : handler.wrapper.activeListeners){
                listener.onReady();
            }
        }
    }
