/*
 * Calls onReady on every active listener of the handler's player, in the order activeListeners
 * iterates them.
 */
package app.exo.cache;

    public final class ReadyDispatchRunnable implements Runnable {
        public final CorePlayer.PlayerEventListener handler;

        public ReadyDispatchRunnable(CorePlayer.PlayerEventListener handler) {
            this.handler = handler;
        }

        @Override
        public final void run() {
            for(PlayerEventBase listener : handler.core.activeListeners){
                listener.onReady();
            }
        }
    }
