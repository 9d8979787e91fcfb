/*
 * Calls the seek bar's refreshLayout when run and leaves retryCount unchanged, unlike
 * SeekBarCountTask.
 */
package tpl.edit.engine;

import com.selvinor.module.tpl.edit.assist.EditSeekBar;

public final class SeekBarRefreshTask implements Runnable {
    public final EditSeekBar seekBar;

    public SeekBarRefreshTask(EditSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public final void run() {
        this.seekBar.refreshLayout();
    }
}
