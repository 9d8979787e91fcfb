/*
 * Turns touch gestures on the clip preview into transforms of the panel's player, and holds the
 * bitmap, paint and sizes that the panel draws with. The constructor builds a GestureDispatcher
 * and registers this object as both its touch callback and its detector listener. That is how
 * translate, scale, touch-up and tap events arrive here. Every gesture handler casts host to
 * ClipPanel, so the host passed in must be a ClipPanel.
 */
package app.tpl.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import app.forward.BitmapUtils;
import app.gesture.BaseGestureListener;
import app.gesture.GestureDispatcher;
import app.tpl.param.LayerItem;

import com.prilanor.android.data.Size2D;

public final class ClipOverlay extends BaseGestureListener {

    public int viewWidth;
    public int viewHeight;
    /**
     * contentSize and viewSize feed the fit computation in ClipPanel.draw; viewSize is filled in
     * by ClipPanel.measure.
     */
    public Size2D contentSize;
    public Size2D viewSize;

    public GestureDispatcher gestureHelper;
    public Bitmap bitmap;
    public TextPaint textPaint;

    public LayerItem layerItem;

    public Rect bitmapBounds;
    public RectF drawRect;
    public OverlayHost host;

    public ClipOverlay(@NonNull Context context, @NonNull OverlayHost host) {
        super();
        this.textPaint = BitmapUtils.defaultTextPaint();
        this.bitmapBounds = new Rect();
        this.drawRect = new RectF();
        this.contentSize = new Size2D(0, 0);
        this.viewSize = new Size2D(0, 0);
        this.host = host;

        this.gestureHelper = new GestureDispatcher(context, this);
        this.gestureHelper.touchCallback = (this);
        this.gestureHelper.gestureDetector.listener = (this);
        this.textPaint.setAntiAlias(true);
    }

    /**
     * Moves the player's content by the drag delta and requests a redraw right away, so the
     * preview follows the finger.
     */
    @Override
    public void onTranslate(float x, float y) {
        ((ClipPanel) host).clipPlayer.translate(x, y);
        ((ClipPanel) host).refreshPanel();
    }

    @Override
    public boolean onTouchUp(@NonNull MotionEvent motionEvent) {
        ((ClipPanel) host).refreshPanel();
        return true;
    }

    /**
     * Only scaleFactor and pivotX reach the player. No redraw is requested here, so the preview
     * updates on a later refreshPanel, such as the one on touch up.
     */
    @Override
    public void onScale(float scaleFactor, float pivotX, float pivotY, float pivotZ) {
        ((ClipPanel) host).clipPlayer.transform(0, scaleFactor, pivotX);
    }

    /**
     * Taps are consumed with no action.
     */
    @Override
    public boolean onTapEvent(MotionEvent e, boolean isCompleted, boolean fromDoubleTap) {
        return true;
    }

    public interface OverlayHost {
    }
}
