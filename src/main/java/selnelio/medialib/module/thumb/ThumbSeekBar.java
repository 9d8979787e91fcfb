/*
 * Draws a strip of video thumbnails with a movable, resizable selection block on top and reports
 * the block's position to a controller. onMeasure sizes the tiles from the bar height and the
 * video ratio, seeds the block geometry in pickState, and on the first valid pass starts
 * thumbReader and builds the time segments that onBitmap fills. onDraw paints tiles, dimming,
 * block and handles from pickState. onTouchEvent and SeekGesture change the block and call
 * onSeekUpdate. thumbConfig, thumbReader and pickState are assigned from outside and must be set
 * before measuring and drawing.
 */
package selnelio.medialib.module.thumb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.prilanor.android.mediakits.thumb.ThumbConfig;
import com.prilanor.android.progressive.seek.SeekBarView;

import app.gesture.BaseGestureListener;
import app.gesture.GestureDispatcher;
import app.media.forward.PlaceholderBitmapCache;
import app.media.thumb.BitmapListener;
import app.media.thumb.ThumbReader;
import app.media.thumb2.ThumbRefreshTask;
import app.media.thumb2.ThumbSeekBarController;
import app.media.thumb2.ThumbSeekHelper;
import app.media.thumb2.ThumbSegment;

import java.util.Vector;

/**
 * 亮点：
 * 4.滑动区间选择功能，
 * 2.最小间距保护，
 * 3.最大间距保护，
 * 1.边界保护
 */
