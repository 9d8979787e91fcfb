package app.clip.seek;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.selvinor.module.editing.R;

import app.ui.effect.ViewUtils2;

/**
 * Holds handle geometry and bounds in seek bar units, and the paints used to draw the handle.
 */
@Deprecated
public final class SeekHandleHelper {
    public float leftBound;
    public float maxValue;
    public float rightBound;
    public float topBound;
    public float minGap;
    public float startOffset;
    public float endOffset;
    public boolean pressed;
    public float offsetX;
    public float offsetY;
    public float frameWidth = 150.0f;
    public float frameHeight = 150.0f;
    public int handleMode = 0;
    public int handleState = 1;
    /**
     * Three flags, all set true by ClipSeekBarController while holding this object's lock.
     */
    public final boolean[] flags = new boolean[3];
    public Context context;
    public HandleCallback callback;
    public Bitmap handleBitmap;
    public float handleWidth;
    public float padding;
    public Paint fillPaint;
    public RectF bounds;
    public Paint strokePaint;
    public Paint framePaint;
    public Rect srcRect;
    public Rect dstRect;
    public RectF dstRectF;
    public RectF srcRectF;

    /* ---- the selection box as the fixed-size ClipSeekBar draws and drags it (px) ---- */
    /** Where the track starts (the strip's origin) and how long it is. */
    public float origin;
    public float trackLength;
    /** Left edge of the box from the origin, and its width (the clip length in px). */
    public float offset;
    public float boxWidth;
    /** Narrowest (shortest clip) and widest box. */
    public float minWidth;
    public float maxWidth;
    public float downX;
    public float lastX;
    /** The box's edge (right while dragging the right handle, else left) over trackLength. */
    public float progress;
    public float strokeWidth;
    public float height;
    /** Which part the finger holds (1 box, 2 left handle, 4 right handle; 0 none) and the drag stage (2, 4, 8). */
    public int touchMode;
    public int state;
    public boolean outOfBounds;
    /** disabled[0] hides and locks the left handle, [1] the box, [2] the right handle. */
    public final boolean[] disabled = new boolean[3];
    public RectF boxRect;
    public RectF leftHandleRect;
    public RectF rightHandleRect;
    public Rect leftHandleSrc;
    public Rect rightHandleSrc;
    public Paint boxPaint;
    public Paint leftHandlePaint;
    public Paint rightHandlePaint;

    public interface HandleCallback {
        /** The box moved: stage (2 first move, 4 later moves, 8 release), part held, offset, width, progress. */
        void updateOffsetLimit(int state, int touchMode, float offset, float boxWidth, float progress);
    }

    /**
     * The handle width comes from the bitmap. strokePaint and framePaint are one object, and
     * dstRect is the same instance as srcRect, so changing one changes the other.
     */
    public SeekHandleHelper(@NonNull Context context, HandleCallback handleCallBack) {
        this.context = context.getApplicationContext();
        this.callback = handleCallBack;
        this.handleBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.media_clip_seek_bar_hand);
        this.handleWidth = this.handleBitmap.getWidth();
        this.padding = ViewUtils2.dpToPx(this.context, 2.0f);
        this.fillPaint = new Paint();
        this.fillPaint.setColor(-1);
        this.fillPaint.setAntiAlias(true);
        this.bounds = new RectF();
        Paint paint = new Paint();
        this.strokePaint = paint;
        this.framePaint = paint;
        paint.setAntiAlias(true);
        this.srcRect = new Rect(0, 0, (int) this.handleWidth, this.handleBitmap.getHeight());
        this.dstRect = this.srcRect;
        this.dstRectF = new RectF(this.dstRect);
        this.srcRectF = new RectF(this.srcRect);
        this.strokeWidth = this.padding;
        this.height = this.handleBitmap.getHeight();
        this.boxRect = this.bounds;
        this.boxPaint = this.strokePaint;
        this.boxPaint.setColor(-1);
        this.leftHandlePaint = this.fillPaint;
        this.rightHandlePaint = this.fillPaint;
        this.leftHandleSrc = this.srcRect;
        this.rightHandleSrc = this.srcRect;
        this.leftHandleRect = new RectF(0, 0, this.handleWidth, this.height);
        this.rightHandleRect = new RectF(0, 0, this.handleWidth, this.height);
    }

    /** An offset kept inside the track: [0, trackLength - boxWidth]. */
    public final float clampOffset(float value) {
        if (0.0f > value) {
            return 0.0f;
        }
        return Math.min(value, Math.max(0.0f, this.trackLength - this.boxWidth));
    }

    // -1 leaves the corresponding value unchanged
    public void setMetrics(final float left, final float maxValue, final float right, final float minGap, final int width, final float height) {
        if (-1.0f != left) {
            this.leftBound = left;
            this.origin = left;
        }
        if (-1.0f != maxValue) {
            this.maxValue = maxValue;
            this.trackLength = maxValue;
        }
        if (-1.0f != right) {
            this.rightBound = right;
        }
        if (-1.0f != minGap && this.minGap == 0.0f) {
            this.minGap = minGap;
            this.boxWidth = minGap;
        }
        if (-1.0f != width) {
            this.frameWidth = width;
            this.minWidth = width;
        }
        if (-1.0f != height) {
            this.frameHeight = height;
            this.maxWidth = height;
        }
    }

    /**
     * Clamps to [0, maxValue - minGap]. For example, with maxValue 1000 and minGap 100: -5 gives 0
     * and 950 gives 900. If minGap exceeds maxValue, the upper bound is negative.
     */
    public final float clampToRange(float value) {
        if (0.0f > value) {
            return 0.0f;
        }
        return value > this.maxValue - this.minGap ? this.maxValue - this.minGap : value;
    }

}
