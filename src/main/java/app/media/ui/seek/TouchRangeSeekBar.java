/*
 * Adds touch handling to the range selector. A down event picks a pending mode from hitTestHandle,
 * and the first move with nonzero travel turns it into dragMode. Later moves shift leftOffset or
 * selectionWidth by the x distance since the previous event, and up or cancel reports the final
 * state and resets. Touches beyond the allowed band are pinned to its edge and flagged in edgeHit.
 * The start, move and end of a drag are reported to OnSeekListener with eventType 2, 4 and 8. The
 * handle bitmap sets the handle size, which onSizeChanged rescales.
 */
package app.media.ui.seek;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import selnelio.medialib.R;

import app.image.BitmapUtils;

/**
 * @description 带手势事件的时间线选区
 */
public abstract class TouchRangeSeekBar extends BaseRangeSeekBar<Void> {

    public TouchRangeSeekBar(@NonNull Context context, @NonNull OnSeekListener listener) {
        super(context, "", listener);
        // With needsLayout true, onTouch processes events; setSelection can turn it off, after
        // which onTouch only returns false.
        this.needsLayout = true;

        // Blocking the body slot means only the two handles can start a drag.
        setHandleEnabled(false, true, false);
    }

    /**
     * 手势拖动
     */
    public boolean touchActive;

    /**
     * Remembers the last handle touched (2 left, 4 right), starting with the left one.
     */
    public int lastMode = 2;

