/*
 * Reports a single playing/not-playing flag to a listener, calling it only when the flag flips.
 * PlayStateTracker is registered as both a player event listener and a progress callback. Start,
 * pause, error and stop events set the flag directly. Each progress tick rereads the player's
 * state to correct any change those events missed.
 */
package app.exo.cache;

import androidx.annotation.NonNull;

import com.prilanor.android.player.PlayState;

import app.log2.Logger;

public class PlayStateHelper {
    public final CorePlayer player;
    public final PlayStateListener listener;

    public interface PlayStateListener {
        void onPlayStateChanged(boolean playing);
    }

    public PlayStateHelper(CorePlayer player, ProgressTracker progressTracker, @NonNull PlayStateListener listener) {
        Logger.ofClass(this);
        this.player = player;
        this.listener = listener;
        PlayStateTracker tracker = new PlayStateTracker();
        progressTracker.callbacks.add(tracker);
        progressTracker.setInterval(0);
        this.player.listeners.add(tracker);
        this.player.rebuildListeners();
    }

    public class PlayStateTracker extends PlayerEventBase implements ProgressTracker.ProgressListener {
        public boolean playing;

        @Override
        public void onStart() {
            if (!playing) {
                playing = true;
                listener.onPlayStateChanged(true);
            }
        }

        @Override
        public void onPause() {
            if (playing) {
                playing = false;
                listener.onPlayStateChanged(false);
            }
        }

        @Override
        public void onError(int errorType, Exception error) {
            if (playing) {
                playing = false;
                listener.onPlayStateChanged(false);
            }
        }

        @Override
        public void onStop() {
            if (playing) {
                playing = false;
                listener.onPlayStateChanged(false);
            }
        }

        @Override
        public void onProgress(long currPosition, long totalDuration) {
            // Preparing counts as playing, as does the PLAY_START state. The XOR is true only when
            // the stored and current values differ, so repeated ticks in the same state notify
            // nothing.
            boolean current = player.state == PlayState.PLAY_START || player.isPreparing() || player.isPlaying();
            if (playing ^ current) {
                playing = !playing;
                listener.onPlayStateChanged(playing);
            }
        }
    }
}
