/*
 * Runnable that asks the seek bar's thumb reader to prepare a thumbnail sequence for fixed start,
 * end and max offsets.
 */
package app.media.thumb2;

import selnelio.medialib.module.thumb.ThumbSeekBar;

public final class ThumbRefreshTask implements Runnable {
    public final ThumbSeekBar seekBar;
    public final int startOffset;
    public final int endOffset;
    public final int maxOffset;

    @Override
    public final void run() {
        // The reader is looked up when run, not when built, so whichever reader the bar holds at
        // that time is used.
        this.seekBar.thumbReader.prepareSequence(this.startOffset, this.endOffset, this.maxOffset);
    }

    public ThumbRefreshTask(ThumbSeekBar thumbSeekBar, int startOffset, int endOffset, int maxOffset) {
        this.seekBar = thumbSeekBar;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.maxOffset = maxOffset;
    }
}