public final class ThumbSeekBar extends SeekBarView
        implements BitmapListener {

    /**
     * Reused for every tile in onDraw so drawing allocates no rects: srcRect covers the whole
     * bitmap and dstRect the tile's slot.
     */
    public Paint paint;
    public Rect srcRect, dstRect;
    /**
     * One entry per time slice built in onMeasure. A null bitmap marks a slice still waiting for
     * its thumbnail, and it also blocks touch input.
     */
    public Vector<ThumbSegment> thumbs;
    public ThumbConfig thumbConfig;
    public ThumbReader thumbReader;
    /**
     * Selection state shared by measure, draw and touch: block offset and width in the track, the
     * drag reference x, the current mode and step, and the listener.
     */
    public ThumbSeekHelper pickState;
    public final BaseGestureListener gestureListener = new SeekGesture();
    public final GestureDispatcher gestureDetector2 = new GestureDispatcher(getContext(), gestureListener);

    public ThumbSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.paint = new Paint();
        this.srcRect = new Rect();
        this.dstRect = new Rect();
        this.thumbs = new Vector<>();

        this.setScrollMode(true);
        this.setFlingScroll(false);
        this.setOriginOffset(0);

        this.gestureDetector2.touchCallback = this.gestureListener;
    }

    /**
     * Placement relies on arrival order: each bitmap goes to the first segment still lacking one,
     * so the third bitmap received fills the third segment. Once all segments are filled, further
     * bitmaps are dropped, though the view still redraws.
     */
    @Override
    public void onBitmap(@NonNull Bitmap bitmap) {
        // 填入第一个尚无缩略图的片段
        for (ThumbSegment t : thumbs) {
            if (t.bitmap == null) {
                t.bitmap = bitmap;
                break;
            }
        }
        invalidate();
    }

    public void setPickBlockColor(@ColorInt int color) {
        if (null != pickState) {
            pickState.linePaint.setColor(color);
            invalidate();
        }
    }

    public void setPickBlockStrokeWidth(int width) {
        if (null != pickState) {
            pickState.linePaint.setStrokeWidth(width);
            invalidate();
        }
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (isInEditMode()) {
            return;
        }

        // region 重新计算缩略图宽高，视频长度，以及宽高比例
        if (getMeasuredHeight() < 500 && getMeasuredHeight() > 0) {
            pickState.barHeight = getMeasuredHeight();
            // Tile width is the bar height times the metadata ratio, and update receives the
            // duration divided by how many tiles fit across the width. For example, height 100 and
            // ratio 0.5625 give 56.25 px tiles, and a width of 900 fits 16 of them, so a duration
            // of 16000 gives 1000 per tile.
            float thumbWidth = getMeasuredHeight() * thumbConfig.getMetaData().ratio;
            thumbConfig.update(thumbConfig.getMetaData().duration * 1.0F / (getMeasuredWidth() * 1.0F / thumbWidth), thumbWidth, getMeasuredHeight(), 0);

            // region 同步滑动偏移
            setOffsetLimit(getMeasuredWidth());
            setLength(getMeasuredWidth());
            // -1 is the base view's unset value, so only real values are copied and pickState
            // otherwise keeps its previous track start and length.
            float origin = getOrigin();
            float contentLength = getContentLength();
            int minWidth = (int) thumbWidth;
            if (-1.0F != origin) {
                pickState.dragStart = origin;
            }
            if (-1.0F != contentLength) {
                pickState.trackLength = contentLength;
            }
            // The block width is seeded with one tile width only while it is still zero, so a
            // later remeasure keeps the user's width.
            if (-1.0F != thumbWidth && pickState.handleWidth == 0.0F) {
                pickState.handleWidth = thumbWidth;
            }
            // The minimum and maximum block widths both come from the tile width, with the minimum
            // truncated to an int: with 56.25 px tiles the block ranges from 56 to 56.25 px.
            if (-1 != minWidth) {
                pickState.frameMinWidth = minWidth;
            }
            if (-1.0F != thumbWidth) {
                pickState.frameMaxWidth = thumbWidth;
            }
            // Places the block from the stored fraction when it has not been placed yet:
            // flingOffset 0.25 on a 900 px track puts it at 225.
            if (0.0F == pickState.currentOffset && 0.0F != pickState.trackLength) {
                pickState.currentOffset = pickState.flingOffset * pickState.trackLength;
            }
            // endregion

            if (thumbConfig.valid() && thumbs.isEmpty()) {
                thumbReader.start(this);
                int duration = thumbConfig.getMetaData().duration;
                int interval = thumbConfig.getInterval();
                int startTime = 50;
                int endTime;
                // The do-while always makes at least one segment and lets the last one run past
                // the duration. For example, duration 1000 and interval 300 give 50-350, 350-650,
                // 650-950 and 950-1250, stopping because 1250 is not below 1000.
                do {
                    endTime = startTime + interval;
                    thumbs.add(new ThumbSegment(startTime, endTime));
                    startTime = endTime;
                } while (endTime < duration);

                // 刷新缩略图进度
                postDelayed(new ThumbRefreshTask(this, 50, duration, interval), 300L);
            }
        }
        // endregion
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode()) {
            return;
        }

        // region 绘制背景(缩略图)
        float width = getMeasuredWidth() * 1.0F / thumbConfig.getCount();
        Bitmap defThumb = PlaceholderBitmapCache.getBitmap(getContext(), "null-placeholder");
        for (int i = 0; i < thumbConfig.getCount(); i++) {
            Bitmap sourceThumb = i < thumbs.size() ? thumbs.get(i).bitmap : defThumb;
            if (null == sourceThumb) {
                sourceThumb = defThumb;
            }
            srcRect.set(0, 0, sourceThumb.getWidth(), sourceThumb.getHeight());
            dstRect.set(0, 0, (int) width, thumbConfig.getHeight());
            dstRect.offsetTo((int) (i * width + getOffset() + getOrigin()), 0);
            canvas.drawBitmap(sourceThumb, srcRect, dstRect, paint);
        }
        // region 先用黑色铺满

        canvas.drawColor(0xAF000000);
        // region 鬼影填充
        float blockLeft = pickState.dragStart + pickState.touchOffset + pickState.currentOffset;
        pickState.highlightRect.set(blockLeft, 0.0F, pickState.handleWidth + blockLeft, pickState.barHeight);
        Bitmap frameBitmap = pickState.thumbBitmap;
        // The frame is drawn only when set and not recycled, because drawing a recycled bitmap
        // throws.
        if (frameBitmap != null && !frameBitmap.isRecycled()) {
            pickState.previewRectF.set(pickState.highlightRect);
            canvas.drawBitmap(pickState.thumbBitmap, pickState.previewRect, pickState.previewRectF, null);
        }
        float halfStroke = pickState.stripeWidth / 2.0F;
        // Insetting by half the stripe width keeps the whole outline stroke inside the block. The
        // handles use the inset rect, so their height is barHeight minus one stripe width.
        pickState.highlightRect.inset(halfStroke, halfStroke);
        pickState.linePaint.setStyle(Paint.Style.STROKE);
        pickState.linePaint.setStrokeWidth(pickState.stripeWidth);
        canvas.drawRect(pickState.highlightRect, pickState.linePaint);
        // pendingFlags index 0 hides the left handle and index 2 the right one. Touch uses these
        // flags, plus index 1, to refuse the matching modes.
        if (!pickState.pendingFlags[0]) {
            pickState.leftHandleRect.offsetTo(pickState.highlightRect.left, 0.0F);
            pickState.leftHandleRect.bottom = pickState.highlightRect.height();
            canvas.drawBitmap(pickState.handBitmap, pickState.leftHandleSrc, pickState.leftHandleRect, pickState.leftHandlePaint);
        }
        if (!pickState.pendingFlags[2]) {
            pickState.rightHandleRect.offsetTo(pickState.highlightRect.right - pickState.handWidth, 0.0F);
            pickState.rightHandleRect.bottom = pickState.highlightRect.height();
            canvas.drawBitmap(pickState.handBitmap, pickState.rightHandleSrc, pickState.rightHandleRect, pickState.rightHandlePaint);
        }
        // endregion
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        boolean res = true;
        // Touch is consumed but ignored until every segment has its bitmap. With no segments at
        // all, the loop passes and input is handled.
        for (ThumbSegment t : thumbs) {
            if (t.bitmap == null) {
                res = false;
                break;
            }
        }
        if (!res) {
            return true;
        }

        if (isInEditMode()) {
            return true;
        }

        if (null != pickState) {
            // A lastTouchX of 0 means no gesture is running, so downX is cleared. During a
            // gesture, a cleared downX restarts at this event's x, which gives a zero delta.
            if (0f == pickState.lastTouchX) {
                pickState.downX = 0f;
            }

            if (0f == pickState.downX && 0f != pickState.lastTouchX) {
                pickState.downX = event.getX();
            }

            // region 空闲检测
            // mode：0-空闲 1-整体拖动 2-左句柄 4-右句柄
            float touchX = event.getX();
            // Moving and resizing start only once a MOVE has picked a mode, so the move that picks
            // it changes nothing. The limits below are in view coordinates.
            if (pickState.mode != 0) {
                float leftBarX = pickState.dragStart + pickState.touchOffset;
                float rightBarX = leftBarX + pickState.trackLength;
                float blockStartX = leftBarX + pickState.currentOffset;
                // rightStartLimitX is the closest the right handle may come to the block start;
                // leftEndLimitX is the farthest the left handle may go. Both keep frameMinWidth.
                float rightStartLimitX = blockStartX + pickState.frameMinWidth;
                float spareWidth = pickState.handleWidth - pickState.frameMinWidth;
                float leftEndLimitX = spareWidth + blockStartX;

                // When the finger leaves the allowed range, downX becomes the range edge so the
                // delta stops there. dragging is also set, so downX is zeroed after this event.
                // For example, in mode 2 with the track starting at 100, a finger at 80 sets downX
                // to 100.
                switch (pickState.mode) {
                    case 1:
                        if (touchX < leftBarX) {
                            pickState.downX = leftBarX + pickState.handleWidth / 2f;
                        } else {
                            pickState.downX = touchX > rightBarX ? rightBarX - pickState.handleWidth / 2f : pickState.downX;
                        }
                        pickState.dragging = touchX < leftBarX || touchX > rightBarX;
                        break;
                    case 2:
                        if (touchX < leftBarX) {
                            pickState.downX = leftBarX;
                        } else {
                            pickState.downX = touchX > leftEndLimitX ? leftEndLimitX : pickState.downX;
                        }
                        pickState.dragging = touchX < leftBarX || touchX > leftEndLimitX;
                        break;
                    case 4:
                        if (touchX < rightStartLimitX) {
                            pickState.downX = rightStartLimitX;
                        } else {
                            pickState.downX = touchX > rightBarX ? rightBarX : pickState.downX;
                        }
                        pickState.dragging = touchX < rightStartLimitX || touchX > rightBarX;
                        break;
                }

                // Delta since the previous event, because downX is reset to each event's x at the
                // end unless dragging.
                float valid = touchX - pickState.downX;
                switch (pickState.mode) {
                    // Every left-handle case keeps the right edge, currentOffset plus handleWidth,
                    // fixed. For example, offset 30, width 100 and delta -50 would cross the track
                    // start, so offset becomes 0 and width 130, and the right edge stays at 130.
                    case 2:
                        if (pickState.currentOffset + valid < 0f) {
                            pickState.handleWidth -= -pickState.currentOffset;
                            pickState.currentOffset = 0f;
                        } else {
                            if (pickState.handleWidth - valid < pickState.frameMinWidth) {
                                pickState.currentOffset += spareWidth;
                                pickState.handleWidth = pickState.frameMinWidth;
                            } else {
                                if (pickState.handleWidth - valid > pickState.frameMaxWidth) {
                                    pickState.currentOffset += pickState.handleWidth - pickState.frameMaxWidth;
                                    pickState.handleWidth = pickState.frameMaxWidth;
                                } else {
                                    pickState.currentOffset += valid;
                                    pickState.handleWidth -= valid;
                                }
                            }
                        }
                        break;
                    case 4:
                        // The right edge is pinned at trackLength when the delta would pass it.
                        // Otherwise the width is clamped between frameMinWidth and frameMaxWidth.
                        if (pickState.currentOffset + pickState.handleWidth + valid > pickState.trackLength) {
                            pickState.handleWidth = pickState.trackLength - pickState.currentOffset;
                        } else {
                            if (pickState.handleWidth + valid < pickState.frameMinWidth) {
                                pickState.handleWidth = pickState.frameMinWidth;
                            } else {
                                if (pickState.handleWidth + valid > pickState.frameMaxWidth) {
                                    pickState.handleWidth = pickState.frameMaxWidth;
                                } else {
                                    pickState.handleWidth += valid;
                                }
                            }
                        }
                        break;
                    case 1:
                        pickState.currentOffset = pickState.clampOffset(pickState.currentOffset += valid);
                }
            }

            // frameStep：1-空闲 2-选定区域 4-拖动中 8-拖动结束 16-点击定位
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pickState.lastTouchX = event.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (0f == pickState.lastTouchX) {
                        pickState.lastTouchX = event.getX();
                    }
                    pickState.clipEnabled = event.getX() > pickState.downX;
                    // 指定操作区域
                    if (0 == pickState.mode && 5.0F < Math.abs(event.getX() - pickState.lastTouchX)) {
                        pickState.mode = 0;
                        if (Math.abs(pickState.dragStart + pickState.touchOffset + pickState.currentOffset - pickState.handWidth / 2f - event.getX()) < pickState.handWidth / 2f + 100 && !pickState.pendingFlags[0]) {
                            pickState.mode = 2;
                        } else if (Math.abs(pickState.dragStart + pickState.touchOffset + pickState.currentOffset + pickState.handleWidth - pickState.handWidth - event.getX()) < pickState.handWidth / 2f + 100 && !pickState.pendingFlags[2]) {
                            pickState.mode = 4;
                        } else if (event.getX() > pickState.dragStart + pickState.touchOffset + pickState.currentOffset && event.getX() < pickState.dragStart + pickState.touchOffset + pickState.currentOffset + pickState.handleWidth && !pickState.pendingFlags[1]) {
                            pickState.mode = 1;
                        }
                        // The reported position is the right edge in mode 4 and the left edge
                        // otherwise, as a fraction of the track: offset 225, width 90 and track
                        // 900 in mode 4 give 0.35.
                        pickState.frameStep = 2;
                        float offset = 4 == pickState.mode ? pickState.currentOffset + pickState.handleWidth : pickState.currentOffset;
                        pickState.flingOffset = offset / pickState.trackLength;
                        if (0 != pickState.mode) {
                            // The listener must be a ThumbSeekBarController, because it is cast
                            // before onSeekUpdate; any other implementation throws
                            // ClassCastException.
                            ThumbSeekHelper.ThumbListener listener = pickState.listener;
                            if (null != listener) {
                                ((ThumbSeekBarController) listener).onSeekUpdate(
                                        2, pickState.mode,
                                        pickState.currentOffset, pickState.handleWidth, pickState.flingOffset, pickState.clipEnabled);
                            }
                        }
                    } else {
                        // Also reached by short moves before a mode is picked. Step 4 is stored
                        // either way, but it is reported only once a mode is set.
                        float offset = 4 == pickState.mode ? pickState.currentOffset + pickState.handleWidth : pickState.currentOffset;
                        pickState.flingOffset = offset / pickState.trackLength;
                        pickState.frameStep = 4;
                        if (0 != pickState.mode) {
                            ThumbSeekHelper.ThumbListener listener = pickState.listener;
                            if (null != listener) {
                                ((ThumbSeekBarController) listener).onSeekUpdate(
                                        4, pickState.mode,
                                        pickState.currentOffset, pickState.handleWidth, pickState.flingOffset, pickState.clipEnabled);
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Step 1 is idle, so nothing is reported. Step 4 reports the final position as
                    // step 8. A remaining step 2 means the last move ran the hit test, so the
                    // release acts as a tap that jumps the block to the finger and reports step 16
                    // with mode 2.
                    if (1 != pickState.frameStep) {
                        if (4 == pickState.frameStep) {
                            float offset = 4 == pickState.mode ? pickState.currentOffset + pickState.handleWidth : pickState.currentOffset;
                            pickState.flingOffset = offset / pickState.trackLength;
                            pickState.frameStep = 8;
                            if (0 != pickState.mode) {
                                ThumbSeekHelper.ThumbListener listener = pickState.listener;
                                if (null != listener) {
                                    ((ThumbSeekBarController) listener).onSeekUpdate(
                                            8, pickState.mode,
                                            pickState.currentOffset, pickState.handleWidth, pickState.flingOffset, pickState.clipEnabled);
                                }
                            }
                        } else {
                            pickState.frameStep = 16;
                            pickState.currentOffset = pickState.clampOffset(event.getX());
                            pickState.flingOffset = pickState.currentOffset / pickState.trackLength;
                            pickState.mode = 2;
                            ThumbSeekHelper.ThumbListener listener = pickState.listener;
                            if (null != listener) {
                                ((ThumbSeekBarController) listener).onSeekUpdate(
                                        pickState.frameStep, pickState.mode,
                                        pickState.currentOffset, pickState.handleWidth, pickState.flingOffset, pickState.clipEnabled);
                            }
                        }
                    }
                    pickState.frameStep = 1;
                    pickState.lastTouchX = 0f;
                    pickState.mode = 0;
            }
            // endregion

            pickState.downX = !pickState.dragging ? event.getX() : 0f;

            gestureDetector2.dispatchTouchEvent(event, true, false, true);
        } else {
            super.onTouchEvent(event);
        }
        return true;
    }

    public final class SeekGesture extends BaseGestureListener {

        public float fraction;

        @Override
        public boolean onTouchDown(@NonNull MotionEvent event) {
            this.fraction = event.getX() / getWidth();
            return true;
        }

        @Override
        public boolean onTapEvent(MotionEvent event, boolean isDown, boolean mCurrentlyDownEvent) {
            // increase says whether the tap lands at or past the block's current fraction, and it
            // fills the controller's last argument. The update is sent as step 8, mode 1. For
            // example, width 900 and a tap at 450 give 0.5, and a 900 px track places the block at
            // 450 before clampOffset.
            boolean increase = this.fraction >= pickState.currentOffset / pickState.trackLength;
            pickState.flingOffset = this.fraction;
            pickState.currentOffset = pickState.clampOffset(pickState.flingOffset * pickState.trackLength);
            invalidate();
            ThumbSeekHelper.ThumbListener listener = pickState.listener;
            if (null != listener) {
                ((ThumbSeekBarController) listener).onSeekUpdate(
                        8, 1,
                        pickState.currentOffset, pickState.handleWidth, this.fraction, increase);

            }
            return false;
        }
    }
}
