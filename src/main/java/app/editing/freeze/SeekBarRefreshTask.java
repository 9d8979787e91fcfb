/*
 * Holds a width, a height and a count until it runs, then asks the seek bar's thumbnail loader to
 * prepare a sequence with them.
 */
package app.editing.freeze;

import com.selvinor.module.editing.design.freeze.ClipSeekBar;

public final class SeekBarRefreshTask implements Runnable
{
    //region Members

    public final int width;

    public final int count;

    public final int height;

    public final ClipSeekBar seekBar;

    //endregion

    //region Constructors

    public SeekBarRefreshTask(ClipSeekBar seekBar, int width, int height, int count)
    {
        this.seekBar = seekBar;
        this.width = width;
        this.height = height;
        this.count = count;
    }

    //endregion

    //region Overrides

    @Override
    public final void run()
    {
        // The seek bar's thumbLoader must already be set; FreezeSeekController assigns its
        // ThumbReader there.
        seekBar.thumbLoader.prepareSequence(width, height, count);
    }
    //endregion
}
