/*
 * Calls onReady on every active listener of the handler's player; the body matches
 * ReadyDispatchRunnable.
 */
package app.exo.cache;

    public final class PrepareDispatchRunnable implements Runnable {
        public final CorePlayer.PlayerEventListener handler;

        public PrepareDispatchRunnable(CorePlayer.PlayerEventListener handler) {
            this.handler = handler;
        }

        @Override
        public final void run() {
            for(PlayerEventBase listener : handler.core.activeListeners){
                listener.onReady();
            }
        }
    }
