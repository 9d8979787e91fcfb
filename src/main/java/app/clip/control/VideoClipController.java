/*
 * Owns the clip screen's video player, crop task and gestures, and links them to the seek
 * presenter and the hosting clip fragment. Player callbacks arrive in onStateChanged, onReady and
 * onProgress, which push cursor progress to the presenter and post view updates to the fragment.
 * Crop-task stages arrive in reportState and drive the progress dialog. Gestures pass through a
 * GestureDispatcher to TouchHandler: taps toggle playback, pinches transform the video, and drags
 * nudge the active crop handle. The constructor sets neither clipState nor seekPresenter, and
 * onReady dereferences both, so they must be assigned before the player becomes ready.
 */
package app.clip.control;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.view.core.PanelView;
import com.prilanor.android.view.core.container.SurfaceContainer;
import com.google.android.exoplayer2.PlaybackParameters;

import app.media.ui.seek.BaseRangeSeekBar;
import app.media.ui.seek.TouchRangeSeekBar;
import app.matting.player.PlayerListener;
import app.matting.player.VideoPlayer2;
import app.media.ui.overlay.LoadingDialog2;
import app.exo.cache.CorePlayer;
import app.gesture.BaseGestureListener;
import app.gesture.GestureDispatcher;
import app.log2.Logger;
import app.media.clip.CropTask;
import app.media.maker.base.MakerListener;
import app.media.slice.MediaSlice;

import selnelio.medialib.R;
import selnelio.medialib.media.widget.MediaSpeedView;
import selnelio.medialib.module.clip.album.ClipSeekBar;
import selnelio.medialib.module.clip.album.FragmentVideoClip;

public final class VideoClipController extends SurfaceContainer.SurfaceListener implements PlayerListener, PanelView.PanelItem, ClipSeekPresenter.PresenterListener, MakerListener {
    public interface ClipCallback {
    }

    public Logger helper = Logger.ofClass(this);

    /**
     * 裁剪页
     */
    public ClipCallback host;

    public Context appContext;

    public LoadingDialog2 progressDialog;

    //--------------------------------------------------------------------- 視頻播放器 ---------------------------------------------------------------------

    /**
     * 视频播放器
     */
    public VideoPlayer2 player;

    /**
     * 视频控件
     */
    public SurfaceContainer surfaceContainer;

    /**
     * 剪辑进度控制
     */
    public ClipSeekPresenter seekPresenter;

    public MediaSlice clipState;

    public CropTask config;

    //---------------------------------------------------------------------- 手势处理 ----------------------------------------------------------------------

    /**
     * 手势监听
     */
    public GestureDispatcher gestures;

    public VideoClipController(@NonNull ViewComponent host, @NonNull LoadingDialog2 progressDialog, String videoPath, @NonNull ClipCallback callback) {
        this.progressDialog = progressDialog;
        this.host = callback;
        this.appContext = host.getAppContext();
        this.player = new VideoPlayer2(host.getAppContext());
        // Gives the player a reference back to this controller.
        this.player.player = this;
        this.config = new CropTask(appContext, videoPath);
        // One TouchHandler serves as both detector listener and touch callback, so scale,
        // translate, tap and touch-up all share its scrolling flag.
        TouchHandler touchHandler = new TouchHandler();
        this.gestures = new GestureDispatcher(appContext, touchHandler);
        this.gestures.gestureDetector.listener = touchHandler;
        this.gestures.touchCallback = touchHandler;
    }

    @Override
    public void measure(int widthSize, int heightSize) {

    }

    @Override
    public void draw(@NonNull Canvas canvas) {

    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Every event is forwarded and reported as consumed, whatever the dispatcher did with it.
        gestures.dispatchTouchEvent(event, true, false, true);
        return true;
    }

    @Override
    public void onStateChanged(int playerState) {
        // The player counts as ready either when it reports ready or when the incoming state is 1.
        boolean ready = player.isReady() || playerState == 1;

        // Cursor progress is pushed only once a presenter exists and only for states up to 2; the
        // position falls back to 0 when the player has no engine.
        if (seekPresenter != null && playerState <= 2) {
            seekPresenter.updateProgress(ready, player.hasEngine() ? (int) player.engine.getCurrentPosition() : 0, player.getMetaData().duration);
        }

        FragmentVideoClip fragment = (FragmentVideoClip) host;
        // View changes go through the fragment's postUI, carrying readiness and the current mirror
        // flag.
        fragment.postUI(new ClipViewUpdateTask(fragment, ready, player.mirror));
    }

    @Override
    public void onReady() {
        // Restores the stored crop: seek to its start, apply the range, then pausePlayer, which
        // starts playback unless a crop task is busy.
        player.seekTo(clipState.cropInfo.start);
        player.setRange(clipState.cropInfo.start, clipState.cropInfo.duration, -1);
        // The fragment then receives event 16 and mode 0, with the start recomputed from the
        // presenter ratio, e.g. 0.25 × 60000 = 15000 ms.
        pausePlayer();
        ((FragmentVideoClip) host).onClipRangeChanged(false, 16, 0, (long) (seekPresenter.getPositionRatio() * player.getMetaData().duration), clipState.cropInfo.duration, seekPresenter.getPositionRatio(), -1, -1);
    }

