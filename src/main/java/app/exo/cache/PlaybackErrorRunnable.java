/*
 * Delivers one ExoPlaybackException to every active listener of the handler's player, passing the
 * exception's type code alongside the exception itself.
 */
package app.exo.cache;

import com.google.android.exoplayer2.ExoPlaybackException;

    public final class PlaybackErrorRunnable implements Runnable {
        public final CorePlayer.PlayerEventListener handler;
        public final ExoPlaybackException error;

        public PlaybackErrorRunnable(CorePlayer.PlayerEventListener handler, ExoPlaybackException error) {
            this.handler = handler;
            this.error = error;
        }

        @Override
        public final void run() {
            for(PlayerEventBase listener : handler.core.activeListeners){
                listener.onError(error.type, error);
            }
        }
    }
