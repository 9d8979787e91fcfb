/*
 * Drives the fixed-length clip screen, tying together the video player, the crop task, a loading
 * dialog, gestures and the FragmentClipFixed view. Player callbacks update the play button and
 * start looped playback of the selected range. Crop reports drive the progress dialog and hand the
 * output path to the fragment. Surface, touch and panel callbacks forward to the player and
 * gesture dispatcher. container, clipRange, clipConfig and thumbController are not set by the
 * constructor and must be assigned before callbacks that dereference them run. view must be a
 * FragmentClipFixed, because several methods cast it.
 */
package app.clip.fixed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import androidx.annotation.NonNull;

import com.prilanor.android.view.core.PanelView;
import com.prilanor.android.view.core.container.SurfaceContainer;

import selnelio.medialib.module.clip.ClipConfig;
import selnelio.medialib.module.clip.fixed.FragmentClipFixed;

import app.gesture.BaseGestureListener;
import app.gesture.GestureDispatcher;
import app.log2.Logger;
import app.matting.player.PlayerListener;
import app.matting.player.VideoPlayer2;
import app.media.clip.CropTask;
import app.media.maker.base.MakerListener;
import app.media.slice.MediaSlice;
import app.media.ui.overlay.LoadingDialog2;

public final class FixedClipPresenter extends SurfaceContainer.SurfaceListener
        implements PlayerListener, PanelView.PanelItem, ClipThumbController.SeekHost, MakerListener
{

    public Logger eventHelper = Logger.of(this);

    public interface FixedClipView {
    }

    public Context context;

    /**
     * 等待进度加载框
     */
    public LoadingDialog2 progressDialog;

    /**
     * 播放剪切的容器视图
     */
    public SurfaceContainer container;

    /**
     * 待裁剪的媒体片段信息
     */
    public MediaSlice clipRange;

    /**
     * 裁剪任务执行者
     */
    public final CropTask mediaLoader;

    /**
     * 包装的播放器
     */
    public VideoPlayer2 player;

    /**
     * 剪切的配置信息
     */
    public ClipConfig clipConfig;

    /**
     * seek bar 控制器
     */
    public ClipThumbController thumbController;

    /**
     * 视频播放器控制界面
     */
    public final FixedClipView view;

    /**
     * 手势操作回调
     */
    public GestureDispatcher gestureDetector;

    /**
     * Scaling transforms the player only when the clip config allows it and the player has an
     * engine. Only a tap that is neither a double tap nor a finger lift toggles playback.
     */
    public final class ClipGestureListener extends BaseGestureListener {
        @Override
        public void onScale(float v, float v1, float v2, float v3) {
            if (clipConfig.isScaleEnable() && player.hasEngine()) {
                player.transform(0, v, v1);
            }
        }

        @Override
        public boolean onTapEvent(MotionEvent event, boolean doubleTap, boolean fingerLifted) {
            if (!doubleTap && !fingerLifted) {
                // isReady is treated as "playing" here, which matches onStateChanged below.
                if (player.isReady()) {
                    player.pause2();
                } else {
                    // The toggle goes through resumePlayer, so a tap cannot start playback while a
                    // crop is running.
                    FixedClipPresenter.this.resumePlayer();
                }
            }
            return true;
        }
    }

    public FixedClipPresenter(@NonNull Context context, LoadingDialog2 progressDialog, @NonNull String filepath, @NonNull FixedClipView view) {
        // Only the application context is kept, yet the crop task receives the context that was
        // passed in.
        this.context = context.getApplicationContext();
        this.progressDialog = progressDialog;
        this.view = view;
        this.mediaLoader = new CropTask(context, filepath);
        this.player = new VideoPlayer2(this.context);
        // The presenter registers itself as the player's callback, so onStateChanged, onReady,
        // onProgress and onError arrive here.
        this.player.player = this;
        ClipGestureListener gestureListener = new ClipGestureListener();
        this.gestureDetector = new GestureDispatcher(this.context, gestureListener);
        // The same listener instance is wired as the dispatcher's gesture listener and as its
        // touch callback.
        this.gestureDetector.gestureDetector.listener = gestureListener;
        this.gestureDetector.touchCallback = gestureListener;
    }

    @Override
    public void onStateChanged(int state) {
        // The play button is checked when playback is not running, so its checked state represents
        // paused.
        boolean playing = state == 1 || player.isReady();
        ((FragmentClipFixed) view).playButton.setChecked(!playing);
    }

    @Override
    public void reportState(int state, float process, final String msg) {
        // States -1 and 4 both dismiss the dialog and pass msg to the fragment as the output path.
        // Only -1 then re-prepares the player through restoreSurface. State 1 shows the dialog, 2
        // updates its progress, and any other state is ignored.
        switch (state) {
            case -1: {
                progressDialog.dismiss();
                FragmentClipFixed fragment = (FragmentClipFixed) view;
                fragment.clipInfo.outputPath = msg;
                fragment.onClipDone();
                restoreSurface();
                break;
            }
            case 1:
                progressDialog.show();
                break;
            case 2:
                progressDialog.setProgress(process);
                break;
            case 4: {
                progressDialog.dismiss();
                FragmentClipFixed fragment = (FragmentClipFixed) view;
                fragment.clipInfo.outputPath = msg;
                fragment.onClipDone();
                break;
            }
        }
    }

    @Override
    public void onReady() {
        // Playback loops over the current crop range, from cropInfo.start for cropInfo.duration.
        player.setRange(clipRange.cropInfo.start, clipRange.cropInfo.duration, -1);
        resumePlayer();
        ((FragmentClipFixed) view).playButton.setChecked(!player.isReady());
        ((FragmentClipFixed) view).updateDurationLabel(
                thumbController.clipSeekBar.getPercent()
                , (int)(thumbController.handleDrawer.padding * thumbController.thumbConfig.getTimeFactor()));
    }

    @Override
    public void onProgress(int currentTime, int percent) {
    }

    @Override
    public void onError(int code, String msg) {

    }

    /**
     * The player is prepared again on the source file and its crop range, and the container reset
     * is posted so it runs later on the UI thread.
     */
    public void restoreSurface() {
        player.prepare2(clipRange.filepath, clipRange.metaData);
        player.setRange(clipRange.cropInfo.start, clipRange.cropInfo.duration, -1);
        container.post(new RefreshTask(this));
    }

    public void resumePlayer() {
        // While the crop task reports busy, every start request is dropped.
        if (mediaLoader.busy)
            return;
        player.start3();
    }

    @Override
    public void onSurfaceAvailable(@NonNull View surfaceHolder, @NonNull Surface surface, int surfaceWidth, int surfaceHeight) {
        player.setSurface3(surface, surfaceWidth, surfaceHeight);
        // The same surface size goes to both the player and the media slice so they agree on
        // output dimensions.
        clipRange.setSurfaceSize(surfaceWidth, surfaceHeight);
    }

    @Override
    public void measure(int parentWidth, int parentHeight) {
    }

    @Override
    public void draw(@NonNull Canvas canvas) {

    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Every event is passed to the gesture dispatcher and reported as consumed.
        gestureDetector.dispatchTouchEvent(event, true, false, true);
        return true;
    }
}
