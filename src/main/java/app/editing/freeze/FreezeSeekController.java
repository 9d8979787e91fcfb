/*
 * Binds a ClipSeekBar to a video's metadata. It builds a thumbnail reader and config from the
 * metadata URI and a RoundBorderView renderer, then hands these and the thumbSlots list to the
 * seek bar and registers itself for seeks. Both seek callbacks pass the index and progress
 * fraction to the listener's updateProgress and then redraw the bar. The listener is cast to
 * FreezePanel, so any other FreezeListener makes these callbacks throw ClassCastException.
 */
package app.editing.freeze;

import androidx.annotation.NonNull;

import com.prilanor.android.mediakits.entity.MetaData;
import com.prilanor.android.mediakits.thumb.ThumbConfig;
import com.prilanor.android.progressive.seek.SeekBarView;
import com.selvinor.module.editing.design.freeze.ClipSeekBar;

import app.media.thumb.ThumbReader;

import app.media.ui.seek.BaseRangeSeekBar;

import app.media.thumb2.ThumbSegment;

import java.util.Vector;

public final class FreezeSeekController implements SeekBarView.SeekListener, BaseRangeSeekBar.OnSeekListener
{
    //region Interfaces

    public interface FreezeListener
    {
    }

    //endregion

    //region Members

    public Vector<ThumbSegment> thumbSlots = new Vector<>();

    //endregion

    //region Constructors

    public FreezeSeekController(@NonNull ClipSeekBar seekBar, @NonNull MetaData metaData, FreezeListener listener)
    {
        this.seekBar = seekBar;
        this.listener = listener;
        this.metaData = metaData;
        this.roundBorder = new RoundBorderView(seekBar.getContext(), this);
        this.thumbReader = new ThumbReader();
        this.thumbConfig = new ThumbConfig(metaData.uri);
        // The reader and the seek bar share one ThumbConfig instance, built from the metadata URI.
        thumbReader.thumbConfig = thumbConfig;
        seekBar.thumbLoader = thumbReader;
        seekBar.thumbConfig = thumbConfig;
        // The bar receives this controller's Vector itself, so segments added to thumbSlots are
        // visible to the bar.
        seekBar.thumbSlots = thumbSlots;
        seekBar.freezeRenderer = roundBorder;
        seekBar.setSeekListener(this);
        seekBar.enabled = false;
        roundBorder.setHandleEnabled(true, false, true);
    }

    //endregion

    //region Members

    public ClipSeekBar seekBar;

    public ThumbReader thumbReader;

    public RoundBorderView roundBorder;

    public FreezeListener listener;

    public ThumbConfig thumbConfig;

    public MetaData metaData;

    //endregion

    //region Overrides

    @Override
    public void onSeekStateChanged(int index, float progress)
    {
        ((FreezePanel) listener).updateProgress(index, progress);
        // postInvalidate queues a redraw from any thread, so the bar shows the new position.
        seekBar.postInvalidate();
    }

    /**
     * Handled the same way as onSeekStateChanged. The direction and touch coordinates are not
     * used.
     */
    public void onSeekChanged(int index, int direction, float x, float y, float progress)
    {
        ((FreezePanel) listener).updateProgress(index, progress);
        seekBar.postInvalidate();
    }

    //endregion
}
