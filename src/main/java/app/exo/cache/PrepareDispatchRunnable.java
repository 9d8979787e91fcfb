package app.exo.cache;

    /**
     * Sends onReady to every active listener, the same as ReadyDispatchRunnable.
     */
    public final class PrepareDispatchRunnable implements Runnable {
        public final ExoPlayerWrapper.EventHandler handler;

        public PrepareDispatchRunnable(ExoPlayerWrapper.EventHandler handler) {
            this.handler = handler;
        }

        @Override
        public final void run() {
            for(PlayerEventBase listener : handler.wrapper.activeListeners){
                listener.onReady();
            }
        }
    }
