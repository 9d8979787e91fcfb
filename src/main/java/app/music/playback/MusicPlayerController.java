/*
 * Plays list items through a CorePlayer and keeps each item's seek bar in step with playback.
 * SeekBarPresenter binds one view holder, held weakly, to the player. Its onStart or onRestart
 * seeks and then posts a ProgressTicker, which polls the player on the main looper every 50 ms,
 * pushes position and duration into the seek bar, and loops back at an end mark. onStop or
 * onDetach removes the ticker and clears the holder, after which the presenter ignores later
 * calls.
 */
package app.music.playback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import com.prilanor.android.module.music.adapter.RvMusicAdapter;
import com.prilanor.android.module.music.widget.MusicLibarySeekbar;

import app.exo.cache.CorePlayer;
import app.exo.cache.PlayerEventBase;
import app.exo.cache.ResumeTask;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class MusicPlayerController {
    public CorePlayer player;

    public MusicPlayerController(@NonNull final Context context) {
        player = new CorePlayer(context, null, true);
        player.setTracksEnabled(false, true, false);
    }

    /**
     * Resets the player, drops its primary listener and rebuilds the listener set. A null player
     * is skipped.
     */
    public void release() {
        if (null != player) {
            player.reset();
            player.primaryListener = null;
            player.rebuildListeners();
        }
    }

    public static class ProgressTicker implements Runnable {
        public final Handler handler = new Handler(Looper.getMainLooper());

        public final CorePlayer player;

        public final ProgressListener listener;

        /**
         * Records whether the previous tick saw the player playing, so the start and stop
         * transitions are each handled once.
         */
        public boolean running;

        private ProgressTicker(final CorePlayer player, final ProgressListener listener) {
            this.player = player;
            this.listener = listener;
        }

        /**
         * Reschedules itself on every tick whether or not the player is playing, so the loop runs
         * until a presenter's onStop or onDetach removes it from the handler.
         */
        @Override
        public void run() {
            if (player.isPlaying()) {
                if (!running) {
                    running = true;
                    // the listener is always a SeekBarPresenter
                    Objects.requireNonNull((SeekBarPresenter) listener);
                }
                final int currentMs = (int) player.getCurrentPosition();
                final int durationMs = (int) player.getDuration();
                final SeekBarPresenter presenter = (SeekBarPresenter) listener;
                if (null != presenter.holderRef.get()) {
                    final int endMs = presenter.endMs;
                    // An endMs of 0 means no end mark. With endMs 30000 and currentPositionMs
                    // 10000, a tick at 30020 seeks back to 10000 and skips the seek-bar update for
                    // that tick.
                    if (currentMs >= endMs && endMs > 0) {
                        // past the end mark: jump back to the start position
                        presenter.player.awakeAndSeek(presenter.currentPositionMs);
                    } else {
                        presenter.holderRef.get().musicSeekBar.setDuration(durationMs);
                        presenter.holderRef.get().musicSeekBar.setCurrentPosition(currentMs);
                    }
                }
            } else if (running) {
                running = false;
                // The cast and the null check throw if the listener is not a non-null
                // SeekBarPresenter.
                Objects.requireNonNull((SeekBarPresenter) listener);
            }

            handler.postDelayed(this, 50);
        }

        public interface ProgressListener {
        }
    }

    public static class SeekBarPresenter extends PlayerEventBase implements ProgressTicker.ProgressListener, View.OnClickListener, MusicLibarySeekbar.ProgressListener {
        public final CorePlayer player;

        public ProgressTicker ticker;

        /**
         * Held weakly so that a discarded view holder is not kept alive. Once it is cleared, every
         * callback that checks it does nothing.
         */
        public final WeakReference<RvMusicAdapter.ViewHolder> holderRef;
        public int currentPositionMs, endMs, pendingSeekMs = -1, pendingDurationMs = -1;

        /**
         * Resets the item's start to 0, sets the seek bar to the item's full duration at position
         * 0, and registers this presenter as the bar's listener.
         */
        public SeekBarPresenter(final CorePlayer player, @NonNull final RvMusicAdapter.ViewHolder holder) {
            this.player = player;
            this.holderRef = new WeakReference<>(holder);
            this.ticker = new ProgressTicker(player, this);

            holder.getItem().setStartMs(0);
            holder.musicSeekBar.reset();
            holder.musicSeekBar.setDuration(holder.getItem().durationMs());
            holder.musicSeekBar.setCurrentPosition(holder.getItem().startMs());
            holder.musicSeekBar.setListener(this);
        }

        @Override
        public void onStart() {
            if (null != holderRef.get()) {
                player.awakeAndSeek(currentPositionMs);
                player.awake2();
                ticker.handler.post(ticker);
            }
        }

        public void onRestart() {
            if (null != holderRef.get()) {
                holderRef.get().musicSeekBar.reset();
                // Setting endMs to 0 turns off the ticker's loop-back check until an end mark is
                // set again.
                currentPositionMs = endMs = 0;
                player.awakeAndSeek(holderRef.get().getItem().startMs());
                player.awake2();
                ticker.handler.post(ticker);
                // The duration is read from the player after the seek and replaces the item
                // duration set in the constructor.
                holderRef.get().musicSeekBar.setDuration((int) this.player.getDuration());
            }
        }

        // 释放所有的资源
        public void onDetach() {
            // Same teardown as onStop: it removes pending ticks, marks the ticker stopped and
            // detaches from the seek bar. The weak reference is cleared even when the holder is
            // already gone.
            if (null != holderRef.get()) {
                final ProgressTicker ticker = this.ticker;
                ticker.handler.removeCallbacks(ticker);
                if (ticker.running) {
                    ticker.running = false;
                    Objects.requireNonNull((SeekBarPresenter) ticker.listener);
                }
                holderRef.get().musicSeekBar.setListener(null);
            }
            holderRef.clear();
        }

        public void onVisibilityChanged(boolean isVisibleToUser) {

        }

        @Override
        public void onClick(View v) {
            // Ignored until the player reports that it is prepared, so taps during loading do
            // nothing.
            if (null != holderRef.get() && player.isPrepared()) {
                player.awakeThen(new ResumeTask(player));
            }
        }

        public void onProgressChanged(int secondProgress, int firstProgress) {

        }

        @Override
        public void onPause() {

        }

        public void onResume() {

        }

        @Override
        public void onStop() {
            if (null != holderRef.get()) {
                final ProgressTicker ticker = this.ticker;
                ticker.handler.removeCallbacks(ticker);
                if (ticker.running) {
                    ticker.running = false;
                    Objects.requireNonNull((SeekBarPresenter) ticker.listener);
                }
                holderRef.get().musicSeekBar.setListener(null);
            }
            holderRef.clear();
        }
    }
}
