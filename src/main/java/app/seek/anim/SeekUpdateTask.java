/*
 * Runnable that writes a captured progress value into a SeekBarView's offset field, then
 * invalidates the view so that it redraws with the new value.
 */
package app.seek.anim;

import com.prilanor.android.progressive.seek.SeekBarView;

public final class SeekUpdateTask implements Runnable {
    public final SeekBarView seekBar;
    public final int progress;

    public SeekUpdateTask(SeekBarView seekBar, int progress) {
        this.seekBar = seekBar;
        this.progress = progress;
    }

    @Override
    public final void run() {
        final SeekBarView seekBar = this.seekBar;
        final int progress = this.progress;
        seekBar.offset = progress;
        seekBar.invalidate();
    }
}
