/*
 * Joins video playback on a surface with a movable crop box and the clip seek bar. When the
 * surface arrives, it centres the container with margins, rotates the video when the aspect is
 * reversed and fits it to the surface. It then rebases any saved transform onto that fit before
 * handing the surface to the player. Once the player is ready, playback starts over the crop
 * range, the bar is placed at the crop start and the saved transform is applied. Progress and
 * state events move the seek bar's playhead and toggle the play-state view. Touches go to a
 * GestureDispatcher whose listener toggles playback on tap and scales or pans the crop box and the
 * video together. The constructor does not set editSession, container or seekController, so they
 * must be assigned before the surface and player callbacks run.
 */
package app.clip.seek;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.Size2D;
import com.prilanor.android.mediakits.entity.MetaData;
import com.prilanor.android.view.core.PanelView;
import com.prilanor.android.view.core.container.SurfaceContainer;
import com.selvinor.module.editing.design.fiexdsize.CropBox;
import com.selvinor.module.editing.design.fiexdsize.FragmentClipFixedSize;
import com.selvinor.module.editing.design.fiexdsize.MediaTransformResult;

import app.gesture.BaseGestureListener;
import app.gesture.GestureDispatcher;
import app.log2.Logger;
import app.matting.player.PlayerListener;
import app.matting.player.VideoPlayer2;
import app.media.slice.MediaSlice;
import app.ui.effect.ViewUtils2;
import app.util.AppUtils;

import selnelio.venus.helper.Size2i;

public final class CropSurfaceContainer extends SurfaceContainer.SurfaceListener implements PlayerListener, PanelView.PanelItem, ClipSeekBarController.SeekCallback {

    public MediaSlice editSession;
    public VideoPlayer2 playerWrapper;
    public CropBox cropBox;
    public MediaTransformResult transformResult;
    public SurfaceContainer container;
    /**
     * Set by a scale gesture and cleared on touch up; while it is true, pan gestures are ignored.
     */
    public boolean dragging;
    /**
     * Cast to FragmentClipFixedSize in several callbacks, so it must be of that type.
     */
    public final ClipCallback callback;
    public Context appContext;
    public Logger mediaHelper;
    public GestureDispatcher gestureDetector;
    public ClipSeekBarController seekController;

    public interface ClipCallback {
    }

    public CropSurfaceContainer(@NonNull Context appContext, @Nullable MediaTransformResult transformResult, @NonNull ClipCallback callback) {
        this.mediaHelper = Logger.ofClass(this);
        this.dragging = false;
        this.appContext = appContext.getApplicationContext();
        this.transformResult = transformResult;
        this.callback = callback;
        this.playerWrapper = new VideoPlayer2(this.appContext);
        // Registers this container with the player, so its events come back to this container's
        // PlayerListener methods.
        this.playerWrapper.player = this;
        this.playerWrapper.setMirrored(true);
        TouchGestureListener touchGestureListener = new TouchGestureListener();
        this.gestureDetector = new GestureDispatcher(this.appContext, touchGestureListener);
        // The same listener is both the inner detector's listener and the touch callback, so taps,
        // scales, pans and touch-up all reach TouchGestureListener.
        this.gestureDetector.gestureDetector.listener = touchGestureListener;
        this.gestureDetector.touchCallback = touchGestureListener;
        this.cropBox = new CropBox(this.appContext);
    }

    @Override
    public void measure(int width, int height) {
    }

    /**
     * The draw order is shadow, then grid, then border, which keeps the border on top of the grid.
     */
    @Override
    public void draw(@NonNull Canvas canvas) {
        CropBox cropBox = this.cropBox;
        canvas.drawRect(cropBox.cropRect, (Paint) cropBox.shadowPaint.getValue());
        canvas.drawPath(cropBox.gridPath, (Paint) cropBox.gridPaint.getValue());
        canvas.drawRect(cropBox.cropRect, (Paint) cropBox.borderPaint.getValue());
    }

    @Override
    public void onStateChanged(int state) {
        // Counts as ready if the player reports ready or if the new state is 1.
        boolean ready = this.playerWrapper.isReady() || state == 1;
        if (this.seekController != null && state <= 2) {
            ClipSeekBarController clipSeekBarController = this.seekController;
            VideoPlayer2 videoPlayer = this.playerWrapper;
            // The playhead position is relative to the crop start, e.g. position 12000 with start
            // 10000 gives 2000, over duration 6000 is about 0.33. It is 0 while the player has no
            // engine, and only states up to 2 update it.
            clipSeekBarController.updateHandleState(ready, videoPlayer.hasEngine() ? (int) videoPlayer.engine.getCurrentPosition() - this.editSession.cropInfo.start : 0, this.editSession.cropInfo.duration);
        }
        ClipCallback clipCallback = this.callback;
        boolean mirrored = this.playerWrapper.mirror;
        FragmentClipFixedSize fragmentClipFixedSize = (FragmentClipFixedSize) clipCallback;
        // The posted task hides the play-state view when ready is true and shows it otherwise.
        fragmentClipFixedSize.postUI(new VisibilityTask(fragmentClipFixedSize, ready));
    }

