/*
 * Holds the drawing and touch state of the thumbnail seek bar in public fields that
 * ThumbSeekBarController and the bar read and write directly. The constructor decodes the hand
 * bitmap from a resource, sizes the handle rectangles from it and builds the paints. Several
 * fields alias one object. clampOffset keeps a handle offset on the track.
 */
package app.media.thumb2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import selnelio.medialib.R;

import app.ui.effect.ViewUtils2;

public final class ThumbSeekHelper {

    public interface ThumbListener {
    }

    public float flingOffset;

    public float dragStart;

    public boolean dragging = false;
    public float downX;
    public float lastTouchX;
    public float touchOffset;

    public Context context;

    public float handWidth;

    public float stripeWidth;

    public float frameMinWidth = 150f;
    public float frameMaxWidth = 150f;

    /**
     * 选择块宽度
     */
    public float handleWidth;

    public Bitmap handBitmap;

    public int mode = 0;

    public float trackLength;

    /**
     * Read by the controller's getProgressRatio to compute progress.
     */
    public float currentOffset;

    public int frameStep = 1;

    public Paint linePaint, fillPaint, strokePaint;
    public RectF highlightRect;

    public float fractionScale;
    public Rect dstRect;
    public Rect srcRect;

    public RectF dstRectF;
    public RectF srcRectF;

    public Rect previewRect = new Rect();
    public RectF previewRectF = new RectF();

    public Bitmap thumbBitmap;
    /**
     * When true, getProgressRatio adds handleWidth to the offset.
     */
    public boolean clipEnabled = true;

    /**
     * Set by the controller's constructor while it holds this helper's lock.
     */
    public final boolean[] pendingFlags = new boolean[3];

    public ThumbListener listener;

    /** The bar's height, and the two handles as ThumbSeekBar draws them. */
    public float barHeight;
    public RectF leftHandleRect;
    public RectF rightHandleRect;
    public Rect leftHandleSrc;
    public Rect rightHandleSrc;
    public Paint leftHandlePaint;
    public Paint rightHandlePaint;

    public ThumbSeekHelper(@NonNull Context context, ThumbListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;

        handBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.media_clip_seek_bar_hand);
        // 滑块宽度
        handWidth = handBitmap.getWidth();

        stripeWidth = ViewUtils2.dpToPx(this.context, 3f);
        linePaint = new Paint();

        linePaint.setColor(Color.RED);
        linePaint.setAntiAlias(true);

        highlightRect = new RectF();
        // One Paint serves as both strokePaint and fillPaint, and later as both handle paints, so
        // the blue color and antialiasing apply under every name.
        strokePaint = fillPaint = new Paint();
        fillPaint.setColor(Color.BLUE);
        strokePaint.setAntiAlias(true);

        // both rects share one instance
        dstRect = srcRect = new Rect(0, 0, (int) handWidth, handBitmap.getHeight());
        // Built from the shared Rect's values, so these two RectF objects are separate from it and
        // from each other.
        dstRectF = new RectF(dstRect);
        srcRectF = new RectF(srcRect);
        // Both handle sources are the very Rect shared by dstRect and srcRect, so changing any one
        // of them changes all four.
        leftHandleSrc = rightHandleSrc = srcRect;
        leftHandlePaint = rightHandlePaint = fillPaint;
        // Each handle gets its own RectF, placed at the origin and sized to the hand bitmap.
        leftHandleRect = new RectF(0, 0, handWidth, handBitmap.getHeight());
        rightHandleRect = new RectF(0, 0, handWidth, handBitmap.getHeight());
    }

    /**
     * Keeps offset in 0 to trackLength minus handleWidth: with 600 and 100, -5 becomes 0, 550
     * becomes 500 and 300 stays.
     */
    public final float clampOffset(float offset) {
        if (offset < 0) { // 左侧越界
            offset = 0;
        } else if (offset > trackLength - handleWidth) { // 右侧越界
            offset = trackLength - handleWidth;
        }
        return offset;
    }
}