    @Override
    public void onError(int what, String message) {

    }

    @Override
    public void reportState(int stage, float progress, String message) {
        // Stage 1 shows the dialog, stage 2 updates its progress, stage 4 treats the message as
        // the output path, and stage -1 dismisses and re-prepares the player; other stages are
        // ignored.
        switch (stage) {
            case 1:
                progressDialog.show();
                break;
            case 4: {
                progressDialog.dismiss();
                FragmentVideoClip fragment = (FragmentVideoClip) host;
                // The result is handed over only while the fragment is visible; otherwise the path
                // is dropped.
                if (fragment.isVisibleToUser()) {
                    fragment.clipResult.outputPath = message;
                    fragment.onClipComplete();
                }
                break;
            }
            case -1:
                progressDialog.dismiss();
                syncPlayerToRange();
                break;
            case 2:
                progressDialog.setProgress(progress);
                break;
        }
    }

    /**
     * 进度自动同步
     */
    @Override
    public void onProgress(int progress, int duration) {
        // Periodic position updates drive the cursor, and it stays visible only while the player
        // is ready.
        seekPresenter.updateProgress(player.isReady(), progress, duration);
    }

    public void syncPlayerToRange() {
        // Re-prepares the same file and metadata, then reapplies the stored crop range.
        player.prepare(clipState.filepath, clipState.metaData);
        player.setRange(clipState.cropInfo.start, clipState.cropInfo.duration, -1);
    }

    /**
     * 切换裁剪模式
     */
    public void applyScreenMode(boolean cropEnable) {
        // Crop mode is 1 when cropping is enabled and 2 otherwise, and mirroring follows the same
        // flag.
        clipState.cropInfo.mode = cropEnable ? 1 : 2;
        player.setMirrored(cropEnable);
        // The viewport is updated only when metadata exists, and it reads surfaceContainer, which
        // must have been set by then.
        if (player.getMetaData() != null) player.getMetaData().setViewPort(surfaceContainer.getRatio());
        FragmentVideoClip fragment = (FragmentVideoClip) host;
        fragment.postUI(new ClipViewUpdateTask(fragment, player.isReady(), player.mirror));
    }

    /**
     * 开始播放，裁剪任务进行中时不播放
     */
    public void pausePlayer() {
        // No playback starts while the crop task is busy.
        if (config.busy) return;
        player.start();
    }

    @Override
    public void onSurfaceAvailable(@NonNull View view, @NonNull Surface surface, int width, int height) {
        // The same surface size goes to both the player and the slice.
        player.setSurface(surface, width, height);
        clipState.setSurfaceSize(width, height);
    }

    public final class TouchHandler extends BaseGestureListener {
        /**
         * 缩放进行中，此时不拖动选区
         */
        public boolean scrolling;

        @Override
        public boolean onTapEvent(MotionEvent e, boolean scrolling, boolean twoFinger) {
            // Taps during a scroll or a two-finger gesture are consumed without changing playback.
            if (scrolling || twoFinger) return true;

            // Pauses a ready player; otherwise calls pausePlayer, which starts it unless a crop
            // task is busy.
            if (player.isReady()) {
                player.pause();
            } else {
                pausePlayer();
            }
            return true;
        }

        @Override
        public boolean onTouchUp(@NonNull MotionEvent e) {
            scrolling = false;
            return false;
        }

        @Override
        public void onScale(float scaleFraction, float focusX, float focusY, float spanFactor) {
            scrolling = true;
            if (player.hasEngine())
                player.transform(0, scaleFraction, focusX);
        }

