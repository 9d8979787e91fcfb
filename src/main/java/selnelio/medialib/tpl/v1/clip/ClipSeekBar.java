/*
 * Draws a horizontally scrollable strip of video thumbnails with a rounded clip frame and two drag
 * handles over it, and turns touches into frame moves or resizes. onMeasure sizes the thumbnails
 * from the view height and the metadata ratio, fills the ClipFrame geometry and starts thumbnail
 * loading. addThumbnail appends each bitmap and redraws. onDraw lays the bitmaps along the
 * scrolled content and paints the frame from the ClipFrame state that onTouchEvent updates.
 * thumbConfig, thumbLoader and clipState are used without null checks in onDraw and onMeasure, so
 * they must be assigned before the view is laid out.
 */
package selnelio.medialib.tpl.v1.clip;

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

import java.util.Vector;

import lib.base.graphics.paint.PaintFactory;
import lib.base.image.BitmapProvider;
import lib.base.media.tpl.clip.ClipFrame;
import lib.base.media.tpl.clip.ClipSeekController;

import com.prilanor.android.utils.DensityUtils;
import app.base.kit.video.thumb.ClipSeekHelper;
import app.base.kit.video.thumb.ThumbnailListener;

public final class ClipSeekBar extends SeekBarView implements ThumbnailListener {

    public ThumbConfig thumbConfig;
    public ClipSeekHelper thumbLoader;
    public ClipFrame clipState;

    /**
     * Both values are in the same time unit. Dividing by the thumbnail time factor turns them into
     * pixels of content length.
     */
    public int sourceDuration;
    public int clipLength;

    public Paint paint = PaintFactory.create();
    public Rect srcRect = new Rect();
    public Rect dstRect = new Rect();

    /**
     * Slot 0 holds the null that onMeasure adds before loading starts, so thumbnail i is read from
     * index i + 1. The null also keeps the list non-empty, which stops later measures from
     * starting a second load.
     */
    public Vector<Bitmap> thumbs = new Vector<>();

    /**
     * The rounded rectangle of the current view bounds, rebuilt in onMeasure. onDraw clips the
     * thumbnails to it.
     */
    public final Path clipPath = new Path();
    public RectF bounds = new RectF();

