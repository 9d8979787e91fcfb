/*
 * Drives a video preview and compression screen: a VideoPlayer2 plays the source clip onto a
 * SurfaceContainer, taps toggle play and pause, and CompressTask writes a smaller copy under a
 * byte cap. Player and compressor call back into this object, which updates the loading dialog and
 * pushes size, play state and results into the FragmentCompression held in listener. The ready
 * flag links compression and surface setup: it drops while a compression runs, rises again on
 * success or failure, and the player is bound to the surface only while it is true. task and
 * surface must be set before startPreview or onSurfaceAvailable run, since both dereference them.
 */
package media.compress.wechat;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.mediakits.entity.MetaData;
import com.prilanor.android.view.core.PanelView;
import com.prilanor.android.view.core.container.SurfaceContainer;

import selnelio.medialib.R;
import selnelio.medialib.module.compress.FragmentCompression;

import app.file.util.FileUtils;
import app.gesture.BaseGestureListener;
import app.gesture.GestureDispatcher;
import app.log2.Logger;
import app.matting.player.PlayerListener;
import app.matting.player.VideoPlayer2;
import app.media.compress.CompressTask;
import app.media.maker.base.MakerListener;
import app.media.slice.CropInfo;
import app.media.slice.MediaSlice;
import app.media.ui.overlay.LoadingDialog2;

public final class CompressPanel extends SurfaceContainer.SurfaceListener implements PlayerListener, MakerListener, PanelView.PanelItem {

    // 参数/变量/常量
    public final Logger logger = Logger.ofClass(this);
    /**
     * Cleared by startCompress and set again by reportState for results 4 and -1; while false,
     * onSurfaceAvailable skips binding the player.
     */
    public boolean ready = true;

    // 组件/数据对象
    public MediaSlice task;
    /**
     * Preferred playback path; getSourcePath falls back to task.filepath when this path does not
     * exist.
     */
    public String sourcePath;

    public ViewComponent component;
    public CompressListener listener;
    /**
     * Receives every touch from onTouchEvent and reports taps to PreviewGestureListener.
     */
    public GestureDispatcher gestureDetector;

    public VideoPlayer2 player;
    public CompressTask transcoder;
    public LoadingDialog2 dialog;

    // UI元素
    public SurfaceContainer surface;

    public interface CompressListener {
    }

    /**
     * Pauses the preview, blocks surface rebinding and shows a cancelable dialog before handing
     * sourcePath, task and outputPath to the compressor; progress and the outcome arrive later
     * through reportState. Always returns true.
     */
    public boolean startCompress(@NonNull String outputPath) {
        player.pause2();
        ready = false;
        // The message depends on whether the compressor already reports itself compressing,
        // checked before this call starts it.
        dialog.setCancelable2(true).setMessage(component.getAppString(transcoder.isCompressing() ? R.string.media_compressing : R.string.media_preparing) + "...").show();
        transcoder.compress(sourcePath, task, outputPath);
        return true;
    }

    /**
     * Returns sourcePath when that file exists, otherwise task.filepath, so a null or missing
     * sourcePath still yields a path as long as task is set.
     */
    public String getSourcePath() {
        return FileUtils.pathExists(sourcePath) ? sourcePath : task.filepath;
    }

    public boolean hasValidSource() {
        // False when task is null or its file is gone; onSurfaceAvailable relies on this to avoid
        // binding a player with no media.
        return task != null && FileUtils.pathExists(task.filepath);
    }

    public CompressPanel(@NonNull ViewComponent component, boolean autoWide, @Nullable CompressListener listener, @NonNull LoadingDialog2 dialog) {
        this.component = component;
        this.listener = listener;
        this.dialog = dialog;
        this.gestureDetector = new GestureDispatcher(component.getAppContext(), new PreviewGestureListener());
        this.player = new VideoPlayer2(component.getAppContext());
        // Registers this panel on the player so onReady and onStateChanged arrive here.
        this.player.player = this;
        this.transcoder = new CompressTask(component.getAppContext(), this);
        // Byte cap of 6 MiB divided by a factor: with autoWide it is 6291456 / 1.1, about 5.72
        // million bytes; otherwise 6291456 / (4/3 + 0.1), about 4.39 million.
        this.transcoder.maxBytes = (long) (6.0f * (1024 * 1024) / ((autoWide ? 1 : (4.0f / 3)) + 0.1f));
    }

    @Override
    public void measure(int containerWidth, int containerHeight) {
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Every event goes to the dispatcher and is reported as handled.
        gestureDetector.dispatchTouchEvent(event, true, false, true);
        return true;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
    }

    @Override
    public void onError(int errno, String errortext) {
    }

    @Override
    public void onProgress(int level, int duration) {
    }

