/*
 * Holds the geometry and paints for drawing the clip handles and frame of a seek bar, plus the
 * bounds and offset that the handles are limited by. The constructor decodes the handle bitmap
 * once and derives the handle width and source rectangles from it. setValues then updates the
 * numeric state, where -1 in an argument means keep the current value. clampSeekRange keeps a
 * requested offset inside the current bounds, and SeekCallback is how offset limits are reported
 * to the owner.
 */
package app.tpl.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import app.ui.effect.ViewUtils2;
import selnelio.medialib.R;

/**
 * 截取手柄的绘制参数
 */
public final class ClipHandleRenderer {

    public boolean dragging;

    public float viewHeight;
    public float offset;
    public float lowerBound;
    public float upperBound;
    public float seekValue;
    public float seekRange;
    public float velocity;
    public float startOffset;
    public float downX;

    public float handleSpacing = 150;
    public float handleHeight = 150;
    /**
     * ClipSeekListener sets all three flags to true when it creates the renderer.
     */
    public final boolean[] pressedStates = new boolean[3];

    public SeekCallback listener;

    public float handleWidth;
    public Context context;
    public Bitmap handleBitmap;
    public float strokeWidth;
    public Paint framePaint;
    public RectF rightHandleRect;
    public RectF frameRect;
    public Paint leftHandlePaint;
    public Rect rightHandleSrc;
    public Rect leftHandleSrc;
    public Paint rightHandlePaint;
    public RectF leftHandleRect;

    public int drawMode = 1;
    public int frameIndex = 0;

    public ClipHandleRenderer(@NonNull Context context, SeekCallback listener) {
        // The application context is kept rather than the passed one, so the renderer is not tied
        // to the caller's lifetime. It is also used for resources and dp conversion.
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.handleBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.media_clip_seek_bar_hand);
        // The handle width follows the bitmap's pixel width, so a different drawable changes the
        // handle geometry.
        this.handleWidth = this.handleBitmap.getWidth();
        this.strokeWidth = ViewUtils2.dpToPx(this.context, 2.0F);
        this.framePaint = new Paint();
        this.framePaint.setColor(0xFFFFFFFF);
        this.framePaint.setAntiAlias(true);

        this.frameRect = new RectF();
        // leftHandlePaint and rightHandlePaint are the same Paint, so setting one changes the other.
        this.leftHandlePaint = this.rightHandlePaint = new Paint();
        this.leftHandlePaint.setAntiAlias(true);
        // rightHandleSrc and leftHandleSrc are the same Rect. leftHandleRect and rightHandleRect are separate copies
        // of it.
        this.leftHandleSrc = this.rightHandleSrc = new Rect(0, 0, (int) this.handleWidth, this.handleBitmap.getHeight());
        this.leftHandleRect = new RectF(leftHandleSrc);
        this.rightHandleRect = new RectF(rightHandleSrc);
    }

    /**
     * 设置参数
     *
     * @param lowerBound  进度下界
     * @param upperBound  进度上界
     * @param seekValue   进度值
     * @param offset      偏移量
     * @param handleWidth 手柄宽度
     */
    public void setValues(float lowerBound, float upperBound,
                          float seekValue, float offset, int handleWidth, float handleHeight) {
        if (-1 != lowerBound) {
            this.lowerBound = lowerBound;
        }

        if (-1 != upperBound) {
            this.upperBound = upperBound;
        }

        if (-1 != seekValue) {
            this.seekValue = seekValue;
        }

        // offset is taken only while it is still 0, so once it holds a non-zero value later calls
        // cannot move it. For example, 30 is stored and a later 45 is ignored.
        if (-1 != offset && this.offset == 0) {
            this.offset = offset;
        }

        // The handleWidth argument is stored in handleSpacing; the handleWidth field keeps the
        // bitmap width.
        if (-1 != handleWidth) {
            this.handleSpacing = handleWidth;
        }

        if (-1 != handleHeight) {
            this.handleHeight = handleHeight;
        }
    }

    public final float clampSeekRange(float offset) {
        if (offset < 0.0f) {
            offset = 0.0f;
        } else {
            // The upper limit is upperBound minus the stored offset. For example, with upperBound
            // 500 and offset 120, an input of 450 clamps to 380 and -5 becomes 0. If the limit
            // itself is negative, any positive input returns that negative limit.
            if (offset > upperBound - this.offset)
                offset = upperBound - this.offset;
        }
        return offset;
    }

    public interface SeekCallback {
        void updateOffsetLimit(int drawMode, int frameIndex, float seekRange, float offset, float range);
    }
}
