/*
 * Keeps playback inside a start–end window and repeats it a set number of times. RangeListener is
 * registered both as a player event listener and as a progress callback. Progress ticks detect the
 * end of the window, or a position before its start, and seek back. Start, ready, pause and reset
 * events decide whether looping is active.
 */
package app.exo.cache;

public class PlayRangeTracker {
    public final RangeListener listener = new RangeListener();
    public final CorePlayer player;
    public long startMs, rangeMs;
    public int repeatCount, playedCount;

    public PlayRangeTracker(CorePlayer player, ProgressTracker progressTracker,
                            long startMs, long endMs, int repeatCount) {
        this.player = player;
        this.setRange(Math.max(0, startMs), endMs, repeatCount);
        progressTracker.setInterval(0);
        this.player.listeners.add(listener);
        this.player.rebuildListeners();
        progressTracker.callbacks.add(listener);
    }

    /**
     * An endMs of zero or less stores Long.MIN_VALUE, meaning play to the media's end; otherwise
     * start 1000 and end 5000 give rangeMs 4000. A repeatCount of 0 means one pass, and a negative
     * count never stops looping.
     */
    public void setRange(long startMs, long endMs, int repeatCount) {
        this.startMs = Math.max(0, startMs);
        this.rangeMs = endMs <= 0 ? Long.MIN_VALUE : Math.max(0, endMs - startMs);
        this.repeatCount = repeatCount == 0 ? 1 : repeatCount;
        this.playedCount = 0;
    }

    public class RangeListener extends PlayerEventBase implements ProgressTracker.ProgressListener {
        public boolean active;

        @Override
        public void onStart() {
            active = true;
        }

        @Override
        public void onReady() {
            active = true;
        }

        @Override
        public void onPause() {
            active = false;
        }

        /**
         * With repeatCount 3, the first two passes end with playedCount 0 and 1 and seek back. The
         * third check finds 2 >= 2 and pauses, so three passes play in total.
         */
        public final void seekNext() {
            if (repeatCount >= 0 && playedCount >= repeatCount - 1) {
                player.pause();
                playedCount = 1;
            } else {
                player.awakeAndSeek(startMs);
                if (repeatCount > 0) playedCount++;
            }
        }

        @Override
        public void onReset() {
            if (active) {
                seekNext();
                player.awake2();
            }
        }

        @Override
        public void onSeekStart() {
            // A user seek restarts the pass count.
            playedCount = 0;
        }

        @Override
        public void onSeekDone() {
            playedCount = 0;
        }

        @Override
        public void onProgress(long currPosition, long totalDuration) {
            // A position more than 100 ms before the window, e.g. 850 with start 1000, jumps back
            // to start unless a seek is already underway. An open-ended window loops within 100 ms
            // of the total duration; a bounded one loops once the position reaches startMs +
            // rangeMs.
            if (currPosition < startMs - 100 && !(player.isNotReleased() && player.seeking)) {
                player.awakeAndSeek(startMs);
                return;
            }
            if (rangeMs == Long.MIN_VALUE) {
                if (currPosition >= totalDuration - 100) {
                    seekNext();
                }
            } else if (currPosition >= startMs + rangeMs) {
                seekNext();
            }
        }
    }
}