    @Override
    public void onReady() {
        // Requires editSession and seekController to be set, since neither is checked for null
        // here.
        this.playerWrapper.setRange(this.editSession.cropInfo.start, this.editSession.cropInfo.duration, -1);
        this.playerWrapper.start3();
        // Places the bar at the crop start as a fraction of the media duration, e.g. 10000 / 40000
        // = 0.25, the inverse of the mapping in ClipSeekBarController.onSeekStateChanged.
        this.seekController.clipSeekBar.setPercent((this.editSession.cropInfo.start * 1.0f) / this.editSession.metaData.duration);
        ClipCallback clipCallback = this.callback;
        boolean ready = this.playerWrapper.isReady();
        boolean mirrored = this.playerWrapper.mirror;
        FragmentClipFixedSize fragmentClipFixedSize = (FragmentClipFixedSize) clipCallback;
        fragmentClipFixedSize.postUI(new VisibilityTask(fragmentClipFixedSize, ready));
        ((FragmentClipFixedSize) this.callback).showDuration(this.seekController.clipSeekBar.getPercent(), (int) (this.seekController.thumbConfig.getTimeFactor() * this.seekController.handleHelper.minGap));
        // The saved transform was rebased onto the surface fit in onSurfaceAvailable; it is now
        // applied to the crop box and the player alike, so the two stay aligned.
        if (this.transformResult != null) {
            MediaTransformResult.Transform transform = this.transformResult.getTransform();
            this.cropBox.scale(transform.getSx(), transform.getSy());
            this.cropBox.translate(transform.getDx(), transform.getDy());
            this.playerWrapper.transform(0.0f, transform.getSx(), transform.getSy());
            this.playerWrapper.translate(transform.getDx(), transform.getDy());
        }
    }

    @Override
    public void onProgress(int currentTime, int duration) {
        int progress = currentTime - this.editSession.cropInfo.start;
        this.seekController.updateHandleState(this.playerWrapper.isReady(), progress, this.editSession.cropInfo.duration);
    }

    @Override
    public void onError(int i, String message) {
    }

