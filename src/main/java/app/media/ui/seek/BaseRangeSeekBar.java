/*
 * Holds the geometry and state of a horizontal range selector drawn on a canvas. The track is
 * trackLength long and starts at originX plus paddingStart. The selection is leftOffset from the
 * track start and selectionWidth wide, kept between minWidth and maxWidth. Layout arrives through
 * updateLayout and programmatic changes through setSelection, while clampSelection and
 * clampLeftOffset hold the limits. hitTestHandle maps a touch x to a drag mode that subclass
 * onTouch code uses. Subclasses supply the handle size, resizing and drawing, and they report
 * changes through OnSeekListener.
 */
package app.media.ui.seek;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

/**
 * @description 通用时间线选区基类
 */
public abstract class BaseRangeSeekBar<DATA> {

    /**
     * 控件子view总宽
     */
    public float viewWidth;
    /**
     * 控件子view总高
     */
    public float viewHeight;
    /**
     * 底边轨道总宽
     */
    public float trackLength;
    /**
     * 左、右手柄宽度
     */
    public float handleWidth;
    /**
     * 左、右手柄高度
     */
    public float handleHeight;
    /**
     * 轨道起点
     */
    public float originX;
    /**
     * 因手势拖动修改——导致选区的宽度发生变化，永远<=轨道总长
     */
    public float selectionWidth = 200;
    /**
     * 选区的最小宽度
     */
    public float minWidth = 150;
    /**
     * 选区的最大宽度
     */
    public float maxWidth = 150;
    /**
     * 左右内边距
     */
    public float paddingStart;
    /**
     * 手势拖动的偏移量
     */
    public float leftOffset;
    /**
     * 选中选选区占总长度的比重
     */
    public float ratio;

    /**
     * Both start as copies of the handle-sized rect built in the constructor.
     */
    public RectF drawRect;
    public RectF dragRect;

    /**
     * app全局的context引用
     */
    public Context appContext;
    /**
     * 轨道画笔
     */
    public Paint trackPaint;
    /**
     * 高亮画笔
     */
    public Paint highlightPaint;
    public RectF bounds;
    public Rect defaultRect;
    public Rect currentRect;
    public Paint handlePaint;

    public float downX;
    public float lastX;
    /**
     * 是否响应手势
     */
    public boolean needsLayout;

    /**
     * 当前的移动方式：0 无，1 整体移动选区，2 左手柄，4 右手柄
     */
    public int dragMode = 0;
    /**
     * 准备移动的操作
     */
    public int pendingMode = 2;
    /**
     * 拖动过程的事件状态
     */
    public int eventType = 1;

    /**
     * 触摸点是否越过边界
     */
    public boolean edgeHit;

    /**
     * 时间获取触摸动作后通知外部
     */
    public OnSeekListener listener;

    /**
     * 左手柄、选区、右手柄，为 true 时不响应触摸
     */
    public final boolean[] handleEnabled = new boolean[3];

    /**
     * 构造SeekBar
     */
    public BaseRangeSeekBar(@NonNull Context context, @NonNull String uniqueKey, @NonNull OnSeekListener listener) {
        this.appContext = context.getApplicationContext();
        this.listener = listener;
        //---------------时间轨道的图片设置-------------------
        loadHandleBitmap();
        //---------------轨道画笔设置-------------------
        trackPaint = new Paint();
        trackPaint.setColor(0xff89e3fd);
        trackPaint.setAntiAlias(true);
        // setColor also sets alpha to the color's 0xff, so setAlpha must come after it to leave
        // the track half transparent.
        trackPaint.setAlpha(127);
        bounds = new RectF();
        //-----------------左右高亮背景-------------------
        highlightPaint = new Paint();
        // handlePaint and highlightPaint are one Paint object, so the blue color and anti-aliasing
        // apply to both.
        handlePaint = highlightPaint;
        handlePaint.setColor(Color.BLUE);
        handlePaint.setAntiAlias(true);

        //-----------------左右手柄图片-------------------
        currentRect = defaultRect = new Rect(0, 0, (int) handleWidth, (int) handleHeight);
        // The size comes from handleWidth and handleHeight, which the earlier loadHandleBitmap
        // call must set. That override runs before the subclass's own field initializers.
        // defaultRect and currentRect are the same Rect.
        drawRect = new RectF(currentRect);
        dragRect = new RectF(currentRect);
    }

