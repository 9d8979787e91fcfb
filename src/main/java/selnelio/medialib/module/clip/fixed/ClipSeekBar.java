/*
 * A trim bar whose selection frame moves over a scrollable thumbnail strip, with handles drawn
 * from SeekHandleDrawer state. When the measured size changes (height 1 to 499) and rangeSelector
 * is set, onMeasure rebuilds the clip path, fits thumbnails so the padded width spans
 * totalDuration, sets scroll length and offset limit, and lays out the selector. On first valid
 * config it seeds thumbs with a null entry, starts thumbLoader and posts a SeekBarInitTask after
 * 300. onDraw recomputes length and selector layout every frame before drawing. onTouchEvent moves
 * the frame (mode 1) or a handle (2 left, 4 right), reporting each phase to the listener as a
 * ClipThumbController; other touches scroll the base view.
 */
package selnelio.medialib.module.clip.fixed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.prilanor.android.mediakits.thumb.ThumbConfig;
import com.prilanor.android.progressive.seek.SeekBarView;

import app.media.thumb.BitmapListener;
import app.media.thumb.ThumbReader;
import app.ui.effect.ViewUtils2;

import app.media.forward.PlaceholderBitmapCache;

import app.text.layout.TextRenderer;

import app.clip.fixed.ClipThumbController;
import app.clip.fixed.SeekBarInitTask;
import app.clip.fixed.SeekHandleDrawer;

import java.util.Vector;

public final class ClipSeekBar extends SeekBarView implements BitmapListener {

    public SeekHandleDrawer rangeSelector;
    public int totalDuration;
    public int selectedDuration;

    public  ThumbReader thumbLoader;
    public  ThumbConfig thumbConfig;

    public Paint bitmapPaint = TextRenderer.createTextPaint();

    public Rect srcRect = new Rect();
    public Rect dstRect = new Rect();
    public Vector<Bitmap> thumbs = new Vector<>();

    public final Path clipPath = new Path();
    public RectF contentRect = new RectF();
    /**
     * The 16 dp padding serves as the scroll origin offset and is subtracted on both sides
     * wherever the usable width is computed.
     */
    public int horizontalPadding;

    @Override
    public void onBitmap(@NonNull Bitmap bitmap) {
        // Index 0 holds the null seed from onMeasure, so the first delivered bitmap is stored at
        // index 1 and drawn in slot 0.
        thumbs.add(bitmap);
        invalidate();
    }

