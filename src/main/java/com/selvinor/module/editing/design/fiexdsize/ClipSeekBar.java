/*
 * Draws a horizontal strip of video thumbnails inside a rounded clip, with a draggable selection
 * box, two resize handles and a playhead, and turns touches into box moves or resizes. onMeasure
 * does its setup once per new size: it sizes the strip from the clip length and the thumbnail
 * config, sets the helper metrics and the playhead, and starts the thumbnail reader. The reader's
 * bitmaps arrive through onBitmap and trigger redraws. onDraw recomputes the strip length and
 * helper metrics on every pass, then paints thumbnails, box, handles and playhead in that order,
 * using box geometry in handleHelper that onTouchEvent updates.
 */
package com.selvinor.module.editing.design.fiexdsize;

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
import app.clip.seek.ClipBoxHelper;
import app.clip.seek.ClipSeekBarUpdateTask;
import app.clip.seek.SeekHandleHelper;
import app.text.layout.TextRenderer;
import app.media.forward.PlaceholderBitmapCache;

import java.util.Vector;

/**
 * 视频裁剪中进度条
 */
public final class ClipSeekBar extends SeekBarView implements BitmapListener {
    // 当前需要处理的视频片段长度
    public int clipDuration, clipLength;
    // 缩略图配置
    public ThumbConfig thumbConfig;
    // 画笔
    public Paint paint = TextRenderer.createTextPaint();
    // 显示区域范围配置
    public Rect srcRect = new Rect(), dstRect = new Rect();

    // 滚动帮助类
    public SeekHandleHelper handleHelper;
    /**
     * Produces the thumbnails; onMeasure hands it the updated thumbConfig and starts it with this
     * view as the listener.
     */
    public ThumbReader thumbReader;
    // 缩略图
    public Vector<Bitmap> thumbs = new Vector<>();

    /**
     * Rounded-rectangle outline of the whole view, rebuilt in onMeasure and used in onDraw to clip
     * the thumbnails, box, handles and playhead.
     */
    public final Path clipPath = new Path();
    /**
     * Last accepted measured bounds; onMeasure compares against it so setup runs only when the
     * size changes, and it stays empty until a size in the accepted height range arrives.
     */
    public RectF clipBounds = new RectF();

    /**
     * Playhead state; its view width, start x, handle width and cursor rect are filled in
     * onMeasure, while progress and visible are read in onDraw.
     */
    public ClipBoxHelper playheadCursor;
    // 左右侧留空距离
    public int originOffset2;
    // False while a handle or the box is dragged, so the strip does not scroll meanwhile
    public boolean allowScroll = true;

    /**
     * Scrolling without fling is enabled and a 16 dp origin offset is applied; the same pixel
     * value is kept in originOffset2 because later width math subtracts it from both sides.
     */
    public ClipSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        playheadCursor = new ClipBoxHelper(context);

        setScrollMode(true);
        setFlingScroll(false);