    @Override
    public void onSurfaceAvailable(@NonNull View view, @NonNull Surface surface, int width, int height) {
        Rect rect = ViewUtils2.getWindowVisibleFrame(this.container);
        float ratio = this.container.getRatio();
        int height2 = this.container.getHeight();
        // Side margin that centres content of the container's ratio within the visible window
        // width. For example, width 1080, ratio 0.75 and height 1200 give (1080 − 900) / 2 = 90. A
        // negative value is clamped to 0 below.
        int min = (int) (rect.width() - ratio * height2) / 2;
        if (this.container.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams)this.container.getLayoutParams()).setMargins(Math.max(min, 0), 0, Math.max(min, 0), 0);
        }
        // Stores the surface size first, because the fit below reads editSession.surfaceSize.
        this.editSession.setSurfaceSize(width, height);
        CropBox cropBox = this.cropBox;
        cropBox.surfaceRect.set(this.container.getSurfaceSize());
        cropBox.setRatio(this.editSession.outputSize.whRatio());
        MetaData metaData = this.playerWrapper.getMetaData();
        Size2D size2D = new Size2D(metaData.getDisplayWidth(), metaData.getDisplayHeight());
        // For a reversed aspect, the scale is the fit-rect width per source pixel with width and
        // height swapped, divided by the same for the stored size. That scale is applied uniformly
        // together with the rotation. The crop box's content rect is then rotated in place about
        // the box centre.
        if (metaData.isAspectReversed()) {
            MetaData metaData2 = this.editSession.metaData;
            Size2D size2D2 = new Size2D(metaData2.width, metaData2.height);
            Size2D size2D3 = new Size2D(size2D2.getHeight(), size2D2.getWidth());
            Size2i surfaceSize = this.editSession.surfaceSize;
            Size2D size2D4 = new Size2D(surfaceSize.width, surfaceSize.height);
            RectF computeFitRect = AppUtils.computeFitRect(size2D2, size2D4, null);
            float adjustScaleX = AppUtils.computeFitRect(size2D3, size2D4, null).width() / size2D3.getWidth() / (computeFitRect.width() / size2D2.getWidth());
            this.playerWrapper.transform((float) metaData.rotation, adjustScaleX, adjustScaleX);
            int rotation = metaData.rotation;
            CropBox cropBox2 = this.cropBox;
            cropBox2.matrix.reset();
            cropBox2.matrix.setRotate((float) rotation, cropBox2.centerX, cropBox2.centerY);
            cropBox2.matrix.mapRect(cropBox2.contentRect);
        }
        TransformParams fitParams;
        // Normalises the display size so its larger relative side is 1. For a 1080×1920 video on a
        // square surface, 1080 / (1920 × 1) gives fit(0.5625, 1). For 1920×1080, the else branch
        // gives 1080 / (1920 / 1) = 0.5625, so fit(1, 0.5625).
        if (size2D.ratio() < this.editSession.surfaceSize.whRatio()) {
            float height3 = size2D.getHeight() * this.editSession.surfaceSize.whRatio();
            float width2 = size2D.getWidth() / height3;
            fitParams = cropBox.fit(width2, 1.0f);
            this.playerWrapper.transform(0.0f, fitParams.getScaleX(), fitParams.getScaleY());
            this.playerWrapper.translate(fitParams.getTranslateX(), fitParams.getTranslateY());
        } else {
            float whRatio = size2D.getWidth() / this.editSession.surfaceSize.whRatio();
            float height4 = size2D.getHeight() / whRatio;
            fitParams = cropBox.fit(1.0f, height4);
            this.playerWrapper.transform(0.0f, fitParams.getScaleX(), fitParams.getScaleY());
            this.playerWrapper.translate(fitParams.getTranslateX(), fitParams.getTranslateY());
        }
        // Rebases the saved transform onto the fit just applied: scales are divided by the fit
        // scale and translations have the fit offset subtracted, e.g. a saved sx of 1.5 over a fit
        // scaleX of 0.75 becomes 2.0.
        if (this.transformResult != null) {
            MediaTransformResult.Transform transform = this.transformResult.getTransform();
            transform.setSy(transform.getSy() / fitParams.getScaleY());
            transform.setSx(transform.getSx() / fitParams.getScaleX());
            transform.setDx(transform.getDx() - fitParams.getTranslateX());
            transform.setDy(transform.getDy() - fitParams.getTranslateY());
        }
        // The surface goes to the player only after every transform above is set.
        this.playerWrapper.setSurface3(surface, width, height);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent motionEvent) {
        // Every event is consumed after being passed to the dispatcher.
        this.gestureDetector.dispatchTouchEvent(motionEvent, true, false, true);
        return true;
    }

    public final class TouchGestureListener extends BaseGestureListener {
        private TouchGestureListener() {
        }

        @Override
        public boolean onTapEvent(MotionEvent motionEvent, boolean scrolled, boolean scaled) {
            // A tap toggles playback only when the gesture neither scrolled nor scaled: a ready
            // player pauses, otherwise it starts.
            if (!scrolled && !scaled) {
                if (CropSurfaceContainer.this.playerWrapper.isReady()) {
                    CropSurfaceContainer.this.playerWrapper.pause2();
                } else {
                    CropSurfaceContainer.this.playerWrapper.start3();
                }
            }
            return true;
        }

        @Override
        public boolean onTouchUp(@NonNull MotionEvent motionEvent) {
            CropSurfaceContainer.this.dragging = false;
            return false;
        }


        @Override
        public void onScale(float scaleX, float scaleY, float pivotX, float pivotY) {
            // Marking a drag here blocks onTranslate until the finger lifts, so a pinch does not
            // also pan.
            CropSurfaceContainer.this.dragging = true;
            if (CropSurfaceContainer.this.playerWrapper.hasEngine()) {
                // The crop box returns the combined scale and offset, which the player mirrors so
                // the video follows the box.
                TransformParams g2 = CropSurfaceContainer.this.cropBox.scale(scaleX, scaleY);
                CropSurfaceContainer.this.playerWrapper.transform(0.0f, g2.getScaleX(), g2.getScaleY());
                CropSurfaceContainer.this.playerWrapper.translate(g2.getTranslateX(), g2.getTranslateY());
            }
        }

        @Override
        public void onTranslate(float dx, float dy) {
            // Skipped while no engine exists or while a scale drag is in progress.
            if (CropSurfaceContainer.this.playerWrapper.hasEngine() && !CropSurfaceContainer.this.dragging) {
                TransformParams h2 = CropSurfaceContainer.this.cropBox.translate(dx, dy);
                CropSurfaceContainer.this.playerWrapper.translate(h2.getTranslateX(), h2.getTranslateY());
            }
        }
    }
}
