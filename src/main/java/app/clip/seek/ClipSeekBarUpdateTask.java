/*
 * A Runnable that asks the bar's ThumbReader to prepare a thumbnail sequence, passing 50, the
 * media duration from the bar's ThumbConfig and that config's interval.
 */
package app.clip.seek;

import com.selvinor.module.editing.design.fiexdsize.ClipSeekBar;

public final /* synthetic */ class ClipSeekBarUpdateTask implements Runnable {
    public final /* synthetic */ ClipSeekBar arg$1;


    public /* synthetic */ ClipSeekBarUpdateTask(ClipSeekBar clipSeekBar) {
        this.arg$1 = clipSeekBar;
    }

    @Override
    public final void run() {
        ClipSeekBar arg$1 = this.arg$1;
        arg$1.thumbReader.prepareSequence(50, arg$1.thumbConfig.getMetaData().duration, arg$1.thumbConfig.getInterval());
    }
}
