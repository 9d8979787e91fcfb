/*
 * Reports playback progress to registered listeners by posting a tick runnable on a handler at a
 * set interval, 100 at first. A listener added to the player schedules ticks when playback starts
 * or a seek completes while prepared, and when buffering ends. It cancels them on pause, stop,
 * error, reset, completion or the start of buffering. On prepare it posts one report of the
 * current position and the duration. On completion it posts that duration as both values.
 */
package app.exo.cache;

import android.os.Handler;

import androidx.annotation.IntRange;

import app.log2.Logger;
import app.util.strings.MessageFormatter;

import com.prilanor.android.player.LoadingState;

import java.util.ArrayList;
import java.util.List;

public class ProgressTracker {
    public final Logger log = Logger.ofClass(this);

    public final List<ProgressListener> callbacks;
    public CorePlayer player;
    public final Handler handler;
    public int intervalMillis;
    public final TickerPlayerListener listener;

    public final Runnable tickRunnable;

    public ProgressTracker(CorePlayer player, Handler handler) {
        this.tickRunnable = new UpdateProgressRunnable(this);
        this.callbacks = new ArrayList<>(2);
        this.intervalMillis = 100;
        this.listener = new ProgressTracker.TickerPlayerListener();
        this.player = player;
        this.handler = handler;
        player.extraListeners.add(listener);
        player.rebuildListeners();

        // Covers a player that is already playing when the tracker is created, so ticking does not
        // wait for the next start event.
        if (player.isPlaying()) {
            this.scheduleTick();
        }
    }

    public static void cancel(final ProgressTracker tracker, final String message) {
        final Logger logger = tracker.log;
        logger.debug(MessageFormatter.concatStrings("cancel: ", message));
        tracker.handler.removeCallbacks(tracker.tickRunnable);
    }

    public final void scheduleTick() {
        // Removing first leaves only one pending tick, so repeated start, seek and buffering
        // events do not stack up ticks.
        handler.removeCallbacks(tickRunnable);
        handler.postDelayed(tickRunnable, intervalMillis);
    }

    public void setInterval(@IntRange(from = 0) int millis) {
        // Negative values clamp to 0, which posts ticks with no delay; a new interval applies from
        // the next scheduleTick.
        this.intervalMillis = Math.max(0, millis);
    }

    public class TickerPlayerListener extends PlayerEventBase {
        /** The tracker this listener belongs to, for the dispatch tasks. */
        public final ProgressTracker tracker = ProgressTracker.this;

        /**
         * Holds the duration read at prepare time, not a playback position; completion reports it
         * as both the current and the total value.
         */
        public long position;

        @Override
        public void onPrepareStart() {

        }

        @Override
        public void onPrepared() {
            this.position = ProgressTracker.this.player.getDuration();
            // The current position is read inside the posted task, so it is the value at the
            // moment the handler runs, not at onPrepared.
            ProgressTracker.this.handler.post(() -> {
                for (ProgressListener callback : callbacks) {
                    callback.onProgress(player.getCurrentPosition(), position);
                }
            });
        }

        @Override
        public void onStart() {
            if (ProgressTracker.this.player.isPrepared()) {
                scheduleTick();
            }
        }

        @Override
        public void onRenderStart() {

        }

        @Override
        public void onStopped() {
            cancel(ProgressTracker.this, "stop");
        }

        @Override
        public void onStop() {
            cancel(ProgressTracker.this, "onStop");
        }

        @Override
        public void onSeekComplete() {
            if (ProgressTracker.this.player.isPrepared()) {
                scheduleTick();
            }
        }

        @Override
        public void onPositionChanged(long position) {
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {

        }

        @Override
        public void onLoadingProgress(LoadingState state, float progress) {

        }

        @Override
        public void onCompletion() {
            ProgressTracker.this.handler.post(() -> {
                for (ProgressListener callback : callbacks) {
                    callback.onProgress(position, position);
                }
            });
            // The final report is posted before the cancel, and cancel only removes the tick
            // runnable, so the posted report still runs.
            cancel(ProgressTracker.this, "onCompletion");
        }

        @Override
        public void onError(int code, Exception error) {
            cancel(ProgressTracker.this, "onError");
        }

        @Override
        public void onReset() {
            cancel(ProgressTracker.this, "reset");
        }

        @Override
        public void onPause() {
            cancel(ProgressTracker.this, "pause");
        }

        @Override
        public void onBufferingChanged(boolean buffering) {
            // true pauses ticking while the player buffers; false schedules a tick again without
            // the isPrepared check that onStart and onSeekComplete make.
            if (buffering) {
                ProgressTracker.cancel(ProgressTracker.this, "buffering: false");
            } else {
                ProgressTracker.this.scheduleTick();
            }
        }
    }

    public interface ProgressListener {

        void onProgress(long currentMillis, long duration);
    }

}
