package app.tpl.clip;

import com.selvinor.module.tpl.v2.clip.ClipSeekBar;

public final class SeekBarUpdateTask implements Runnable {
    public SeekBarUpdateTask(ClipSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public final ClipSeekBar seekBar;

    /**
     * When an object implementing interface <code>Runnable</code> is used
     * to create a thread, starting the thread causes the object's
     * <code>run</code> method to be called in that separately executing
     * thread.
     * <p>
     * The general contract of the method <code>run</code> is that it may
     * take any action whatsoever.
     *
     * @see Thread#run()
     */
    @Override
    public final void run() {
        // Duration and interval are read when the task runs, so the thumb config's metadata must
        // be set by then.
        seekBar.thumbLoader.prepareSequence(50, seekBar.thumbConfig.getMetaData().duration, seekBar.thumbConfig.getInterval());
    }
}