    public ClipSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScrollMode(true);
        setFlingScroll(false);
        setOriginOffset(0);
    }

    @Override
    public void addThumbnail(@NonNull Bitmap bitmap) {
        // The bitmap lands at the next index, so callbacks must arrive in thumbnail order for each
        // one to show at its own slot.
        thumbs.add(bitmap);
        invalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode()) return;
        int frameWidth = thumbConfig.getWidth();
        float realWidth = thumbConfig.getCount() * frameWidth;
        float frameRealWidth = thumbConfig.getWidth();
        float timeFactor = thumbConfig.getTimeFactor();

        // 只有当选取的时长不能满足一屏时，动态调整缩略图宽度而全屏显示
        if (sourceDuration > thumbConfig.getMetaData().duration) {
            // Example: a clipLength of 6000 and a time factor of 20 give 300 px of content. With
            // 10 thumbnails, each one is drawn 30 px wide whatever its configured width.
            realWidth = clipLength / thumbConfig.getTimeFactor();
            frameRealWidth = realWidth / thumbConfig.getCount();
        }

        // The content length and the frame state are recomputed on every draw, so scrolling and
        // length changes reach the ClipFrame before the frame is painted.
        setLength(Math.round(realWidth));
        // 计算裁剪区域和拖动区域
        clipState.update(getOrigin(), getContentLength(), -1, -1, (int) (3000 / timeFactor), clipLength / timeFactor);

        canvas.clipPath(clipPath);
        Bitmap frameBitmap;
        float offset;
        for (int i = 0; i < thumbConfig.getCount(); i++) {
            // Slots not yet filled by addThumbnail are drawn with a placeholder bitmap fetched by
            // name, so the strip keeps its full width while loading.
            frameBitmap = (i + 1) < thumbs.size() ?
                    thumbs.get(i + 1) : BitmapProvider.getBitmap(getContext(), "null-placeholder");

            srcRect.set(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight());
            dstRect.set(0, 0, (int) frameRealWidth, thumbConfig.getHeight());
            // Each frame's left edge follows the scroll state. Example: a frame width of 60, i =
            // 2, an offset of -30 and an origin of 10 give 120 - 30 + 10 = 100.
            offset = i * frameRealWidth + getOffset() + getOrigin();
            dstRect.offsetTo((int) offset, 0);

            canvas.drawBitmap(frameBitmap, srcRect, dstRect, paint);
        }

        // 绘制裁剪框及左右拖动手柄
        ClipFrame frame = clipState;
        // The frame's left edge sits at the content start (origin plus padding) plus the dragged
        // frameOffset. This is the same reference onTouchEvent uses for hit-testing.
        float frameLeft = frame.origin + frame.padding + frame.frameOffset;
        frame.frameRect.set(frameLeft, 0, frame.frameWidth + frameLeft, frame.height);
        float inset = frame.strokeWidth / 2;
        // Insetting by half the stroke keeps the whole stroke inside frameRect rather than half
        // outside it.
        frame.frameRect.inset(inset, inset);
        frame.framePaint.setStyle(Paint.Style.STROKE);
        frame.framePaint.setStrokeWidth(frame.strokeWidth);
        canvas.drawRoundRect(frame.frameRect, frame.strokeWidth, frame.strokeWidth, frame.framePaint);
        // Each handle is drawn only when it is not disabled. disabled[0] is the left handle,
        // disabled[2] the right handle and disabled[1] the whole-frame move checked in
        // onTouchEvent.
        if (!frame.disabled[0]) {
            frame.leftHandleRect.offsetTo(frame.frameRect.left, 0);
            frame.leftHandleRect.bottom = frame.frameRect.height();
            canvas.drawBitmap(frame.handleBitmap, frame.leftHandleSrc, frame.leftHandleRect, frame.leftHandlePaint);
        }
        if (!frame.disabled[2]) {
            // The right handle's rect is placed so its right edge meets the frame's right edge.
            frame.rightHandleRect.offsetTo(frame.frameRect.right - frame.handleWidth, 0);
            frame.rightHandleRect.bottom = frame.frameRect.height();
            canvas.drawBitmap(frame.handleBitmap, frame.rightHandleSrc, frame.rightHandleRect, frame.rightHandlePaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isInEditMode()) return;

        // 以视图真实宽度和最大高度限制微调裁剪显示框大小
        if (!bounds.equals(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()))
                && getMeasuredHeight() < 500
                && getMeasuredHeight() > 0) {
            bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            getMeasuredWidth();
            clipState.height = getMeasuredHeight();
            clipPath.reset();
            int r = DensityUtils.dp2px(getContext(), 2f);
            clipPath.addRoundRect(bounds, r, r, Path.Direction.CW);
            clipPath.close();

            // 依据宽高设置缩略图参数并加载
            float scaledHeight = getMeasuredHeight();
            // Each thumbnail keeps the video's aspect ratio at the full view height. The first
            // update argument is the duration covered by one thumbnail. Example: a width of 1000,
            // a height of 50 and a ratio of 1.6 give 80 px thumbnails, 12.5 per view, so a
            // sourceDuration of 15000 gives 1200 per thumbnail.
            float scaledWidth = scaledHeight * thumbConfig.getMetaData().ratio;
            thumbConfig.update(sourceDuration / (getMeasuredWidth() / scaledWidth), scaledWidth, getMeasuredHeight(), 0);
            float timeFactor = thumbConfig.getTimeFactor();
            setLength(Math.round(clipLength / timeFactor));
            setOffsetLimit(getMeasuredWidth());
            // Unlike the call in onDraw, the frame width is passed here as well, so the frame
            // starts out covering the whole clip length in pixels.
            clipState.update(getOrigin(), getContentLength(), -1, clipLength / timeFactor, (int) (3000 / timeFactor), clipLength / timeFactor);

            if (thumbConfig.valid() && thumbs.isEmpty()) {
                thumbs.ensureCapacity(thumbConfig.getCount() + 1);
                thumbs.add(null);
                // 优先加载首页，其它后续加载
                thumbLoader.loadThumbnails(this);
                postDelayed(() -> thumbLoader.loadThumbnails(this), 500);
                invalidate();
            }
        }
    }

    /**
     * Touches are split between frame editing and the base class's scrolling. While the base class
     * reports a drag, the frame logic is skipped and the event goes straight to super. The event
     * is always consumed.
     */
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (isInEditMode()) return true;
        if (clipState != null) {
            if (!isDragging()) {
                ClipFrame frame = clipState;
                float downX = frame.downX;
                // A zero downX means no gesture is in progress, so lastX is reset. A zero lastX
                // during a gesture is then seeded with the current x, which makes the first delta
                // of a drag zero.
                if (0 == downX) {
                    frame.lastX = 0;
                }
                if (0 == frame.lastX && 0 != downX) {
                    frame.lastX = event.getX();
                }
                // When x leaves the allowed range, lastX is replaced by a boundary reference so
                // the delta below is measured from that boundary. Otherwise the previous lastX is
                // kept. Mode 1 bounds the pointer to the content, mode 2 to start up to maxLeft,
                // and mode 4 to minRight up to end.
                if (frame.dragMode != 0) {
                    // 将参考位置限制在可拖动范围内
                    float x = event.getX();
                    float start = frame.origin + frame.padding;
                    float end = frame.contentLength + start;
                    float left = start + frame.frameOffset;
                    float minRight = left + frame.minFrameWidth;
                    float maxLeft = frame.frameWidth - frame.minFrameWidth + left;
                    if (frame.dragMode == 1) {
                        frame.lastX = x < start ? frame.frameWidth / 2 + start
                                : x > end ? end - frame.frameWidth / 2 : frame.lastX;
                        frame.outOfBounds = x < start || x > end;
                    } else if (frame.dragMode == 2) {
                        frame.lastX = x < start ? start : x > maxLeft ? maxLeft : frame.lastX;
                        frame.outOfBounds = x < start || x > maxLeft;
                    } else if (frame.dragMode == 4) {
                        frame.lastX = x < minRight ? minRight : x > end ? end : frame.lastX;
                        frame.outOfBounds = x < minRight || x > end;
                    }

                    // 依据拖动模式移动裁剪框或调整其宽度
                    float delta = event.getX() - frame.lastX;
                    if (frame.dragMode == 1) {
                        frame.frameOffset += delta;
                        frame.frameOffset = frame.clampOffset(frame.frameOffset);
                    } else if (frame.dragMode == 2) {
                        float offset = frame.frameOffset;
                        float newOffset = offset + delta;
                        if (newOffset < 0) {
                            frame.frameWidth -= -offset;
                            frame.frameOffset = 0;
                        } else {
                            float width = frame.frameWidth;
                            float newWidth = width - delta;
                            if (newWidth < frame.minFrameWidth) {
                                frame.frameOffset = width - frame.minFrameWidth + offset;
                                frame.frameWidth = frame.minFrameWidth;
                            } else if (newWidth > frame.maxFrameWidth) {
                                frame.frameOffset = width - frame.maxFrameWidth + offset;
                                frame.frameWidth = frame.maxFrameWidth;
                            } else {
                                frame.frameOffset = newOffset;
                                frame.frameWidth = newWidth;
                            }
                        }
                    } else if (frame.dragMode == 4) {
                        // The right handle changes only the width. The right edge is capped at
                        // contentLength. Example: an offset of 100, a width of 200, a delta of 40
                        // and a content length of 320 give a width of 220.
                        if (frame.frameOffset + frame.frameWidth + delta > frame.contentLength) {
                            frame.frameWidth = frame.contentLength - frame.frameOffset;
                        } else {
                            float newWidth = frame.frameWidth + delta;
                            if (newWidth < frame.minFrameWidth) {
                                frame.frameWidth = frame.minFrameWidth;
                            } else if (newWidth > frame.maxFrameWidth) {
                                frame.frameWidth = frame.maxFrameWidth;
                            } else {
                                frame.frameWidth = newWidth;
                            }
                        }
                    }
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        frame.downX = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        if (0 == frame.downX) {
                            frame.downX = event.getX();
                        }
                        // A drag mode is chosen only once the pointer has moved more than 5 px
                        // from the down position. Each handle's hit zone is centred half a handle
                        // width outside the frame edge and extends half a handle width plus 30 px
                        // either way. Example: a handle width of 40 and left = 100 make the left
                        // zone 30 to 130 px. The left handle is tested first.
                        if (frame.dragMode == 0 && 5 < Math.abs(event.getX() - frame.downX)) {
                            // 依据按下位置判断拖动左手柄、右手柄或整体
                            int mode = frame.dragMode;
                            float x = event.getX();
                            float left = frame.origin + frame.padding + frame.frameOffset;
                            float halfHandle = frame.handleWidth / 2;
                            if (Math.abs(left - frame.handleWidth / 2 - x) < halfHandle + 30 && !frame.disabled[0]) {
                                mode = 2;
                            } else if (Math.abs(frame.frameWidth + left + halfHandle - x) < frame.handleWidth / 2 + 30
                                    && !frame.disabled[2]) {
                                mode = 4;
                            } else if (x > left && x < left + frame.frameWidth && !frame.disabled[1]) {
                                mode = 1;
                            }
                            frame.dragMode = mode;
                            frame.touchState = 2;
                            float offset = frame.frameOffset;
                            // Progress is the frame's left edge as a fraction of the content
                            // length, or its right edge for mode 4. Example: an offset of 50, a
                            // width of 100 and a length of 400 give 0.125, or 0.375 for mode 4.
                            float progress = frame.progress = (4 == mode ? frame.frameWidth + offset : offset) / frame.contentLength;
                            if (mode != 0 && frame.listener != null) {
                                ((ClipSeekController) frame.listener).onFrameChanged(2, mode, offset, frame.frameWidth, progress);
                            }
                        } else {
                            int mode = frame.dragMode;
                            float offset = frame.frameOffset;
                            float progress = frame.progress = (4 == mode ? frame.frameWidth + offset : offset) / frame.contentLength;
                            // The listener receives touch state 2 when a drag starts, 4 while it
                            // moves and 8 on release. After the release call the state returns to
                            // 1 and the gesture fields are cleared for the next touch.
                            frame.touchState = 4;
                            if (mode != 0 && frame.listener != null) {
                                ((ClipSeekController) frame.listener).onFrameChanged(4, mode, offset, frame.frameWidth, progress);
                            }
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        int mode = frame.dragMode;
                        float offset = frame.frameOffset;
                        float progress = frame.progress = (4 == mode ? frame.frameWidth + offset : offset) / frame.contentLength;
                        frame.touchState = 8;
                        if (mode != 0 && frame.listener != null) {
                            ((ClipSeekController) frame.listener).onFrameChanged(8, mode, offset, frame.frameWidth, progress);
                        }
                        frame.touchState = 1;
                        frame.downX = 0;
                        frame.dragMode = 0;
                        break;
                    }
                }

                // After an out-of-bounds event, lastX is zeroed so the next event reseeds it from
                // the pointer instead of carrying a clamped reference.
                frame.lastX = !frame.outOfBounds ? event.getX() : 0;
                if (frame.dragMode != 0) {
                    // While a frame drag is active, the event is consumed here and base scrolling
                    // is switched off, so the thumbnails do not scroll under the frame.
                    scrollEnabled = false;
                    return true;
                }
            }
            scrollEnabled = true;
            super.onTouchEvent(event);
        }
        return true;
    }

}
