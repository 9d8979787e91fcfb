/*
 * Reloads the fusion seek bar's thumbnail sequence with 50, the bar's totalDuration, and the
 * position given at construction. That position occupies the slot where SeekBarInitTask passes the
 * config interval.
 */
package app.clip.fusion;

import selnelio.medialib.module.clip.fusion.FusionClipSeekBar;

public final class SeekBarUpdateTask implements Runnable {

    public final FusionClipSeekBar seekBar;
    public final int position;

    public SeekBarUpdateTask(FusionClipSeekBar seekBar, int position) {
        this.seekBar = seekBar;
        this.position = position;
    }

    @Override
    public final void run() {
        seekBar.thumbLoader.prepareSequence(50, seekBar.totalDuration, position);
    }
}
