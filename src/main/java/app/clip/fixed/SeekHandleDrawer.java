package app.clip.fixed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import app.ui.effect.ViewUtils2;

import selnelio.medialib.R;

/**
 * Holds the handle layout values and paints for the seek bar. padding is the clip length and caps
 * how far progress may go.
 */
@Deprecated
public final class SeekHandleDrawer {
    public float defaultWidth = 150;
    public float defaultHeight = 150;
    public float rotation;
    public float scaleFactor;

    public int state = 0;
    public boolean visible;
    public float alpha;
    public float strokeWidth;
    public float minValue;
    public float currentValue;
    public float maxValue;
    /** 裁剪的片段长度 */
    public float padding;

    public float startOffset;
    public float endOffset;

    public RectF bounds;
    public Rect srcRect;
    public Rect dstRect;
    public RectF dstRectF;
    public RectF srcRectF;
    public final boolean[] flags = new boolean[3];
    /** 当前态 */
    public int mode = 1;

    public interface HandleListener {
    }

    /* ---- the selection frame as the fixed ClipSeekBar draws and drags it (px) ---- */
    /** Where the strip starts, how long it is, and the gap between its start and the frame. */
    public float originX;
    public float contentLength;
    public float leftInset;
    /** The frame's start from the strip's start, and its length (the clip length). */
    public float selectionStart;
    public float selectionLength;
    public float minSelectionLength;
    public float maxSelectionLength;
    public float viewHeight;
    public float downX;
    public float lastX;
    public float progress;
    /** Which part the finger holds (0 none) and the drag stage (1, 2, 4, 8). */
    public int touchMode;
    public int touchState;
    public boolean outOfBounds;
    /** disabledParts[0] hides and locks the left handle, [1] the frame body, [2] the right handle. */
    public final boolean[] disabledParts = new boolean[3];
    public RectF frameRect;
    public Paint framePaint;
    public float handleWidth;
    public Bitmap handleBitmap;
    public RectF leftHandleRect;
    public RectF rightHandleRect;
    public Rect leftHandleSrc;
    public Rect rightHandleSrc;
    public Paint leftHandlePaint;
    public Paint rightHandlePaint;

    public Paint fillPaint;
    public Paint strokePaint;
    public Paint paint;

    /** 游标的 bitmap */
    public float handWidth;
    public Bitmap handBitmap;

    public HandleListener listener;
    public Context context;

    public SeekHandleDrawer(@NonNull Context context, HandleListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        // handWidth and the shared source rect take their size from this bitmap.
        this.handBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.media_clip_seek_bar_hand);
        handWidth = handBitmap.getWidth();
        strokeWidth = ViewUtils2.dpToPx(this.context, 2);

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        bounds = new RectF();
        // Fill and stroke share one Paint, so changing either one changes both.
        fillPaint = strokePaint = new Paint();
        fillPaint.setAntiAlias(true);
        // 源与目标区域共用同一个 Rect
        dstRect = srcRect = new Rect(0, 0, (int)handWidth, handBitmap.getHeight());
        dstRectF = new RectF(dstRect);
        srcRectF = new RectF(srcRect);
        handleWidth = handWidth;
        handleBitmap = handBitmap;
        leftInset = strokeWidth;
        frameRect = bounds;
        framePaint = paint;
        leftHandlePaint = rightHandlePaint = fillPaint;
        leftHandleSrc = rightHandleSrc = srcRect;
        leftHandleRect = new RectF(0, 0, handWidth, handBitmap.getHeight());
        rightHandleRect = new RectF(0, 0, handWidth, handBitmap.getHeight());
    }

    /**
     * setLayout under the fixed ClipSeekBar's names: strip origin and length, (-1), frame length
     * (taken once), shortest and longest frame; -1 leaves a value as it is.
     */
    public void updateLayout(float originX, float contentLength, float currentValue, float selectionLength,
                             int minSelectionLength, float maxSelectionLength) {
        setLayout(originX, contentLength, currentValue, selectionLength, minSelectionLength, maxSelectionLength);
        if (-1 != originX) this.originX = originX;
        if (-1 != contentLength) this.contentLength = contentLength;
        if (-1 != selectionLength && this.selectionLength == 0) this.selectionLength = selectionLength;
        if (-1 != minSelectionLength) this.minSelectionLength = minSelectionLength;
        if (-1 != maxSelectionLength) this.maxSelectionLength = maxSelectionLength;
    }

    /** A frame start kept inside the strip: [0, contentLength - selectionLength]. */
    public final float clampStart(float value) {
        if (value < 0) return 0;
        return Math.min(value, Math.max(0, contentLength - selectionLength));
    }

    public void setLayout(float minValue, float maxValue, float currentValue, float padding
            , int width, float height) {
        if (-1 != minValue) this.minValue = (minValue);
        if (-1 != maxValue) this.maxValue = (maxValue);
        if (-1 != currentValue) this.currentValue = (currentValue);
        // -1 means leave unchanged. padding is taken only once, while it is still 0.
        if (-1 != padding && this.padding == 0) this.padding = (padding);
        if (-1 != width) this.defaultWidth = (width);
        if (-1 != height) this.defaultHeight = (height);
    }

    /**
     * Keeps value within [0, maxValue - padding] so the clip window fits. For example, with max
     * 100 and padding 30, 80 becomes 70 and -5 becomes 0.
     */
    public final float clampProgress(float value) {
        if (value < 0 || value > maxValue - padding) {
            return value < 0 ? 0 : (maxValue - padding);
        }
        return value;
    }
}