    /**
     * 设置长度
     *
     * @warning 采用-1代表不修改
     */
    public void updateLayout(float trackStart, float trackLength, float padding, float currentLength, float minLength, float maxLength) {
        // -1 means leave unchanged for every argument, so -1 itself can never be stored.
        if (-1 != trackStart) {
            originX = trackStart;
        }
        if (-1 != trackLength) {
            this.trackLength = trackLength;
        }
        if (-1 != padding) {
            paddingStart = padding;
        }
        if (-1 != currentLength) {
            // Clamped against this.trackLength, which may have just been replaced above, so the
            // order of these steps matters.
            this.selectionWidth = Math.min(currentLength, this.trackLength);
        }
        if (-1 != maxLength) {
            this.maxWidth = Math.min(maxLength, this.trackLength);
        }
        if (-1 != minLength) {
            // minWidth is capped by the maxWidth that is now in effect. For example, with track
            // 600, max 800 and min 700, maxWidth becomes 600 and minWidth becomes 600.
            this.minWidth = Math.min(minLength, maxWidth);
        }
    }

    /**
     * 计算设定选取的指示框的实际长度
     */
    public final float clampSelection(float width) {
        // Widths below minWidth are raised to it before the upper cap is applied.
        if (width < minWidth) {
            width = minWidth;
        }
        if (leftOffset + width > maxWidth) {
            width = maxWidth - leftOffset;
        }

        return width;
    }

    public void setHandleEnabled(boolean left, boolean body, boolean right) {
        // A true slot stops hitTestHandle from returning that slot's mode: 2 for left, 1 for body
        // and 4 for right.
        handleEnabled[0] = left;
        handleEnabled[1] = body;
        handleEnabled[2] = right;
    }

    /**
     * 校正从左侧的偏移量，限制在 [0, 轨道总长 - 选区宽度]
     */
    public final float clampLeftOffset(float offset) {

        if (offset < 0) {
            offset = 0;
        } else if (offset > trackLength - selectionWidth) {
            offset = trackLength - selectionWidth;
        }

        return offset;
    }

    /**
     * 判断触摸点命中的拖动模式
     */
    public int hitTestHandle(@NonNull MotionEvent event) {
        // Starting from dragMode means a touch that hits nothing returns the current mode, which
        // is 0 when idle.
        int mode = dragMode;

        float touchX = event.getX();
        // 重要公式;touchX-左侧移动后新的起始坐标点
        float leftX = paddingStart + originX + leftOffset;

        // 命中左手柄，并且可控
        if (!handleEnabled[0] && Math.abs(leftX - touchX)
                < handleWidth / 2 + 40 /* 增大手柄触摸热区 */) {
            // For example, with paddingStart 10, originX 20 and leftOffset 30, leftX is 60. A
            // handleWidth of 40 gives a reach of 60 either side, so a touch at 100 selects the
            // left handle.
            mode = 2;
        }
        // 命中右手柄，并且可控
        else if (!handleEnabled[2] && Math.abs(leftX + selectionWidth + handleWidth - touchX)
                < handleWidth / 2 + 40 /* 增大手柄触摸热区 */) {
            // The right handle is centred at leftX plus selectionWidth plus one handle width, and
            // is only tested when the left handle missed.
            mode = 4;
        }
        // 坐标点在选框中
        else if (!handleEnabled[1] && touchX > leftX && touchX < leftX + selectionWidth) {
            // The touch must be strictly inside the selection, and the handle zones are checked
            // first, so touches near the edges go to the handles.
            mode = 1;
        }

        return mode;
    }

    public void setSelection(float x, float width, boolean needsLayout, boolean notify) {
        if (-1 != x) {
            // The offset is clamped against the current selectionWidth, before any new width below
            // is applied.
            leftOffset = clampLeftOffset(x);
        }
        if (-1 != width) {
            // The width clamp sees the leftOffset just set.
            selectionWidth = clampSelection(width);
        }
        this.needsLayout = needsLayout;
        if (needsLayout && notify) {
            // Only fires when both flags are true, with eventType 16 and mode 1. The ratio is
            // float division, so a trackLength of 0 yields infinity or NaN rather than an
            // exception.
            normalizeBounds();
            listener.onSeekChanged(16, 1, leftOffset, selectionWidth, leftOffset / trackLength);
        }
    }

    /**
     * The width is settled first, so the offset is clamped against the final width.
     */
    public final void normalizeBounds() {
        // 最小选择宽度
        selectionWidth = clampSelection(selectionWidth);
        // 处理左偏移量
        leftOffset = clampLeftOffset(leftOffset);
    }

    public abstract boolean onTouch(@NonNull MotionEvent event);

    public abstract void loadHandleBitmap();

    public abstract void onSizeChanged(int w, int h, int oldW, int oldH);

    public abstract void draw(@NonNull Canvas canvas);

    public interface OnSeekListener {

        void onSeekChanged(int eventType, int mode, float bias, float length, float ratio);
    }
}
