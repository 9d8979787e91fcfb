/*
 * Starts loading the seek bar's thumbnail sequence, passing 50, the media duration from the bar's
 * thumb config, and that config's interval.
 */
package app.clip.fixed;

import selnelio.medialib.module.clip.fixed.ClipSeekBar;

public final class SeekBarInitTask implements Runnable {

    public final ClipSeekBar clipSeekBar;

    public SeekBarInitTask(ClipSeekBar clipSeekBar) {
        this.clipSeekBar = clipSeekBar;
    }

    @Override public final void run() {
        clipSeekBar.thumbLoader.prepareSequence(50, clipSeekBar.thumbConfig.getMetaData().duration, clipSeekBar.thumbConfig.getInterval());
    }
}
