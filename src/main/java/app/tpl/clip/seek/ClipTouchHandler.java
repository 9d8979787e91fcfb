/*
 * Turns touches on the preview into player actions: taps toggle playback, drags move the layer and
 * pinches scale it. It also holds the drawing state that ClipPlayerContainer.draw reads, such as
 * the frame bitmap, paint, rects, view width and the playing and scrubbing flags.
 */
package app.tpl.clip.seek;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import app.editor.layer.LayerPreview;
import app.gesture.BaseGestureListener;
import app.gesture.GestureDispatcher;

public final class ClipTouchHandler extends BaseGestureListener {

    public interface ClipGestureListener {

    }

    public LayerPreview playerModel;
    public GestureDispatcher gestureDetector;
    public Context context;
    public boolean playing;
    public boolean scrubbing;
    public Bitmap frameBitmap;
    public int viewScale;
    public TextPaint textPaint = new TextPaint();
    public ClipGestureListener listener;
    public Rect srcRect = new Rect();
    public RectF dstRectF = new RectF();

    public ClipTouchHandler(@NonNull Context context, @NonNull ClipGestureListener listener) {
        this.context = context;
        this.listener = listener;
        gestureDetector = new GestureDispatcher(context, this);
        // This handler receives both the raw touch callbacks and the drag and scale callbacks from
        // the dispatcher.
        gestureDetector.touchCallback = this;
        gestureDetector.gestureDetector.transformListener = this;
        textPaint.setAntiAlias(true);
    }

    @Override
    public boolean onTouchUp(@NonNull MotionEvent event) {
        // Ending a touch clears scrubbing, so the next draw shows the frame fully opaque.
        scrubbing = false;
        ((ClipPlayerContainer) listener).invalidatePanel();
        return true;
    }

    @Override
    public boolean onTapEvent(MotionEvent e, boolean doubleTap, boolean longPress) {
        // Long presses are ignored; any other tap pauses a player that is ready and starts it
        // otherwise.
        if (!longPress) {
            if (((ClipPlayerContainer) listener).player.isReady()) {
                ((ClipPlayerContainer) listener).player.pause();
            } else {
                ((ClipPlayerContainer) listener).player.start();
            }
        }
        return true;
    }

    @Override
    public void onTranslate(float offsetX, float offsetY) {
        // This is the inverse of the draw scale: a 720-wide model in a 1080 px view gives 0.667,
        // so a 30 px drag moves the layer 20 units.
        float scaleRatio = 1.0f * playerModel.width / viewScale;
        scrubbing = true;
        ((ClipPlayerContainer) listener).player.translate(offsetX * scaleRatio, offsetY * scaleRatio);
        ((ClipPlayerContainer) listener).invalidatePanel();
    }

    @Override
    public void onScale(float scale, float sx, float sy, float multiScale) {
        ((ClipPlayerContainer) listener).player.transform(0.0f, scale, sx);
    }
}
