/*
 * Joins a VideoPlayer2, a surface, a touch handler and a seek controller into one panel item that
 * shows a clip preview. The player reports back through PlayerListener callbacks, which update the
 * touch handler's playing flag, redraw the panel and update the FragmentTplClip that the listener
 * is cast to. Touches go to ClipTouchHandler, and draw() reads that handler's state (view width,
 * frame bitmap, scrubbing and playing flags) to paint the frame and a play icon. seekController,
 * surfaceHolder and the handler's playerModel are read without null checks, so they must be set
 * before the callbacks that use them run.
 */
package app.tpl.clip.seek;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import androidx.annotation.NonNull;

import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.motion.Transformer;
import com.prilanor.android.view.core.PanelView;
import com.prilanor.android.view.core.container.SurfaceContainer;
import com.selvinor.module.tpl.v1.clip.FragmentTplClip;

import app.editor.layer.LayerPreview;
import app.log2.Logger;
import app.matting.player.PlayerListener;
import app.matting.player.VideoPlayer2;
import app.media.clip.ClipTask;
import app.media.forward.PlaceholderBitmapCache;
import app.media.slice.MediaSlice;
import app.ui.effect.ViewUtils2;

public final class ClipPlayerContainer extends SurfaceContainer.SurfaceListener implements
        PlayerListener, PanelView.PanelItem, ClipSeekController.ClipSeekListener, ClipTouchHandler.ClipGestureListener {
    public Logger logger = Logger.ofClass(this);

    public interface ClipPlayerListener {
    }

    public VideoPlayer2 player;
    public MediaSlice surfaceHolder;
    public LayerPreview playerModel;
    public ClipSeekController seekController;
    public ClipTouchHandler touchHandler;
    public final ClipTask clipTask;
    public Context context;
    public final ClipPlayerListener listener;
    public SurfaceContainer surfaceContainer;

    public ClipPlayerContainer(@NonNull Context context,
                               @NonNull String outputDir,
                               @NonNull ClipPlayerListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        clipTask = new ClipTask(context, outputDir);

        player = new VideoPlayer2(this.context);
        // Registers this container as the player's callback target, so onReady and onStateChanged
        // are delivered here.
        player.player = this;

        touchHandler = new ClipTouchHandler(this.context, this);
    }

    /**
     * Starts playback unless the clip task is busy; onReady and ClipSeekController call it to
     * resume after a seek.
     */
    public void pausePlayerIfIdle() {
        if (clipTask.busy) {
            return;
        }

        player.start();
    }

    @Override
    public void measure(int widthSpec, int heightSpec) {
        final int width = View.MeasureSpec.getSize(widthSpec);
        final int height = View.MeasureSpec.getSize(heightSpec);

        // Only the width is kept; draw() and onTranslate use it to map between view pixels and
        // model units.
        touchHandler.viewScale = width;
    }

    @Override
    public void onStateChanged(int state) {
        // isReady() is taken as the playing state, and that flag decides whether draw() paints the
        // play icon.
        boolean playing = player.isReady();
        touchHandler.playing = playing;

        invalidatePanel();
        ((FragmentTplClip) listener).updateRenderSwitch(playing,
                player.mirror);
    }

    @Override
    public void onSurfaceAvailable(@NonNull View container, @NonNull Surface surface, int width,
                                   int height) {

        player.setSurface(surface, width, height);
        surfaceHolder.setSurfaceSize(width, height);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        ClipTouchHandler handler = touchHandler;

        int saved = canvas.save();
        // Maps model units to view pixels; for example, a 1080 px wide view over a 720-wide model
        // gives a scale of 1.5.
        float scale = 1.0f * handler.viewScale / handler.playerModel.width;
        canvas.scale(scale, scale);

        if (handler.frameBitmap != null) {
            handler.srcRect.set(0, 0, handler.frameBitmap.getWidth(), handler.frameBitmap.getHeight());
            handler.dstRectF.set(handler.srcRect);
            // While scrubbing, the frame is drawn at alpha (int)(0.55 * 255) = 140, otherwise
            // fully opaque; the alpha is set back to 255 afterwards so the shared paint starts
            // opaque on the next draw.
            handler.textPaint.setAlpha((int) ((handler.scrubbing ? 0.55f : 1.0f) * 255));
            canvas.drawBitmap(handler.frameBitmap, handler.srcRect, handler.dstRectF, handler.textPaint);
            handler.textPaint.setAlpha(255);
        }

        if (!handler.playing) {
            // The icon is sized to about 30 dp: with 90 px for 30 dp and a 720x1280 model,
            // icoScale is 90 / 1280 ≈ 0.07, and it is applied to a square whose side is 1280.
            float icoScale = ViewUtils2.dpToPx(handler.context, 30) * 1f / Math.max(handler.playerModel.width,
                    handler.playerModel.height);
            Bitmap ico = PlaceholderBitmapCache.getBitmap(handler.context, "play-icon");

            if (null != ico) {
                // The layer's transform is applied first, so the icon follows the clip's
                // translation, rotation and scale around its anchor.
                Transformer transformer = handler.playerModel.transformer.getInternal().clone();
                canvas.translate(transformer.getTransX(), transformer.getTransY());
                canvas.rotate(transformer.getRotation(), transformer.getAnchorX(), transformer.getAnchorY());
                canvas.scale(transformer.getScaleX(), transformer.getScaleY(),
                        transformer.getAnchorX(), transformer.getAnchorY());
                handler.srcRect.set(0, 0, ico.getWidth(), ico.getHeight());
                canvas.scale(icoScale, icoScale, handler.playerModel.clipMesh.getCenter().x,
                        handler.playerModel.clipMesh.getCenter().y);

                float maxShapeSize = Math.max(handler.playerModel.width, handler.playerModel.height);
                handler.dstRectF.set(0, 0, maxShapeSize, maxShapeSize);
                canvas.drawBitmap(ico, handler.srcRect, handler.dstRectF, null);
            }
        }

        // Undoes every scale, translate and rotate above in one step.
        canvas.restoreToCount(saved);
    }

    @Override
    public void onReady() {
        pausePlayerIfIdle();

        ((FragmentTplClip) listener).updateRenderSwitch(
                player.isReady(), player.mirror);

        ((FragmentTplClip) listener).showDuration(seekController.seekBar.getPercent(), seekController.getCurrentTime());
    }

    @Override
    public void onProgress(int state, int progress) {
    }

    @Override
    public void onError(int state, String error) {
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Every event goes to the gesture dispatcher, and returning true marks it as consumed.
        touchHandler.gestureDetector.dispatchTouchEvent(event, true, false, true);
        return true;
    }

    public void invalidatePanel() {
        // Does nothing until a surface container is attached.
        if (surfaceContainer != null) {
            surfaceContainer.getPanel().postInvalidate();
        }
    }

    public void setPlaying(boolean playedState) {
        // Without an engine the flag is not passed to setMirrored, and only an error is logged.
        if (player.hasEngine()) {
            player.setMirrored(playedState);
            ((FragmentTplClip) listener).updateRenderSwitch(
                    player.isReady(), player.mirror);
        } else {
            logger.log(LoggerLevel.ERROR, "Player engine has not prepared yet!!!");
        }
    }

}
