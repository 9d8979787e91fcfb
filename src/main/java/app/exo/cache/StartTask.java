/*
 * Starts playback on a ready player, but logs and returns if the player is still preparing, is not
 * ready or has already started. Near the end of the media it queues a play-when-ready task and
 * seeks to zero; otherwise it sets play-when-ready directly. It then marks the state as started,
 * requests audio focus if that is enabled, and calls onStart on all listeners.
 */
package app.exo.cache;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

import app.handler.AppConfig;
import app.player.task.DispatchQueue;
import app.util.strings.MessageFormatter;

import com.prilanor.android.player.PlayState;

import java.util.Objects;

public final class StartTask implements Runnable {
    public final CorePlayer player;

    public StartTask(CorePlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        CorePlayer player = this.player;
        Objects.requireNonNull(player);
        if (PlayState.PLAY_PREPARING == player.state) {
            player.logger.error("Please call start while prepared invoked");
        } else {
            if (!player.isReady() || player.state == PlayState.PLAY_START) {
                player.logger.error(MessageFormatter.newBuilderWith("Invalid state: ").append(player.state).toString());
                return;
            }

            // At (or near) the end of the media: seek back to the start first
            if (Math.abs(player.getDuration() - player.getCurrentPosition()) < 50L
                    || PlayState.PLAY_COMPLETE == player.state) {
                DispatchQueue seekActions = player.seekActions;
                PlayWhenReadyRunnable task = new PlayWhenReadyRunnable(player);
                seekActions.queue.add(task);
                player.awakeAndSeek(0L);
            } else {
                player.player.setPlayWhenReady(true);
            }

            player.logger.error("start");
            // The state is set before listeners are notified, so onStart handlers see PLAY_START.
            player.state = PlayState.PLAY_START;
            if (player.focusEnabled) {
                if (AppConfig.isAtLeastOreo()) {
                    // The focus request is built once and reused on later starts, keeping the same
                    // change listener.
                    if (player.focusRequest == null) {
                        AudioFocusRequest.Builder builder = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
                        builder.setOnAudioFocusChangeListener(player.focusListener);
                        player.focusRequest = builder.build();
                    }
                    CorePlayer.audioManager.requestAudioFocus(player.focusRequest);
                } else
                    CorePlayer.audioManager.requestAudioFocus(player.focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }

            for (PlayerEventBase it : player.allListeners) {
                it.onStart();
            }
        }
    }
}