        setOriginOffset(
            originOffset2 = ViewUtils2.dpToPx(context, 16)
        );
    }

    /**
     * Bitmaps are appended in arrival order after the null sentinel at index 0, so the first
     * delivered bitmap fills slot 0 of the strip; each arrival requests a redraw.
     */
    @Override
    public void onBitmap(@NonNull Bitmap bitmap) {
        thumbs.add(bitmap);
        invalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // Everything below reads thumbConfig and handleHelper, so layout previews stop after the
        // base drawing.
        if (isInEditMode()) return;

        // 绘制缩略图带
        float sourceW = thumbConfig.getWidth() * thumbConfig.getCount(); // 总宽度
        float oneW = thumbConfig.getWidth(); // 一张缩略图占的宽度
        float timeFactor = thumbConfig.getTimeFactor();

        // When the requested clip is longer than the source media, the strip width comes from
        // clipLength and each slot gets an equal share, e.g. clipLength 10000, timeFactor 50 and
        // count 8 give a 200 px strip with 25 px slots.
        if (clipDuration > thumbConfig.getMetaData().duration) {
            sourceW = clipLength / thumbConfig.getTimeFactor();
            oneW = sourceW / thumbConfig.getCount();
        }

        // Content length is refreshed on every draw so it follows any change to clipLength or
        // thumbConfig.
        setLength(Math.round(sourceW));

        // 片段长度对应的像素数
        float src0sX = clipLength / timeFactor;

        // When the content fills at least the inner width (measured width minus the offset on each
        // side), the pixel length handed to setMetrics loses both margins, e.g. width 1080 with a
        // 48 px offset gives an inner width of 984.
        int contentLength = getContentLength();
        int measuredWidth = getMeasuredWidth();
        if (contentLength >= measuredWidth - 2 * originOffset2) {
            src0sX -= 2 * originOffset2;
        }

        // 配置滚动框
        handleHelper.setMetrics(
            getOrigin(),
            getContentLength(),
            -1,
            src0sX,
            (int) (3000 / timeFactor),
            clipLength / timeFactor
        );

        // 裁剪、适配
        canvas.clipPath(clipPath);

        // Slot i draws thumbs[i + 1] because index 0 holds the null sentinel; slots whose bitmap
        // has not arrived yet draw the shared placeholder. Each slot is scaled into a oneW-wide,
        // thumbnail-high rectangle shifted by the scroll offset and origin.
        int i = 0;
        Bitmap bitmap;
        while (i < thumbConfig.getCount()) {
            if (i + 1 < thumbs.size()) {
                bitmap = thumbs.get(i + 1);
            } else {
                bitmap = PlaceholderBitmapCache.getBitmap(getContext(), "null-placeholder");
            }

            srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            dstRect.set(0, 0, (int) oneW, thumbConfig.getHeight());
            dstRect.offsetTo((int) ((i * oneW) + getOffset() + getOrigin()), 0);
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
            i++;
        }

        // 绘制滚动框
        handleHelper.boxRect.set(
            handleHelper.origin + handleHelper.padding + handleHelper.offset,
            0, handleHelper.origin + handleHelper.padding + handleHelper.offset + handleHelper.boxWidth,
            handleHelper.height
        );

        // Insetting by half the stroke keeps the whole stroke inside the box, since a stroke is
        // centered on the rectangle edge.
        handleHelper.boxRect.inset(handleHelper.strokeWidth / 2.0F, handleHelper.strokeWidth / 2.0F);
        handleHelper.boxPaint.setStyle(Paint.Style.STROKE);
        handleHelper.boxPaint.setStrokeWidth(handleHelper.strokeWidth);
        canvas.drawRoundRect(handleHelper.boxRect, handleHelper.strokeWidth, handleHelper.strokeWidth, handleHelper.boxPaint);

        // disabled[0] and disabled[2] hide the left and right handles; each shown handle is pinned
        // to its box edge and stretched to the box height.
        if (!handleHelper.disabled[0]) {
            handleHelper.leftHandleRect.offsetTo(handleHelper.boxRect.left, 0);
            handleHelper.leftHandleRect.bottom = handleHelper.boxRect.height();
            canvas.drawBitmap(handleHelper.handleBitmap, handleHelper.leftHandleSrc, handleHelper.leftHandleRect, handleHelper.leftHandlePaint);
        }

        if (!handleHelper.disabled[2]) {
            handleHelper.rightHandleRect.offsetTo(handleHelper.boxRect.right - handleHelper.handleWidth, 0);
            handleHelper.rightHandleRect.bottom = handleHelper.boxRect.height();
            canvas.drawBitmap(handleHelper.handleBitmap, handleHelper.rightHandleSrc, handleHelper.rightHandleRect, handleHelper.rightHandlePaint);
        }

        // 播放头绘制
        canvas.save();
        // The playhead x is interpolated from startX at progress 0 to cursorRange at progress 1,
        // e.g. view width 1000, handle width 20 and a 3 px cursor give cursorRange 958.5, so
        // startX 48 at progress 0.5 puts the cursor at 24 + 479.25 = 503.25.
        float cursorRange = playheadCursor.viewWidth - playheadCursor.handleWidth * 2 - playheadCursor.cursorRect.width() / 2.0F;
        float progress = playheadCursor.progress;
        canvas.translate((1.0F - progress) * playheadCursor.startX + cursorRange * progress, 0);
        if (playheadCursor.visible) {
            canvas.drawRect(playheadCursor.cursorRect, playheadCursor.paint);
        }
        canvas.restore();
    }

    // 设置进度条View宽度
    @Override
    @SuppressLint("DrawAllocation")
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isInEditMode()) return;

        // 尺寸设置成功后再创建缩略图
        if (!clipBounds.equals(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()))) {
            // Setup is skipped for heights of 0 or less or of 500 or more, and while handleHelper
            // is unset; clipBounds is updated only after these checks, so a later measure retries.
            if (getMeasuredHeight() >= 500) return;
            if (0 >= getMeasuredHeight()) return;
            if (null == handleHelper) return;

            clipBounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            // 设置高度
            handleHelper.height = getMeasuredHeight();

            // 配置播放头
            int handleWidth = Math.round(handleHelper.handleWidth);
            // The playhead spans the view width and starts at the origin offset; its cursor is 1
            // dp wide and as tall as the view.
            playheadCursor.viewWidth = getMeasuredWidth();
            playheadCursor.startX = originOffset2;
            playheadCursor.handleWidth = handleWidth;
            playheadCursor.cursorRect.set(0, 0, ViewUtils2.dpToPx(playheadCursor.context, 1), getMeasuredHeight());

            // 画出圆角
            clipPath.reset();
            int dpToPx = ViewUtils2.dpToPx(getContext(), 2);
            clipPath.addRoundRect(clipBounds, dpToPx, dpToPx, Path.Direction.CW);
            clipPath.close();

            // 创建缩略图配置
            float widthHeightRatio;
            float height = getMeasuredHeight();
            // widthHeightRatio is the width of one thumbnail at this height, and the first
            // timeFactor divides the clip duration by how many such thumbnails fit between the
            // margins, e.g. height 100 and ratio 0.5625 give 56.25 px, 984 px hold 17.49 of them,
            // and a 15000 clip duration gives about 857.6.
            widthHeightRatio = height * thumbConfig.getMetaData().ratio;
            float timeFactor = clipDuration / ((getMeasuredWidth() - 2 * originOffset2) / widthHeightRatio);

            thumbConfig.update(timeFactor, widthHeightRatio, getMeasuredHeight(), 0);

            // The factor used below is the one read back from thumbConfig after update, and the
            // reader shares the same config object.
            timeFactor = (thumbReader.thumbConfig = thumbConfig).getTimeFactor();

            setLength(Math.round(clipLength / timeFactor));
            // The scroll offset is limited to the inner width between the two margins.
            setOffsetLimit(getMeasuredWidth() - 2 * originOffset2);

            // 片段长度对应的像素数
            float src0sX = clipLength / timeFactor;
            // 配置滚动框
            handleHelper.setMetrics(getOrigin(), getContentLength(), -1, src0sX, Math.round(3000 / timeFactor), clipLength / timeFactor);

            // Thumbnails start loading only once per view: the null sentinel at index 0 makes
            // thumbs non-empty, so later size changes do not restart the reader; an update task is
            // also posted 300 ms later.
            if (thumbConfig.valid() && thumbs.isEmpty()) {
                thumbs.ensureCapacity(thumbConfig.getCount() + 1);
                thumbs.add(null);
                // 开始生成缩略图
                thumbReader.start(this);
                postDelayed(new ClipSeekBarUpdateTask(this), 300);
                invalidate();
            }
        }
    }

    // 手势事件
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Every event is consumed, so parent views never receive touches from this view.
        if (isInEditMode()) return true;

        if (handleHelper == null) {
            return true;
        }

        // While the strip itself is scrolling, box handling is skipped and the event goes straight
        // to the base scroll logic.
        if (!isScrolling()) {
            // 2、处理owner的触摸事件：down、up、cancel、move
            if (0 == handleHelper.downX) {
                handleHelper.lastX = 0;
            }

            if (0 == handleHelper.lastX && 0 != handleHelper.downX) {
                handleHelper.lastX = event.getX();
            }

            // 实时更新当前在绘制对象上的触摸事件信息
            // 带罗吉判断的触摸位置
            if (handleHelper.touchMode != 0) {
                // 1：中间滑块，2：左侧拖拽，4：右侧拖拽
                float eventX = event.getX();

                // 根据实时触摸点划分区域→
                float leftHandle = handleHelper.origin + handleHelper.padding;
                float rightHandle = handleHelper.trackLength + leftHandle;
                float rect = handleHelper.offset + leftHandle;
                // v is the box left edge plus minWidth and v1 the box right edge minus minWidth,
                // the farthest the right and left handles can travel before the box reaches its
                // minimum width.
                float v = rect + handleHelper.minWidth;
                float v1 = handleHelper.boxWidth - handleHelper.minWidth + rect;
                // Out of range, lastX is pinned to the allowed limit so deltaX pushes the box to
                // that limit; in range, lastX keeps the previous x, so deltaX is the motion since
                // the last event.
                switch (handleHelper.touchMode) {
                    case 1://中间滑块
                    {
                        // For a box move the pinned value sits half a box width inside the track
                        // end.
                        handleHelper.lastX = (eventX < leftHandle) ? leftHandle + handleHelper.boxWidth / 2 : ((eventX > rightHandle) ? rightHandle - handleHelper.boxWidth / 2 : handleHelper.lastX);
                        handleHelper.outOfBounds = eventX < leftHandle || eventX > rightHandle;
                    }
                    break;
                    case 2://左侧拖拽
                    {
                        handleHelper.lastX = eventX < leftHandle ? leftHandle : ((eventX > v1) ? v1 : handleHelper.lastX);
                        handleHelper.outOfBounds = (eventX < leftHandle || eventX > v1);
                    }
                    break;
                    case 4://右侧拖拽
                    {
                        handleHelper.lastX = eventX < v ? v : ((eventX > rightHandle) ? rightHandle : handleHelper.lastX);
                        handleHelper.outOfBounds = (eventX < v || eventX > rightHandle);
                    }
                    break;
                }

                float deltaX = event.getX() - handleHelper.lastX;

                switch (handleHelper.touchMode) {
                    case 1://中间滑块
                    {
                        // The box moves by deltaX and clampOffset keeps the result within the
                        // helper's limits.
                        rect = handleHelper.offset += deltaX;
                        rect = handleHelper.clampOffset(rect);
                        handleHelper.offset = rect;
                    }
                    break;
                    case 2://左侧拖拽
                    {
                        rect = handleHelper.offset + deltaX;

                        // Dragging the left edge past the track start sets offset 0 and widens the
                        // box by the old offset, so the right edge stays where it was.
                        if (rect < 0) {
                            handleHelper.boxWidth = handleHelper.boxWidth - (0 - handleHelper.offset);
                            handleHelper.offset = 0;
                        } else {
                            float next = handleHelper.boxWidth - deltaX;
                            // Width limits are applied while holding the right edge fixed, e.g.
                            // offset 100, width 300, minWidth 150 and deltaX 200 give next 100, so
                            // offset becomes 250 and width 150, keeping the right edge at 400.
                            if (next < handleHelper.minWidth) {
                                float v2 = handleHelper.boxWidth - handleHelper.minWidth;
                                handleHelper.offset = handleHelper.offset + v2;
                                handleHelper.boxWidth = handleHelper.minWidth;
                            } else {
                                if (next > handleHelper.maxWidth) {
                                    float v2 = handleHelper.boxWidth - handleHelper.maxWidth;
                                    handleHelper.offset = handleHelper.offset + v2;
                                    handleHelper.boxWidth = handleHelper.maxWidth;
                                } else {
                                    handleHelper.offset = rect;
                                    handleHelper.boxWidth = next;
                                }
                            }
                        }
                    }
                    break;
                    case 4://右侧拖拽
                    {
                        rect = handleHelper.offset + handleHelper.boxWidth + deltaX;

                        // The right edge may not pass trackLength; otherwise the width is clamped
                        // to minWidth..maxWidth, and the offset, the left edge, never changes
                        // here.
                        if (rect > handleHelper.trackLength) {
                            handleHelper.boxWidth = handleHelper.trackLength - handleHelper.offset;
                        } else {
                            float next = handleHelper.boxWidth + deltaX;
                            if (next < handleHelper.minWidth) {
                                handleHelper.boxWidth = handleHelper.minWidth;
                            } else {
                                if (next > handleHelper.maxWidth) {
                                    handleHelper.boxWidth = handleHelper.maxWidth;
                                } else {
                                    handleHelper.boxWidth = next;
                                }
                            }
                        }
                    }
                    break;
                }
            }

            // 两侧scrollView是区域响应处理
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // 给第一次按下的位置赋值，之后move和up使用
                    handleHelper.downX = event.getX();
                }
                break;

                case MotionEvent.ACTION_MOVE: {
                    // A move without a recorded down uses its own x as the start point.
                    if (0 == handleHelper.downX) {
                        handleHelper.downX = event.getX();
                    }
                    // 第一次按下时的触摸位置和手势滑动的位置比较
                    if (handleHelper.touchMode == 0 && 5 < Math.abs(event.getX() - handleHelper.downX)) {
                        // 控制拖拽块的移动：靠近两侧的块进行拉伸，框内整体移动
                        {
                            // After more than 5 px from the down point with no mode yet, the touch
                            // picks one: left handle (2) within 30 px plus half a handle of a
                            // point half a handle left of the box, then the right handle (4)
                            // mirrored on the right edge, then the box body (1); disabled parts
                            // are passed over and the mode stays 0 if none match.
                            int i = handleHelper.touchMode;
                            float eventX = event.getX();
                            // 根据实时触摸点划分区域→
                            float scrollBox = handleHelper.origin + handleHelper.padding + handleHelper.offset;
                            float diff = Math.abs(scrollBox - handleHelper.handleWidth / 2 - eventX);
                            if (diff < (30 + handleHelper.handleWidth / 2) && !handleHelper.disabled[0]) {
                                i = 2;
                            } else if (Math.abs(scrollBox + handleHelper.boxWidth + handleHelper.handleWidth / 2 - eventX) < (30 + handleHelper.handleWidth / 2) && !handleHelper.disabled[2]) {
                                i = 4;
                            } else if (eventX > scrollBox && eventX < scrollBox + handleHelper.boxWidth && !handleHelper.disabled[1]) {
                                i = 1;
                            }
                            handleHelper.touchMode = i;
                        }

                        handleHelper.state = 2;

                        // progress is the dragged edge over trackLength, the right edge for mode 4
                        // and the left edge otherwise, e.g. offset 200, width 300 and trackLength
                        // 1000 in mode 4 give 0.5; the event that picks a mode reports state 2.
                        handleHelper.progress = (4 == handleHelper.touchMode ? handleHelper.offset + handleHelper.boxWidth : handleHelper.offset) / handleHelper.trackLength;
                        if (handleHelper.touchMode != 0 && null != handleHelper.callback) {
                            handleHelper.callback.updateOffsetLimit(2, handleHelper.touchMode, handleHelper.offset, handleHelper.boxWidth, handleHelper.progress);
                        }

                    } else {
                        // Later moves, and moves still within the 5 px slop, report state 4; the
                        // callback fires only once a mode is set.
                        handleHelper.progress = (4 == handleHelper.touchMode ? handleHelper.offset + handleHelper.boxWidth : handleHelper.offset) / handleHelper.trackLength;
                        handleHelper.state = 4;
                        if (handleHelper.touchMode != 0 && null != handleHelper.callback) {
                            handleHelper.callback.updateOffsetLimit(4, handleHelper.touchMode, handleHelper.offset, handleHelper.boxWidth, handleHelper.progress);
                        }
                    }
                }
                break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // State 8 is reported before the mode and down point are cleared, so the
                    // callback still sees which part was dragged; the helper then returns to state
                    // 1.
                    handleHelper.progress = (4 == handleHelper.touchMode ? handleHelper.offset + handleHelper.boxWidth : handleHelper.offset) / handleHelper.trackLength;
                    handleHelper.state = 8;
                    if (handleHelper.touchMode != 0 && null != handleHelper.callback) {
                        handleHelper.callback.updateOffsetLimit(8, handleHelper.touchMode, handleHelper.offset, handleHelper.boxWidth, handleHelper.progress);
                    }

                    handleHelper.state = 1;
                    handleHelper.downX = 0;
                    handleHelper.touchMode = 0;
                }
                break;
            }

            // lastX becomes this event's x for the next delta, or 0 after an out-of-bounds event,
            // which triggers the reseeding above.
            handleHelper.lastX = (!handleHelper.outOfBounds) ? event.getX() : 0;

            // While a box part is dragged the event is not passed on, so the strip does not
            // scroll.
            if (handleHelper.touchMode != 0) {
                allowScroll = false;
                return true;
            }
        }

        // Otherwise scrolling is allowed and the base view handles the event; the method still
        // returns true.
        allowScroll = true;
        super.onTouchEvent(event);

        return true;
    }
}
