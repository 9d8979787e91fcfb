/*
 * Drives the clip preview. It owns a VideoPlayer2 that renders into the surface from
 * SurfaceContainer, a ClipOverlay that turns touches into player transforms, and a ClipTask for
 * the file. Player state changes and readiness redraw the panel and post a CheckStateTask, so the
 * fragment's play button follows the player. The constructor does not set clipInfo, seekHandler or
 * surfaceContainer, so they must be assigned before onReady, onSurfaceAvailable or seek events use
 * them. callback must be a FragmentTplClipV2.
 */
package app.tpl.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import androidx.annotation.NonNull;

import app.log2.Logger;
import app.matting.player.PlayerListener;
import app.matting.player.VideoPlayer2;
import app.media.clip.ClipTask;
import app.media.slice.MediaSlice;
import app.tpl.param.LayerItem;
import app.util.AppUtils;

import com.prilanor.android.view.core.PanelView;
import com.prilanor.android.view.core.container.SurfaceContainer;
import com.selvinor.module.tpl.v2.clip.FragmentTplClipV2;

/**
 * @title 裁剪面板
 */
public final class ClipPanel extends SurfaceContainer.SurfaceListener implements PlayerListener, PanelView.PanelItem, ClipSeekListener.ClipCallback, ClipOverlay.OverlayHost {
    public final ClipTask metaLoader;
    public VideoPlayer2 clipPlayer;
    public MediaSlice clipInfo;
    public SurfaceContainer surfaceContainer;
    public LayerItem clipHolder;
    public final Logger viewHelper = Logger.ofClass(this);
    public ClipSeekListener seekHandler;
    public ClipOverlay overlay;
    public final PanelCallback callback;
    public Context appContext;

    public ClipPanel(
            @NonNull Context context,
            @NonNull String filepath,
            @NonNull PanelCallback callback
    ) {
        this.appContext = context.getApplicationContext();
        this.callback = callback;

        this.metaLoader = new ClipTask(context, filepath);
        this.clipPlayer = new VideoPlayer2(appContext);
        // The panel is passed to the player as its PlayerListener.
        this.clipPlayer.player = this;
        this.overlay = new ClipOverlay(appContext, this);
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        ClipOverlay overlay = this.overlay;
        // The save and restoreToCount pair undoes any canvas state changes made inside. With no
        // bitmap, nothing is drawn.
        int save = canvas.save();
        Bitmap bitmap = overlay.bitmap;
        if (bitmap != null) {
            overlay.bitmapBounds.set(0, 0, bitmap.getWidth(), overlay.bitmap.getHeight());
            overlay.contentSize.set(overlay.bitmap.getWidth(), overlay.bitmap.getHeight());
            // 按视图尺寸计算绘制区域
            AppUtils.computeFitRange(overlay.contentSize, overlay.viewSize, overlay.drawRect);
            canvas.drawBitmap(overlay.bitmap, overlay.bitmapBounds, overlay.drawRect, overlay.textPaint);
        }
        canvas.restoreToCount(save);
    }

    @Override
    public void onStateChanged(int state) {
        boolean isReady = clipPlayer.isReady();
        ((ClipPanel) overlay.host).refreshPanel();
        FragmentTplClipV2 fragment = (FragmentTplClipV2) callback;
        // The readiness is read now, not when the posted task runs on the UI side.
        fragment.postUI(new CheckStateTask(fragment, isReady));
    }

    @Override
    public void onReady() {
        // The player is muted when the crop excludes audio.
        boolean mute = !clipInfo.cropInfo.includeAudio;
        clipPlayer.setMuted(mute);
        boolean isReady = clipPlayer.isReady();
        FragmentTplClipV2 fragment = (FragmentTplClipV2) callback;
        fragment.postUI(new CheckStateTask(fragment, isReady));
        float percent = seekHandler.seekBar.getPercent();
        float offset = seekHandler.handleRenderer.offset;
        // The shown duration is the handle offset times the thumbnail time factor, truncated to
        // int before widening to long. For example, offset 200 with factor 50 gives 10000.
        long duration = (int) (seekHandler.thumbConfig.getTimeFactor() * offset);
        ((FragmentTplClipV2) callback).showDuration(percent, duration);
    }

    /**
     * Progress and error reports from the player are ignored.
     */
    @Override
    public void onProgress(int currentTime, int duration) {

    }

    @Override
    public void onError(int what, String error) {

    }

    @Override
    public void measure(int widthSpec, int heightSpec) {
        // Only the sizes of the specs are used and their modes are ignored. They become both the
        // overlay's view size and its fit target.
        int controlWidth = View.MeasureSpec.getSize(widthSpec);
        int controlHeight = View.MeasureSpec.getSize(heightSpec);
        overlay.viewWidth = controlWidth;
        overlay.viewHeight = controlHeight;
        overlay.viewSize.set(controlWidth, controlHeight);
    }

    @Override
    public void onSurfaceAvailable(@NonNull View targetView, @NonNull Surface surface, int width, int height) {
        clipPlayer.setSurface(surface, width, height);
        // The slice is given the same surface size as the player.
        clipInfo.setSurfaceSize(width, height);
    }

    public void refreshPanel() {
        // Redraw requests are dropped until surfaceContainer has been assigned. postInvalidate may
        // be called from any thread.
        if (surfaceContainer != null) {
            surfaceContainer.getPanel().postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent motionEvent) {
        // Every touch goes to the overlay's gesture dispatcher and is reported as consumed.
        overlay.gestureHelper.dispatchTouchEvent(motionEvent, true, false, true);
        return true;
    }

    public static interface PanelCallback {
        void showDuration(float percent, long currentDuration);
    }
}
