/*
 * Connects a ClipSeekBar to the clip panel. It creates the handle renderer and thumbnail reader,
 * installs them on the seek bar with one shared thumb config, and registers itself for seek and
 * fling events. When a seek happens on a crop shorter than the media, it moves the crop start,
 * seeks the player, and in mode 8 restarts playback within the crop range. It then shows the new
 * duration. callback must be a ClipPanel whose clipInfo and seekHandler are already set.
 */
package app.tpl.clip;

import androidx.annotation.NonNull;

import com.prilanor.android.mediakits.entity.MetaData;
import com.prilanor.android.mediakits.thumb.ThumbConfig;
import com.prilanor.android.progressive.seek.SeekBarView;
import com.selvinor.module.tpl.v2.clip.ClipSeekBar;
import com.selvinor.module.tpl.v2.clip.FragmentTplClipV2;

import app.media.slice.CropInfo;
import app.media.slice.MediaSlice;
import app.media.thumb.ThumbReader;

/**
 * @title 截取器
 */
public final class ClipSeekListener implements SeekBarView.SeekListener, SeekBarView.FlingListener, ClipHandleRenderer.SeekCallback {
    public ClipSeekBar seekBar;
    public ClipCallback callback;
    public ClipHandleRenderer handleRenderer;

    public ThumbReader thumbPainter;
    public ThumbConfig thumbConfig;
    public MetaData metaData;

    public ClipSeekListener(@NonNull ClipSeekBar seekBar, @NonNull MetaData metaData, ClipCallback callback) {
        this.seekBar = seekBar;
        this.callback = callback;
        this.metaData = metaData;
        // The renderer receives this listener as its SeekCallback, so its offset-limit reports
        // reach updateOffsetLimit.
        this.handleRenderer = new ClipHandleRenderer(seekBar.getContext(), this);
        this.thumbPainter = new ThumbReader();
        this.thumbConfig = new ThumbConfig(metaData.uri);

        // 配置缩率图加载器
        this.thumbPainter.thumbConfig = thumbConfig;
        this.seekBar.thumbLoader = (thumbPainter);
        this.seekBar.thumbConfig = (thumbConfig);
        this.seekBar.slider = (handleRenderer);
        this.seekBar.setSeekListener(this);
        this.seekBar.setFlingListener(this);

        // The flags are written while holding the renderer's lock, so code that reads them while
        // synchronized on the renderer sees all three set together.
        synchronized (handleRenderer) {
            boolean[] pressedStates = this.handleRenderer.pressedStates;
            pressedStates[0] = (true);
            pressedStates[1] = (true);
            pressedStates[2] = (true);
        }
    }

    /**
     * 拖动进度条事件
     *
     * @param seekMode 拖动模式
     * @param percent  当前进度
     */
    @Override
    public void onSeekStateChanged(int seekMode, float percent) {
        ClipPanel panel = (ClipPanel) callback;
        MediaSlice clipInfo = panel.clipInfo;
        // When the crop covers the whole media, for example 5000 of 5000, nothing is moved and
        // only the redraw below runs.
        if (clipInfo.cropInfo.duration < clipInfo.metaData.duration) {
            panel.clipPlayer.pause();
            // The crop start is the bar's own percent, not the percent argument, times the
            // player's full duration. For example, 0.25 of 20000 gives 5000, and the player seeks
            // there.
            panel.clipInfo.cropInfo.start = (int) (panel.seekHandler.seekBar.getPercent() * panel.clipPlayer.getMetaData().duration);
            panel.clipPlayer.seekTo(panel.clipInfo.cropInfo.start);
            if (8 == seekMode) {
                // 按裁剪区间续播
                CropInfo cropInfo = panel.clipInfo.cropInfo;
                panel.clipPlayer.setRange(cropInfo.start, cropInfo.duration, -1);
                // Playback resumes only while the meta loader is not busy; otherwise the player
                // stays paused at the new start.
                if (!panel.metaLoader.busy) {
                    panel.clipPlayer.start();
                }
            }
            float offset = panel.seekHandler.handleRenderer.offset;
            long duration = (int) (panel.seekHandler.thumbConfig.getTimeFactor() * offset);
            ((FragmentTplClipV2) panel.callback).showDuration(percent, duration);
        }
        seekBar.postInvalidate();
    }

    /**
     * 惯性事件
     *
     * @param flingMode
     * @param flingX
     */
    @Override
    public void onFlingStateChanged(int flingMode, float flingX) {
        seekBar.postInvalidate();
    }

    @Override
    public void updateOffsetLimit(int frameWidth, int frameCount, float handleWidth, float handleFrameWidth, float frameSpacing) {
        // The fourth argument becomes the seek bar's offset limit, truncated to int, so 37.8
        // becomes 37.
        seekBar.setOffsetLimit((int) handleFrameWidth);
        seekBar.postInvalidate();
    }

    public static interface ClipCallback {

    }
}
