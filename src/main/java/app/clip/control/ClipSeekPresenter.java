/*
 * Connects the clip strip view and its range handles to the clip controller. The constructor
 * builds one ThumbReader and ThumbConfig from the slice metadata, shares them with the seek bar,
 * installs a HandleRenderer as the bar's range renderer, and registers itself for the bar's seek
 * and fling callbacks. Scrolls and flings only redraw the strip, except for the settle state,
 * which re-lays the handles against the bar's current origin and offset. Handle moves arrive in
 * onSeekChanged, which converts pixel offsets to milliseconds, writes them into the controller's
 * crop info and repositions the player.
 */
package app.clip.control;

import androidx.annotation.NonNull;

import com.prilanor.android.mediakits.thumb.ThumbConfig;
import com.prilanor.android.progressive.seek.SeekBarView;

import app.media.ui.seek.BaseRangeSeekBar;
import app.media.ui.seek.TouchRangeSeekBar;
import app.media.slice.CropInfo;
import app.media.slice.MediaSlice;
import app.media.thumb.ThumbReader;

import selnelio.medialib.module.clip.ClipConfig;
import selnelio.medialib.module.clip.album.ClipSeekBar;
import selnelio.medialib.module.clip.album.FragmentVideoClip;

public final class ClipSeekPresenter implements SeekBarView.SeekListener, SeekBarView.FlingListener, BaseRangeSeekBar.OnSeekListener {

    public interface PresenterListener {}

    public final PresenterListener listener;

    public ThumbReader thumbLoader;

    public ThumbConfig thumbConfig;

    public MediaSlice clipState;

    public ClipConfig clipConfig;

    // 素材剪辑进度条
    public ClipSeekBar seekBar;

    public TouchRangeSeekBar sliderRenderer;

    public ClipSeekPresenter(@NonNull ClipSeekBar seekBar, @NonNull MediaSlice clipState, @NonNull PresenterListener listener) {
        this.seekBar = seekBar;
        this.listener = listener;
        this.clipState = clipState;
        // The renderer keeps this presenter as its seek listener, so handle changes it reports
        // come back into onSeekChanged.
        this.sliderRenderer = new HandleRenderer(seekBar.getContext(), this);
        
        // The loader and the bar hold the same ThumbConfig instance, so both work from the timing
        // built from this slice's metadata.
        this.thumbLoader = new ThumbReader();
        this.thumbConfig = new ThumbConfig(clipState.metaData);
        this.thumbLoader.thumbConfig = thumbConfig;
        
        this.seekBar.thumbLoader = thumbLoader;
        this.seekBar.thumbConfig = thumbConfig;
        this.seekBar.clipRenderer = sliderRenderer;
        this.seekBar.setSeekListener(this);
        this.seekBar.setFlingListener(this);
    }

    /**
     * Rounds the left handle offset to whole pixels and divides it by the bar's usable width, e.g.
     * 149.6 px on 600 px gives 150 / 600 = 0.25. A zero width yields Infinity or NaN, not an
     * exception.
     */
    public double getPositionRatio() {
        return Math.round(sliderRenderer.leftOffset) * 1d / seekBar.getAvailableWidth();
    }

    // -------------------------------------------------- 选择操作监听 --------------------------------------------------

    /** The strip's drag state: a lifted finger (8) settles the range, any other state redraws. */
    @Override
    public void onSeekStateChanged(int state, float percent) {
        if (state == 8) onSeekFinish(state, percent);
        else onSeeking(state, percent);
    }

    /** A fling that ended (8) settles the range like a lifted finger. */
    @Override
    public void onFlingStateChanged(int flingState, float percent) {
        if (flingState == 8) onSeekFinish(flingState, percent);
        else onSeeking(flingState, percent);
    }

    // 滑动迟滞
    public void onSeekFinish(int scrollState, float realtime) {
        // Moves the handles to the bar's current origin and offset, so they follow wherever the
        // scroll came to rest.
        sliderRenderer.updateLayout(seekBar.getOrigin(), -1, seekBar.getOffset(), -1, -1, -1);
        getPositionRatio();
        seekBar.postInvalidate();
    }

    // 滑动即时
    public void onSeeking(int scrollState, float realtime) {
        // During a scroll only a redraw happens; the crop range is left unchanged until the scroll
        // settles.
        seekBar.postInvalidate();
    }

    /**
     * 选区变化：更新裁剪范围并同步播放器
     */
    @Override
    public void onSeekChanged(int event, int moveMode, float left, float right, float factor) {
        // The cast means the listener passed to the constructor must be a VideoClipController, or
        // this throws ClassCastException.
        VideoClipController controller = (VideoClipController) listener;
        boolean touchActive = sliderRenderer.touchActive;
        // Playback is paused first so the player does not keep running while its range is replaced
        // below.
        controller.player.pause();

        CropInfo cropInfo = controller.clipState.cropInfo;
        ClipSeekPresenter presenter = controller.seekPresenter;
        // Converts pixels to milliseconds as round(leftOffset) × duration / usable width, e.g. 150
        // px × 60000 ms / 600 px = 15000 ms; the long from Math.round is then narrowed to int.
        cropInfo.start = (int) Math.round(Math.round(presenter.sliderRenderer.leftOffset) * 1d * presenter.clipState.metaData.duration / presenter.seekBar.getAvailableWidth());
        // The same scaling applied to the selection width, e.g. 200 px becomes 20000 ms.
        cropInfo.duration = (int) Math.round(Math.round(presenter.sliderRenderer.selectionWidth) * 1d * presenter.clipState.metaData.duration / presenter.seekBar.getAvailableWidth());
        // Mode 4 is the mode in which the renderer draws the right handle pressed; its reported
        // position is shifted by one handle width.
        float seekPosition = moveMode == 4 ? (right + presenter.sliderRenderer.handleWidth) : right;
        ((FragmentVideoClip) controller.host).onClipRangeChanged(touchActive, event, moveMode, cropInfo.start, cropInfo.duration, presenter.getPositionRatio(), left, seekPosition);

        // The new range is applied before the seek below.
        controller.player.setRange(cropInfo.start, cropInfo.duration, -1);

        // Right-handle moves seek to the range end, e.g. 15000 + 20000 = 35000 ms, so the frame
        // shown matches the edge being dragged; other moves seek to the start.
        if (moveMode == 4) controller.player.seekTo(cropInfo.start + cropInfo.duration);
        else controller.player.seekTo(cropInfo.start);

        seekBar.postInvalidate();
    }

    /**
     * Float division gives the cursor fraction, e.g. 30000 of 60000 ms gives 0.5; a zero duration
     * gives NaN or Infinity.
     */
    public void updateProgress(boolean playing, int position, int duration) {
        seekBar.cursor.visible = playing;
        seekBar.cursor.progress = (1f * position) / duration;
        seekBar.postInvalidate();
    }
}
