/*
 * When run, asks the seek bar's thumbnail loader to prepare its thumbnail sequence. It passes the
 * media duration from the metadata and the interval from the seek bar's thumbnail config.
 */
package app.clip.control;

import com.prilanor.android.mediakits.entity.MetaData;

import selnelio.medialib.module.clip.album.ClipSeekBar;

public final class SeekBarInitTask implements Runnable {
    public final MetaData metaData;
    public final ClipSeekBar seekBar;

    public SeekBarInitTask(ClipSeekBar seekBar, MetaData metaData) {
        this.seekBar = seekBar;
        this.metaData = metaData;
    }

    @Override
    public void run() {
        seekBar.thumbLoader.prepareSequence(50, metaData.duration, seekBar.thumbConfig.getInterval());
    }
}