    public ClipSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScrollMode(true);
        setFlingScroll(false);
        horizontalPadding = ViewUtils2.dpToPx(context, 16);
        setOriginOffset(horizontalPadding);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode()) return;

        int frameWidth = thumbConfig.getWidth();
        float totalWidth = thumbConfig.getCount() * frameWidth;
        float expectFrameWidth = thumbConfig.getWidth();
        float timeFactor = thumbConfig.getTimeFactor();
        // Normally the strip is count * frameWidth. When totalDuration exceeds the video duration,
        // the strip spans the selected duration instead and frames shrink: 10 frames, selection
        // 15000 and factor 30 give 500 px and 50 px per frame.
        if (totalDuration > thumbConfig.getMetaData().duration) {
            totalWidth = selectedDuration / thumbConfig.getTimeFactor();
            expectFrameWidth = totalWidth / thumbConfig.getCount();
        }
        setLength(Math.round(totalWidth));
        // 用于剪辑范围框的边界处理
        float fixedSelectDuration = selectedDuration / timeFactor;
        // If the content fills the padded viewport, the selection loses both paddings: 1080 wide
        // with 48 px padding gives 984, so content of 1000 shortens the selection by 96 px.
        float duration = getContentLength() >= (getMeasuredWidth() - horizontalPadding * 2)
                ? fixedSelectDuration - horizontalPadding * 2 : fixedSelectDuration;
        // Durations are handed over in pixels by dividing by timeFactor; 3000 at 30 per pixel
        // becomes 100.
        rangeSelector.updateLayout(getOrigin(), getContentLength(), -1,
                duration,
                (int) (3000f / timeFactor), selectedDuration / timeFactor);
        // The rounded view rectangle clips everything drawn after this, including the frame and
        // handles.
        canvas.clipPath(clipPath);

        for (int i = 0; i < thumbConfig.getCount(); ++i) {
            // Offset by one to skip the null seed; slots without a frame yet show the placeholder.
            Bitmap bitmap = i + 1 < thumbs.size() ? thumbs.get(i + 1) : PlaceholderBitmapCache.getBitmap(getContext(), "null-placeholder");
            srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            dstRect.set(0, 0, (int) expectFrameWidth, thumbConfig.getHeight());
            // Coordinates are truncated to int, so fractional frame widths can leave one-pixel
            // seams.
            dstRect.offsetTo((int) ((i * expectFrameWidth) + getOffset() + getOrigin()), 0);
            canvas.drawBitmap(bitmap, srcRect, dstRect, bitmapPaint);
        }

        // 绘制剪辑范围框及两侧拖动手柄
        SeekHandleDrawer selector = rangeSelector;
        float frameLeft = selector.originX + selector.leftInset + selector.selectionStart;
        selector.frameRect.set(frameLeft, 0, selector.selectionLength + frameLeft, selector.viewHeight);
        float halfStroke = selector.strokeWidth / 2f;
        // Insetting by half the stroke keeps the whole stroke inside the frame rectangle; a 4 px
        // stroke insets by 2.
        selector.frameRect.inset(halfStroke, halfStroke);
        selector.framePaint.setStyle(Paint.Style.STROKE);
        selector.framePaint.setStrokeWidth(selector.strokeWidth);
        canvas.drawRoundRect(selector.frameRect, selector.strokeWidth, selector.strokeWidth, selector.framePaint);
        // disabledParts[0] and [2] hide the left and right handles; [1] is the middle, checked
        // when choosing a drag mode.
        if (!selector.disabledParts[0]) {
            selector.leftHandleRect.offsetTo(selector.frameRect.left, 0);
            selector.leftHandleRect.bottom = selector.frameRect.height();
            canvas.drawBitmap(selector.handleBitmap, selector.leftHandleSrc, selector.leftHandleRect, selector.leftHandlePaint);
        }
        if (!selector.disabledParts[2]) {
            // The right handle is placed inside the frame, its right edge on the frame's right
            // edge.
            selector.rightHandleRect.offsetTo(selector.frameRect.right - selector.handleWidth, 0);
            selector.rightHandleRect.bottom = selector.frameRect.height();
            canvas.drawBitmap(selector.handleBitmap, selector.rightHandleSrc, selector.rightHandleRect, selector.rightHandlePaint);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (isInEditMode()) return;

        // Comparing with the last laid-out rectangle skips the rebuild when the size is unchanged.
        if (!contentRect.equals(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()))
                && getMeasuredHeight() < 500 && getMeasuredHeight() > 0) {

            if (rangeSelector != null) {
                // contentRect is set only once rangeSelector exists, so a measure before
                // assignment leaves it unchanged and a later measure retries.
                contentRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
                rangeSelector.viewHeight = getMeasuredHeight();
                // 截取指定宽度高度的缩略图窗口
                clipPath.reset();
                int radius = ViewUtils2.dpToPx(getContext(), 2);
                clipPath.addRoundRect(contentRect, radius, radius, Path.Direction.CW);
                clipPath.close();

                float innerWidth = getMeasuredHeight() * thumbConfig.getMetaData().ratio;
                // Thumbnails fill the padded width across totalDuration: height 100 and ratio
                // 0.5625 give 56.25 px; 984 / 56.25 ≈ 17.5 frames, so 60000 gives ≈ 3430 per
                // frame.
                float duration = totalDuration / ((getMeasuredWidth() - horizontalPadding * 2) / innerWidth);
                thumbConfig.update(duration, innerWidth, getMeasuredHeight(), 0);
                // The loader must get the config updated just above so its frame count and size
                // match what onDraw tiles.
                thumbLoader.thumbConfig = thumbConfig;
                float timeFactor = thumbConfig.getTimeFactor();
                setLength(Math.round(selectedDuration / timeFactor));
                setOffsetLimit(getMeasuredWidth() - horizontalPadding * 2);
                float fixedSelectDuration = selectedDuration / timeFactor;
                rangeSelector.updateLayout(getOrigin(), getContentLength(), -1,
                        fixedSelectDuration,
                        Math.round(3000f / timeFactor), selectedDuration / timeFactor);

                if (thumbConfig.valid() && thumbs.isEmpty()) {
                    thumbs.ensureCapacity(thumbConfig.getCount() + 1);
                    // The null seed keeps thumbs non-empty, so this loading block runs once;
                    // drawing skips it by reading index i + 1.
                    thumbs.add(null);
                    thumbLoader.start(this);
                    postDelayed(new SeekBarInitTask(this), 300);
                    invalidate();
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (isInEditMode()) return true;

        if (rangeSelector != null) {
            if (!isScrolling()) {
                SeekHandleDrawer selector = rangeSelector;
                float downX = selector.downX;
                // downX of 0 means no gesture has started, so any stale reference point is
                // dropped.
                if (0 == downX) {
                    selector.lastX = 0;
                }
                // After an out-of-bounds event lastX was zeroed, so the next event takes the
                // current x as the new reference.
                if (0 == selector.lastX && 0 != downX) {
                    selector.lastX = event.getX();
                }
                if (selector.touchMode != 0) {
                    float x = event.getX();
                    float left = selector.originX + selector.leftInset;
                    float right = selector.contentLength + left;
                    float start = selector.selectionStart;
                    float frameLeft = left + start;
                    // minRight is the smallest right-handle x that keeps the minimum length;
                    // maxLeft is the largest left-handle x that does.
                    float minRight = frameLeft + selector.minSelectionLength;
                    float length = selector.selectionLength;
                    float maxLeft = length - selector.minSelectionLength + frameLeft;
                    // 手指越界时固定参考点
                    switch (selector.touchMode) {
                        case 1:
                            // When the finger leaves the content, the reference is pinned: a
                            // centred whole-frame position for mode 1, the left edge or maxLeft
                            // for mode 2, minRight or the right edge for mode 4. outOfBounds
                            // records this so lastX is zeroed at the end.
                            selector.lastX = x < left ? length / 2f + left : x > right ? right - length / 2f : selector.lastX;
                            selector.outOfBounds = x < left || x > right;
                            break;
                        case 2:
                            selector.lastX = x < left ? left : x > maxLeft ? maxLeft : selector.lastX;
                            selector.outOfBounds = x < left || x > maxLeft;
                            break;
                        case 4:
                            selector.lastX = x < minRight ? minRight : x > right ? right : selector.lastX;
                            selector.outOfBounds = x < minRight || x > right;
                            break;
                    }
                    // Delta is measured from the previous event's x (or the pinned point), not
                    // from the down position.
                    float delta = event.getX() - selector.lastX;
                    switch (selector.touchMode) {
                        case 1:
                            // 整体平移
                            selector.selectionStart = selector.clampStart(selector.selectionStart += delta);
                            break;
                        case 2: {
                            // 拖动左手柄
                            float oldStart = selector.selectionStart;
                            float newStart = oldStart + delta;
                            // Dragging past 0 pins the start at 0 and keeps the right edge: start
                            // 20, length 200, delta -50 gives start 0, length 220.
                            if (newStart < 0) {
                                selector.selectionLength += oldStart;
                                selector.selectionStart = 0;
                            } else {
                                float oldLength = selector.selectionLength;
                                float newLength = oldLength - delta;
                                // Limits keep the right edge fixed: start 100, length 150, min
                                // 100, delta 80 gives length 70, so the result is start 150,
                                // length 100, with the right edge still at 250.
                                if (newLength < selector.minSelectionLength) {
                                    selector.selectionStart = oldLength - selector.minSelectionLength + oldStart;
                                    selector.selectionLength = selector.minSelectionLength;
                                } else if (newLength > selector.maxSelectionLength) {
                                    selector.selectionStart = oldLength - selector.maxSelectionLength + oldStart;
                                    selector.selectionLength = selector.maxSelectionLength;
                                } else {
                                    selector.selectionStart = newStart;
                                    selector.selectionLength = newLength;
                                }
                            }
                            break;
                        }
                        case 4: {
                            // 拖动右手柄
                            float oldStart = selector.selectionStart;
                            float oldLength = selector.selectionLength;
                            // The right edge cannot pass contentLength; otherwise only the length
                            // changes, clamped between the minimum and maximum.
                            if (oldStart + oldLength + delta > selector.contentLength) {
                                selector.selectionLength = selector.contentLength - oldStart;
                            } else {
                                float newLength = oldLength + delta;
                                if (newLength < selector.minSelectionLength) {
                                    selector.selectionLength = selector.minSelectionLength;
                                } else if (newLength > selector.maxSelectionLength) {
                                    selector.selectionLength = selector.maxSelectionLength;
                                } else {
                                    selector.selectionLength = newLength;
                                }
                            }
                            break;
                        }
                    }
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // If ACTION_DOWN was missed, downX is taken from the first move instead.
                        selector.downX = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        if (0 == selector.downX) {
                            selector.downX = event.getX();
                        }
                        // A mode is chosen once the finger has moved more than 5 px. The left zone
                        // is centred half a handle left of the frame and the right zone half a
                        // handle past it, each with 30 px slack. A touch inside the frame moves
                        // it; if nothing matches, the mode stays 0 and the base view scrolls.
                        if (selector.touchMode == 0 && 5 < Math.abs(event.getX() - selector.downX)) {
                            // 根据按下位置确定拖动的部位
                            int mode = selector.touchMode;
                            float x = event.getX();
                            float frameLeft = selector.originX + selector.leftInset + selector.selectionStart;
                            float halfHandle = selector.handleWidth / 2f;
                            if (Math.abs(frameLeft - halfHandle - x) < halfHandle + 30 && !selector.disabledParts[0]) {
                                mode = 2;
                            } else if (Math.abs(selector.selectionLength + frameLeft + halfHandle - x) < selector.handleWidth / 2f + 30
                                    && !selector.disabledParts[2]) {
                                mode = 4;
                            } else if (x > frameLeft && x < frameLeft + selector.selectionLength && !selector.disabledParts[1]) {
                                mode = 1;
                            }
                            selector.touchMode = mode;
                            selector.touchState = 2;
                            float start = selector.selectionStart;
                            // Progress is the right edge for the right handle and the start
                            // otherwise, over contentLength: start 100, length 300, content 1000
                            // in mode 4 gives 0.4.
                            float progress = selector.progress = (4 == mode ? selector.selectionLength + start : start) / selector.contentLength;
                            if (mode != 0 && selector.listener != null) {
                                ((ClipThumbController) selector.listener).updateOffsetLimit(2, mode, start, selector.selectionLength, progress);
                            }
                            // The event that picks the mode reports only phase 2; later moves
                            // report phase 4.
                            break;
                        }
                        int mode = selector.touchMode;
                        float start = selector.selectionStart;
                        float progress = selector.progress = (4 == mode ? selector.selectionLength + start : start) / selector.contentLength;
                        selector.touchState = 4;
                        if (mode != 0 && selector.listener != null) {
                            ((ClipThumbController) selector.listener).updateOffsetLimit(4, mode, start, selector.selectionLength, progress);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        int mode = selector.touchMode;
                        float start = selector.selectionStart;
                        float progress = selector.progress = (4 == mode ? selector.selectionLength + start : start) / selector.contentLength;
                        // Phase 8 is reported with the final values before the state returns to
                        // idle (1) and mode and downX are cleared.
                        selector.touchState = 8;
                        if (mode != 0 && selector.listener != null) {
                            ((ClipThumbController) selector.listener).updateOffsetLimit(8, mode, start, selector.selectionLength, progress);
                        }
                        selector.touchState = 1;
                        selector.downX = 0;
                        selector.touchMode = 0;
                        break;
                    }
                }
                selector.lastX = !selector.outOfBounds ? event.getX() : 0;
                // During a drag the event is consumed and base scrolling disabled. After ACTION_UP
                // the mode is already 0, so the release also reaches the base view.
                if (selector.touchMode != 0) {
                    this.enabled = false;
                    return true;
                }
            }
            this.enabled = true;
            super.onTouchEvent(event);
        }

        // Returns true for every event so the view keeps receiving the whole gesture.
        return true;
    }
}
