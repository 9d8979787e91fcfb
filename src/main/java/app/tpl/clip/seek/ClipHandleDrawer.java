package app.tpl.clip.seek;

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

/**
 * Holds the hand bitmap, paints and handle geometry for the clip seek bar.
 */
public final class ClipHandleDrawer {

    public interface ClipHandleListener {

    }

    public boolean dragging;
    public float startOffset;
    public float maxValue;
    public int mode = 0;
    public int stepCount = 1;
    public final boolean[] enabledFlags = new boolean[3];
    public Paint paint;
    public float density;
    public Context context;
    public Bitmap handBitmap;
    public float moveDistance;
    public RectF dstRectF;
    public float scaleRatio;
    public Rect dstRect;
    public float minValue;
    public float lastOffset;
    public Rect srcRect;
    public float percentValue;
    public ClipHandleListener listener;
    public float handWidth;
    public float viewHeight = 150F;
    public float viewWidth = 150F;
    public RectF bounds;
    public float scrollOffset;
    public float handPadding;
    public Paint linePaint;
    public Paint bitmapPaint;
    public RectF srcRectF;

    public ClipHandleDrawer(@NonNull Context context, ClipHandleListener listener) {
        // Keeps the application context rather than the caller's.
        this.context = context.getApplicationContext();
        this.listener = listener;
        handBitmap = BitmapFactory.decodeResource(this.context.getResources(),
                R.drawable.media_clip_seek_bar_hand);

        handWidth = handBitmap.getWidth();
        handPadding = ViewUtils2.dpToPx(this.context, 2.0F);

        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setAntiAlias(true);

        bounds = new RectF();

        // paint and bitmapPaint are one object, so a change through either field affects both.
        paint = bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        // srcRect and dstRect are one Rect instance. Setting one also moves the other, while the
        // RectF copies below stay separate.
        srcRect = dstRect = new Rect(0, 0, (int) handWidth, handBitmap.getHeight());

        srcRectF = new RectF(srcRect);
        dstRectF = new RectF(dstRect);
    }

    /**
     * 设置整个进度条的宽高和时间距离的比率
     */
    public void updateBounds(float percentValue, float maxValue, float minValue, float startOffset,
                             int viewWidth, float viewHeight) {
        // 初始化水平像素比
        if (-1.0f != percentValue) {
            this.percentValue = percentValue;
        }

        if (-1.0f != maxValue) {
            this.maxValue = maxValue;
        }

        if (-1.0f != minValue) {
            this.minValue = minValue;
        }

        // startOffset is taken only while it is still 0, so the first non-zero value stays.
        if (-1.0f != startOffset && this.startOffset == 0) {
            this.startOffset = startOffset;
        }

        if (-1.0f != this.viewWidth) {
            this.viewWidth = viewWidth;
        }

        if (-1.0f != this.viewHeight) {
            this.viewHeight = viewHeight;
        }
    }

    /**
     * Clamps to [0, maxValue - startOffset]. With max 300 and start 100, 250 becomes 200 and -5
     * becomes 0. The lower bound is checked first, so negatives give 0 even when the upper bound
     * is below 0.
     */
    public final float clampPosition(float offset) {
        if (offset < 0) {
            offset = 0;
        } else if (offset > maxValue - startOffset) {
            offset = maxValue - startOffset;
        }

        return offset;
    }
}
