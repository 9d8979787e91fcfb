/*
 * Binds a ClipSeekBar to a thumbnail reader and a ClipHandleDrawer, and turns seek-bar events into
 * player seeks. The constructor builds one ThumbConfig from the clip's URI, shares it between the
 * reader and the bar, and then registers itself for seek and fling events. When a seek settles,
 * onSeekStateChanged casts its listener to ClipPlayerContainer, turns the bar's percent into a
 * crop start and the selected handle width into a crop duration, and seeks the player. Fling and
 * handle events only redraw the bar.
 */
package app.tpl.clip.seek;

import androidx.annotation.NonNull;

import com.prilanor.android.mediakits.entity.MetaData;
import com.prilanor.android.mediakits.thumb.ThumbConfig;
import com.prilanor.android.progressive.seek.SeekBarView;
import com.selvinor.module.tpl.v1.clip.ClipSeekBar;
import com.selvinor.module.tpl.v1.clip.FragmentTplClip;

import app.media.slice.CropInfo;
import app.media.thumb.ThumbReader;

public final class ClipSeekController implements SeekBarView.SeekListener, SeekBarView.FlingListener,
        ClipHandleDrawer.OnHandleListener {

    public interface ClipSeekListener {

    }

    public ClipHandleDrawer handleDrawer;
    public ClipSeekListener listener;

    public ThumbConfig thumbConfig;

    public ThumbReader seekModel;

    public MetaData metaData;

    public ClipSeekBar seekBar;

    public ClipSeekController(@NonNull ClipSeekBar seekBar,
                              @NonNull MetaData metaData,
                              ClipSeekListener listener) {

        this.seekBar = seekBar;
        this.listener = listener;
        this.metaData = metaData;

        handleDrawer = new ClipHandleDrawer(seekBar.getContext(), this);

        this.seekModel = new ThumbReader();

        this.thumbConfig = new ThumbConfig(metaData.uri);
        this.seekModel.thumbConfig = thumbConfig;
        this.seekBar.thumbLoader = seekModel;
        this.seekBar.thumbConfig = thumbConfig;
        this.seekBar.clipOverlay = handleDrawer;
        this.seekBar.setSeekListener(ClipSeekController.this);
        this.seekBar.setFlingListener(ClipSeekController.this);

        // enable all three handles
        synchronized (handleDrawer) {
            boolean[] flags = handleDrawer.locked;
            flags[0] = true;
            flags[1] = true;
            flags[2] = true;
        }
    }

    /**
     * Length of the selected span in time. For example, a time factor of 40 and a width of 2.5
     * give 100. The cast truncates toward zero.
     */
    public int getCurrentTime() {
        return (int) (thumbConfig.getTimeFactor() * handleDrawer.selectWidth);
    }

    @Override
    public void onSeekStateChanged(int slot, float percent) {
        if (listener != null) {
            ClipPlayerContainer container = (ClipPlayerContainer) listener;
            container.player.pause();
            // The start is in the clip's duration units: a percent of 0.25 over a duration of 8000
            // gives 2000.
            container.surfaceHolder.cropInfo.start = Math.round(container.seekController.seekBar.getPercent()
                    * container.surfaceHolder.metaData.duration);
            container.surfaceHolder.cropInfo.duration = container.seekController.getCurrentTime();
            container.player.seekTo(container.surfaceHolder.cropInfo.start);
            // Only slot 8 applies the crop as the play range and resumes playback; every other
            // slot seeks and leaves the player paused.
            if (8 == slot) {
                CropInfo range = container.surfaceHolder.cropInfo;
                container.player.setRange(range.start, range.duration, -1);
                container.pausePlayerIfIdle();
            }
            long time = container.seekController.getCurrentTime();
            ((FragmentTplClip) container.listener).showDuration(percent, time);
        }

        // The bar is redrawn whether or not a listener is set.
        seekBar.postInvalidate();
    }

    @Override
    public void onFlingStateChanged(int slot, float percent) {
        seekBar.postInvalidate();
    }

    @Override
    public void onHandleChanged(int state, int slot, float percent,
                                float needRect, float rectEnd) {

        // A handle move needs only a redraw here, and its arguments are not read.
        seekBar.postInvalidate();
    }
}