        @Override
        public void onTranslate(float dx, float dy) {
            if (scrolling || !player.hasEngine()) return;
            // 手势位移缩小后用于拖动选区
            float offset = dx / 14f;
            TouchRangeSeekBar renderer = seekPresenter.sliderRenderer;
            int mode = renderer.lastMode;
            // This branch moves the left edge, for mode 2 (current or pending) unless the right
            // handle is being dragged.
            if ((2 == mode || 2 == renderer.pendingMode) && 4 != renderer.dragMode) {
                // 移动左边界，右边界保持不动
                float left = renderer.leftOffset;
                float newLeft = left + offset;
                // Clamps at 0 while keeping the right edge fixed: the width grows by the old left,
                // e.g. left 3 and width 200 become 0 and 203.
                if (newLeft < 0.0f) {
                    renderer.selectionWidth -= -left;
                    renderer.leftOffset = 0.0f;
                } else {
                    float width = renderer.selectionWidth;
                    float newWidth = width - offset;
                    float minWidth = renderer.minWidth;
                    if (newWidth < minWidth) {
                        // Enforces the minimum width while keeping the right edge, e.g. left 100,
                        // width 60, min 50 and offset 20 give left 110 and width 50, with the
                        // right edge still at 160.
                        renderer.leftOffset = width - minWidth + left;
                        renderer.selectionWidth = minWidth;
                    } else {
                        float maxWidth = renderer.maxWidth;
                        if (newWidth > maxWidth) {
                            // The same right-edge-preserving clamp, applied at the maximum width.
                            renderer.leftOffset = width - maxWidth + left;
                            renderer.selectionWidth = maxWidth;
                        } else {
                            renderer.leftOffset = newLeft;
                            renderer.selectionWidth = newWidth;
                        }
                    }
                }
            } else if ((4 == mode || 4 == renderer.pendingMode) && 2 != renderer.dragMode) {
                // 移动右边界
                float left = renderer.leftOffset;
                float width = renderer.selectionWidth;
                float length = renderer.trackLength;
                // The right edge cannot pass the track end, e.g. left 100, width 450, length 600
                // and offset 60 give width 500.
                if (left + width + offset > length) {
                    renderer.selectionWidth = length - left;
                } else {
                    float newWidth = width + offset;
                    float minWidth = renderer.minWidth;
                    if (newWidth < minWidth) {
                        renderer.selectionWidth = minWidth;
                    } else {
                        float maxWidth = renderer.maxWidth;
                        if (newWidth > maxWidth) {
                            renderer.selectionWidth = maxWidth;
                        } else {
                            renderer.selectionWidth = newWidth;
                        }
                    }
                }
            }
            // The renderer is marked as touched and normalised before the presenter is told.
            renderer.touchActive = true;
            renderer.normalizeBounds();
            BaseRangeSeekBar.OnSeekListener seekListener = renderer.listener;
            float left = renderer.leftOffset;
            // Reports event 16 with the mode read before the move, and left / trackLength as the
            // factor; a zero track length gives NaN or Infinity.
            seekListener.onSeekChanged(16, mode, left, renderer.selectionWidth, left / renderer.trackLength);
        }
    }

    public class SpeedListener implements MediaSpeedView.SpeedChangeListener {

        @Override
        public void onSpeedChanged(int speedType) {
            // Converts the chosen speed type into a playback factor.
            float speedFactor = MediaSpeedView.factorOf(speedType);
            FragmentVideoClip fragment = (FragmentVideoClip) host;
            fragment.speedChanged = true;
            float minDuration = fragment.clipConfig.minDuration() * speedFactor;
            MediaSlice slice = fragment.mediaSlice;
            boolean speedEnable;
            // 换算后的最短时长超过素材时长时不允许变速
            if (minDuration > slice.metaData.duration) {
                MediaSpeedView speedView = fragment.speedView;
                speedView.setSpeedType(speedView.lastType);
                fragment.showToast(fragment.getString(R.string.tpl_clip_video_min_toast));
                speedEnable = false;
            } else {
                // The accepted factor is stored in both the clip config and the slice.
                fragment.clipConfig.speedFactor = speedFactor;
                slice.speedFactor = speedFactor;
                speedEnable = true;
            }
            if (speedEnable) {
                if (player.hasEngine()) {
                    CorePlayer engine = player.engine;
                    PlaybackParameters current = engine.player.getPlaybackParameters();
                    // Builds new engine parameters with the new speed and the current pitch.
                    PlaybackParameters parameters = new PlaybackParameters(speedFactor, current.pitch);
                    engine.player.setPlaybackParameters(parameters);
                }
                ClipSeekPresenter presenter = seekPresenter;
                if (presenter != null) {
                    ClipSeekBar bar = presenter.seekBar;
                    // The largest selectable span is the smaller of the clip duration and
                    // maxDuration × speed, e.g. 15000 × 2 = 30000 ms against a 60000 ms clip gives
                    // 30000.
                    int maxDuration = (int) Math.min(presenter.clipState.metaData.duration, presenter.clipConfig.maxDuration() * presenter.clipConfig.speedFactor);
                    int rangeStart = 0;
                    int rangeEnd = maxDuration;
                    // Dividing milliseconds by timeFactor gives pixels, e.g. a 30000 ms span with
                    // factor 100 becomes a 300 px selection starting at 0.
                    float timeFactor = bar.thumbConfig.getTimeFactor();
                    BaseRangeSeekBar rangeBar = bar.clipRenderer;
                    float minSelection = bar.clipConfig.speedMinDuration() / timeFactor;
                    // The minimum width changes only when minDuration is not -1, and it is capped
                    // at maxWidth.
                    if (-1 != bar.clipConfig.minDuration()) {
                        rangeBar.minWidth = Math.min(minSelection, rangeBar.maxWidth);
                    }
                    rangeBar.setSelection(rangeStart / timeFactor, rangeEnd / timeFactor, true, true);
                    bar.invalidate();
                }
            }
        }
    }

}
