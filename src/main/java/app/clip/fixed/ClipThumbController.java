/*
 * Connects the fixed-length clip seek bar to thumbnail loading, the handle drawer and the
 * presenter's player. The constructor builds the thumbnail reader and config and hands them, the
 * shared bitmap list and the handle drawer to the seek bar. It then registers itself as the bar's
 * seek and fling listener. Seek callbacks reach back through the host, which must be a
 * FixedClipPresenter, to pause, seek and re-loop the player and to refresh the duration label.
 */
package app.clip.fixed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.prilanor.android.mediakits.entity.MetaData;
import com.prilanor.android.mediakits.thumb.ThumbConfig;
import com.prilanor.android.progressive.seek.SeekBarView;

import selnelio.medialib.module.clip.fixed.ClipSeekBar;
import selnelio.medialib.module.clip.fixed.FragmentClipFixed;

import app.media.thumb.ThumbReader;

import java.util.Vector;

public final class ClipThumbController implements SeekBarView.SeekListener, SeekBarView.FlingListener
        , SeekHandleDrawer.HandleListener {

    public interface SeekHost {
    }

    public MetaData metaData;
    public ThumbReader thumbLoader;
    public ThumbConfig thumbConfig;
    /**
     * The seek bar is given this same Vector, so bitmaps the bar's loader adds are visible through
     * this field.
     */
    public Vector<Bitmap> thumbs = new Vector<>();
    public SeekHandleDrawer handleDrawer;
    public ClipSeekBar clipSeekBar;
    public SeekHost host;

    public ClipThumbController(@NonNull ClipSeekBar clipSeekBar, @NonNull MetaData metaData, SeekHost host) {
        this.clipSeekBar = clipSeekBar;
        this.host = host;
        this.metaData = metaData;

        this.handleDrawer = new SeekHandleDrawer(clipSeekBar.getContext(), this);
        // 初始化预览图加载
        thumbLoader = new ThumbReader();
        // 预览图配置信息
        thumbConfig = new ThumbConfig(metaData.uri);
        thumbLoader.thumbConfig = thumbConfig;

        // The bar and the reader share one ThumbConfig instance, so both read the same media uri
        // and timing values.
        this.clipSeekBar.thumbLoader = thumbLoader;
        this.clipSeekBar.thumbConfig = thumbConfig;
        this.clipSeekBar.thumbs = thumbs;
        this.clipSeekBar.rangeSelector = handleDrawer;

        this.clipSeekBar.setSeekListener(this);
        this.clipSeekBar.setFlingListener(this);
        // All three entries of the drawer's flags are set while holding the drawer's monitor, the
        // same lock any other code that synchronizes on the drawer would use.
        synchronized (handleDrawer) {
            handleDrawer.flags[0] = true;
            handleDrawer.flags[1] = true;
            handleDrawer.flags[2] = true;
        }
    }

    @Override
    public void onFlingStateChanged(int action, float percent) {
        clipSeekBar.postInvalidate();
    }

    /**
     * Every seek event pauses playback and moves the crop start. Action 8 also sets the loop range
     * and resumes. Casting host throws unless a FixedClipPresenter was passed.
     */
    @Override
    public void onSeekStateChanged(int action, float percent) {
        FixedClipPresenter presenter = (FixedClipPresenter) host;
        presenter.player.pause2();
        // 记录截取的位置
        presenter.clipRange.cropInfo.start = (int)(presenter.thumbController.clipSeekBar.getPercent() * presenter.player.getMetaData().duration);
        presenter.player.seekTo(presenter.clipRange.cropInfo.start);
        if (8 == action) {
            presenter.player.setRange(presenter.clipRange.cropInfo.start, presenter.clipRange.cropInfo.duration, -1);
            presenter.resumePlayer();
        }
        ((FragmentClipFixed) presenter.view).updateDurationLabel(
                percent
                , (int)(presenter.thumbController.handleDrawer.padding * presenter.thumbController.thumbConfig.getTimeFactor()));
        clipSeekBar.postInvalidate();
    }

    /**
     * Only offsetRight is used, truncated to an int. state, flag, offsetLeft and offsetMax are
     * ignored.
     */
    public void updateOffsetLimit(int state, int flag, float offsetLeft, float offsetRight, float offsetMax) {
        clipSeekBar.setOffsetLimit((int) offsetRight);
        clipSeekBar.postInvalidate();
    }
}
