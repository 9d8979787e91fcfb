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

    public interface OnHandleListener {
        void onHandleChanged(int state, int target, float offset, float width, float progress);
    }

    public boolean outOfRange;
    public float selectWidth;
    public float contentLength;
    public int touchTarget = 0;
    public int touchState = 1;
    public final boolean[] locked = new boolean[3];
    public Paint leftHandlePaint;
    public float height;
    public Context context;
    public Bitmap handleBitmap;
    public float downX;
    public RectF rightHandleRect;
    public float progress;
    public Rect rightHandleSrc;
    public float selectOffset;
    public float lastX;
    public Rect leftHandleSrc;
    public float origin;
    public OnHandleListener listener;
    public float handleWidth;
    public float maxWidth = 150F;
    public float minWidth = 150F;
    public RectF frameRect;
    public float startPadding;
    public float strokeWidth;
    public Paint framePaint;
    public Paint rightHandlePaint;
    public RectF leftHandleRect;

    public ClipHandleDrawer(@NonNull Context context, OnHandleListener listener) {
        // Keeps the application context rather than the caller's.
        this.context = context.getApplicationContext();
        this.listener = listener;
        handleBitmap = BitmapFactory.decodeResource(this.context.getResources(),
                R.drawable.media_clip_seek_bar_hand);

        handleWidth = handleBitmap.getWidth();
        strokeWidth = ViewUtils2.dpToPx(this.context, 2.0F);

        framePaint = new Paint();
        framePaint.setColor(Color.WHITE);
        framePaint.setAntiAlias(true);

        frameRect = new RectF();

        // leftHandlePaint and rightHandlePaint are one object, so a change through either field affects both.
        leftHandlePaint = rightHandlePaint = new Paint();
        rightHandlePaint.setAntiAlias(true);

        // leftHandleSrc and rightHandleSrc are one Rect instance. Setting one also moves the other, while the
        // RectF copies below stay separate.
        leftHandleSrc = rightHandleSrc = new Rect(0, 0, (int) handleWidth, handleBitmap.getHeight());

        leftHandleRect = new RectF(leftHandleSrc);
        rightHandleRect = new RectF(rightHandleSrc);
    }

    /**
     * 设置整个进度条的宽高和时间距离的比率
     */
    public void updateBounds(float origin, float contentLength, float selectOffset, float selectWidth,
                             int minWidth, float maxWidth) {
        // 初始化水平像素比
        if (-1.0f != origin) {
            this.origin = origin;
        }

        if (-1.0f != contentLength) {
            this.contentLength = contentLength;
        }

        if (-1.0f != selectOffset) {
            this.selectOffset = selectOffset;
        }

        // selectWidth is taken only while it is still 0, so the first non-zero value stays.
        if (-1.0f != selectWidth && this.selectWidth == 0) {
            this.selectWidth = selectWidth;
        }

        if (-1.0f != minWidth) {
            this.minWidth = minWidth;
        }

        if (-1.0f != maxWidth) {
            this.maxWidth = maxWidth;
        }
    }

    /**
     * Clamps to [0, contentLength - selectWidth]. With max 300 and start 100, 250 becomes 200 and -5
     * becomes 0. The lower bound is checked first, so negatives give 0 even when the upper bound
     * is below 0.
     */
    public final float clampPosition(float offset) {
        if (offset < 0) {
            offset = 0;
        } else if (offset > contentLength - selectWidth) {
            offset = contentLength - selectWidth;
        }

        return offset;
    }
}
