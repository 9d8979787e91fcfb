package app.tpl.clip.seek;

import com.selvinor.module.tpl.v1.clip.ClipSeekBar;

/**
 * Asks the seek bar's reader for thumbnails across the whole clip at the config's interval.
 */
public final class ClipSeekRefresher implements Runnable {
    public final ClipSeekBar seekBar;

    public ClipSeekRefresher(ClipSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // thumbLoader and thumbConfig are read without null checks, so ClipSeekController must
        // have set them before this runs.
        this.seekBar.thumbLoader.prepareSequence(50, this.seekBar.thumbConfig.getMetaData().duration, this.seekBar.thumbConfig.getInterval());
    }
}