    /**
     * 相对View本身的坐标点击结束
     *
     * @param event 触摸事件
     * @return 是否消费
     */
    @Override
    public boolean onTouch(@NonNull MotionEvent event) {
        boolean consumed;
        touchActive = false;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // 隔离左右手柄
                int mode = hitTestHandle(event);
                // Only handle hits are recorded; touches on the body or empty track leave
                // pendingMode and lastMode as they were.
                if (2 == mode || 4 == mode) {
                    pendingMode = mode;
                    lastMode = mode;
                }
            }
            break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
        }

        if (needsLayout) {
            // A downX of 0 marks that no gesture is in progress, so lastX is cleared for
            // reseeding.
            if (0 == downX) {
                lastX = 0;
            }

            // 首次从外部手势传入后，这里需要完成坐标的转换
            if (0 == lastX && 0 != downX) {
                // Reseeding from this event makes the first delta measured from the finger, not
                // from 0.
                lastX = event.getX();
            }

            if (0 != dragMode) {
                // Starts from the previous edgeHit; a dragMode other than 1, 2 or 4 keeps that
                // value.
                boolean touchOutside = edgeHit;

                // 手势拖动—第一次手势边界监测，严格控制超过(控件View)-边界区时修正手势拖动坐标点
                float touchX = event.getX(),
                        leftX = originX + paddingStart,
                        rightX = trackLength + leftX + handleWidth,
                        startX = leftX + leftOffset,
                        minRightX = startX + minWidth,
                        maxLeftX = selectionWidth - minWidth + startX;

                // leftX is the track start in view coordinates, and rightX is the track end plus
                // one handle width. minRightX is the closest the right edge may come to the left
                // edge. maxLeftX is the furthest right the left edge may go while keeping
                // minWidth. For example, leftX 30, leftOffset 100, width 200 and min 150 give
                // startX 130, minRightX 280 and maxLeftX 180.
                switch (dragMode) {
                    case 1:
                        if (touchX < leftX) {
                            // Outside the track, lastX is placed half a selection inside the
                            // nearer edge, so the delta pushes leftOffset toward that edge, where
                            // clampLeftOffset pins it.
                            lastX = selectionWidth / 2 + leftX;
                        } else if (touchX > rightX) {
                            lastX = rightX - selectionWidth / 2;
                        }
                        touchOutside = touchX < leftX || touchX > rightX;
                        break;

                    case 2:
                        if (touchX < leftX) {
                            // Outside its band, the left handle measures its delta from the nearer
                            // limit instead of the previous touch.
                            lastX = leftX;
                        } else if (touchX > maxLeftX) {
                            lastX = maxLeftX;
                        }
                        touchOutside = touchX < leftX || touchX > maxLeftX;
                        break;

                    case 4:
                        if (touchX < minRightX) {
                            // Outside its band, the right handle measures its delta from the
                            // nearer limit instead of the previous touch.
                            lastX = minRightX;
                        } else if (touchX > rightX) {
                            lastX = rightX;
                        }
                        touchOutside = touchX < minRightX || touchX > rightX;
                        break;

                    default:
                        break;
                }

                // Kept until the end of this call, where it decides whether lastX is cleared.
                edgeHit = touchOutside;

                // 手势拖动—第二次视图偏移计算，偏移量位移控制
                float deltaX = event.getX() - lastX;

                // On the move that starts a drag, dragMode was still 0 above, so that event
                // changes no geometry.
                switch (dragMode) {
                    case 1:
                        leftOffset = clampLeftOffset(leftOffset + deltaX);
                        break;

                    case 4:
                        // The right edge stops at the track end. Otherwise the width is kept
                        // within min and max; for example, width 200 with delta -80 and min 150
                        // gives 150.
                        if (leftOffset + selectionWidth + deltaX > trackLength) {
                            selectionWidth = trackLength - leftOffset;
                        } else {
                            float width = selectionWidth + deltaX;
                            if (width < minWidth) {
                                selectionWidth = minWidth;
                            } else if (width > maxWidth) {
                                selectionWidth = maxWidth;
                            } else {
                                selectionWidth = width;
                            }
                        }
                        break;

                    case 2:
                        // Past the track start, the width grows by the old leftOffset and the
                        // offset becomes 0, so the right edge stays put.
                        if (leftOffset + deltaX < 0) {
                            // 左侧到顶
                            selectionWidth -= 0 - leftOffset;
                            leftOffset = 0;
                        } else {
                            // For example, offset 100, width 200, min 150 and delta 80 give a
                            // width of 120, below the minimum. The offset becomes 150 and the
                            // width 150, keeping the right edge at 300.
                            if (selectionWidth - deltaX < minWidth) {
                                // 左侧到最小
                                leftOffset += selectionWidth - minWidth;
                                selectionWidth = minWidth;
                            } else if (selectionWidth - deltaX > maxWidth) {
                                // 左侧到最大
                                leftOffset += selectionWidth - maxWidth;
                                selectionWidth = maxWidth;
                            } else {
                                // 正常移动
                                leftOffset += deltaX;
                                // Offset and width change by the same delta, so the right edge
                                // does not move.
                                selectionWidth -= deltaX;
                            }
                        }
                        break;

                    default:
                        break;
                }
            }

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    // Overrides the pendingMode set in the first switch, so body or empty hits
                    // return the current dragMode here.
                    downX = event.getX();
                    // 首发之前，触摸是否到达手柄
                    pendingMode = hitTestHandle(event);
                }
                break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    eventType = 8;
                    // For example, with the right handle, offset 100, width 200 and track 600, the
                    // ratio is 300/600 = 0.5; other modes use the left edge.
                    float touchX = (4 == dragMode ? (leftOffset + selectionWidth) : leftOffset);
                    ratio = touchX / trackLength;
                    // 仅在拖动操作改变值的情况下触发事件，防止单击操纵错误
                    if (0 != dragMode) {
                        // A plain tap never set dragMode, so no end event is sent.
                        normalizeBounds();
                        listener.onSeekChanged(eventType, dragMode, leftOffset, selectionWidth, ratio);
                    }
                    eventType = 1;
                    downX = 0;
                    // Clearing downX makes the next gesture reset lastX.
                    dragMode = 0;
                }
                break;

                case MotionEvent.ACTION_MOVE: {
                    if (0 == downX) {
                        // Covers a move arriving with no down recorded.
                        downX = event.getX();
                    }

                    // 如果首次拖动检测到正常的按下到移动，设置拖动模式
                    if (0 == dragMode && 0 < Math.abs(event.getX() - downX)) {
                        // 修改首发手势
                        dragMode = pendingMode;
                        // dragMode comes from pendingMode; when that is 0, no drag starts and
                        // nothing is reported.
                        eventType = 2;
                        float touchX = (4 == dragMode ? (leftOffset + selectionWidth) : leftOffset);
                        ratio = touchX / trackLength;
                        // 仅在拖动操作改变值的情况下触发事件，防止单击操纵错误
                        if (0 != dragMode) {
                            normalizeBounds();
                            listener.onSeekChanged(eventType, dragMode, leftOffset, selectionWidth, ratio);
                        }
                        // Leaving here keeps the start event from also being reported as an
                        // ongoing move.
                        break;
                    }

                    float touchX = (4 == dragMode ? (leftOffset + selectionWidth) : leftOffset);
                    ratio = touchX / trackLength;
                    // Ongoing drag.
                    eventType = 4;
                    //拖动数据回传
                    if (0 != dragMode) {
                        normalizeBounds();
                        listener.onSeekChanged(eventType, dragMode, leftOffset, selectionWidth, ratio);
                    }
                }
                break;
            }

            // After an edge hit, lastX is cleared so the next event reseeds it from the finger.
            lastX = edgeHit ? 0 : event.getX();
            normalizeBounds();

            // Only true while a drag is active; up and cancel return false because dragMode was
            // just reset.
            consumed = (0 != dragMode);
        } else {
            consumed = false;
        }

        return consumed;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        viewWidth = h;
        viewHeight = oldH;
        // 等比缩放 - 在指定区域
        float scale = (h - oldH * 2) / handleHeight;
        handleWidth *= scale;
        handleHeight *= scale;

        // Both rects are reset to the new handle size at the origin.
        drawRect.set(0, 0, handleWidth, handleHeight);
        dragRect.set(drawRect);
    }

    @Override
    public void loadHandleBitmap() {
        // Only the bitmap's size is read here; it sets the handle dimensions that the base
        // constructor's rects use.
        Bitmap hand = BitmapUtils.loadBitmapResource(appContext.getResources(), R.mipmap.media_edit_seek_bar_hand, 50);
        handleWidth = hand.getWidth();
        handleHeight = hand.getHeight();
    }
}