    @Override
    public void onReady() {
        // Takes the total byte size of the media the player loaded, converts it to megabytes and
        // formats it with two fraction digits before showing it with an MB suffix.
        String size = DataKits.getNumberFormat(2, true).format(FileUtils.bytesToMb(FileUtils.getTotalSize(player.getMetaData().uri)));
        ((FragmentCompression) listener).findViewById(R.id.media_tv_size_value, TextView.class).setText(size + "MB");
        ((FragmentCompression) listener).unlock();
        surface.getPanel().postInvalidate();
    }

    @Override
    public void onStateChanged(int state) {
        // isReady is read as playing here: the state icon is hidden while it is true and shown
        // otherwise.
        final boolean playing = player.isReady();
        surface.getPanel().postInvalidate();
        boolean mirror = player.mirror;
        View stateView = ((FragmentCompression) listener).findViewById(R.id.media_iv_player_state);
        if (stateView != null) {
            stateView.setVisibility(playing ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void reportState(int type, float progress, String path) {
        // 2 为进度，4 为成功，-1 为失败
        switch (type) {
            // Type 2 updates the dialog progress; 4 and -1 both restore ready, close the dialog
            // and pass the result path to the fragment with true or false; any other type is
            // ignored.
            case 2:
                dialog.setProgress(progress).setMessageRes(R.string.media_compress_hint_compress).show();
                break;
            case 4:
                ready = true;
                ((FragmentCompression) listener).applyMetaData(path, true);
                dialog.dismiss();
                break;
            case -1:
                dialog.dismiss();
                ready = true;
                ((FragmentCompression) listener).applyMetaData(path, false);
                break;
        }
    }

    @Override
    public void onSurfaceAvailable(@NonNull View view, @NonNull Surface surface, int width, int height) {
        // Binds only when the task file exists and no compression is running, sizing from the
        // container's current surface rather than the width and height passed in.
        if (hasValidSource() && ready) {
            Rect outside = this.surface.getSurfaceSize();
            player.setSurface3(this.surface.getSurface(), outside.width(), outside.height());
        }
    }

    public final class PreviewGestureListener extends BaseGestureListener {
        @Override
        public boolean onTapEvent(MotionEvent event, boolean longPress, boolean except) {
            // Only a plain short tap toggles playback; long presses and excepted taps are consumed
            // with no effect.
            if (!longPress && !except) {
                if (player.isReady()) {
                    player.pause2();
                } else {
                    player.start3();
                }
            }
            return true;
        }
    }

    public void startPreview() {
        // Returns without preparing anything when neither sourcePath nor task.filepath exists.
        if (!FileUtils.pathExists(getSourcePath())) {
            return;
        }
        player.prepare2(getSourcePath(), null);
        // Playback is limited to the crop range stored in task.cropInfo.
        player.setRange(task.cropInfo.start, task.cropInfo.duration, -1);
        surface.setSurfaceRatio(player.getMetaData().ratio);
        surface.setPanelRatio(player.getMetaData().ratio);
        // The surface reset is queued through surface.post rather than run inline after the ratio
        // changes.
        surface.post(new PreviewRefreshTask(this));
    }

    /**
     * 预览模式切换
     */
    public void applyCropMode(int mode) {
        // Modes 2 and 4 use crop mode 2 shifted toward opposite sides (sign -1 for 2, +1 for 4),
        // mode 3 uses crop mode 2 with no shift, and any other value uses crop mode 1 with no
        // shift; the task's cropInfo is changed in place.
        MetaData metaData = task.metaData;
        CropInfo cropInfo = task.cropInfo;

        // 1.3333334F 即 4:3
        if (mode == 2 || mode == 4) {
            cropInfo.mode = 2;
            // Example: a 1920x1080 source gives offsetX = floor(1920 - 1440) / 2 = 240, so mode 2
            // sets dx = -240 and mode 4 sets dx = 240; the floor is taken before halving, so an
            // odd difference keeps a .5.
            double offsetX = Math.floor(metaData.width - metaData.height * 1.3333334F) / 2.0;
            double ratio = mode == 2 ? -1.0 : 1.0;
            double offsetY = Math.floor(metaData.height - metaData.width / 1.3333334F) / 2.0;
            // When metaData.ratio is not above the 4:3 constant the shift is vertical instead,
            // e.g. 1080x1920 gives offsetY = floor(1920 - 810) / 2 = 555.
            if (1.3333334F < metaData.ratio) {
                cropInfo.transform.dx = (float) (ratio * offsetX);
                cropInfo.transform.dy = 0;
            } else {
                cropInfo.transform.dx = 0;
                cropInfo.transform.dy = (float) (ratio * offsetY);
            }
        } else if (mode == 3) {
            cropInfo.mode = 2;
            cropInfo.transform.reset();
        } else {
            cropInfo.mode = 1;
            cropInfo.transform.reset();
        }
    }
}
