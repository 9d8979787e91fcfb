/*
 * Refreshes the seek bar's layout and then lowers its public retryCount by one on each run.
 */
package tpl.edit.engine;

import com.selvinor.module.tpl.edit.assist.EditSeekBar;

public final class SeekBarCountTask implements Runnable {
    public final EditSeekBar seekBar;

    public SeekBarCountTask(EditSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public final void run() {
        this.seekBar.refreshLayout();
        EditSeekBar editSeekBar = this.seekBar;
        // The decrement comes after refreshLayout, so code inside refreshLayout still sees the old
        // count.
        editSeekBar.retryCount--;
    }
}
