/*
 * Draws a horizontally scrolling strip of media thumbnails with a selection frame and two handles
 * on top, and turns touches into moves or resizes of that frame. onMeasure sizes the thumbnail
 * grid from the view size and durations, starts the thumbnail loader once and feeds frame limits
 * to the ClipHandleRenderer in slider. onBitmap collects arriving thumbnails and redraws, and
 * onDraw paints them, falling back to a placeholder for slots not yet loaded, then the frame.
 * onTouchEvent either lets the scrolling base class handle the gesture or, once a handle or the
 * frame body is grabbed, edits seekRange and offset in slider and reports them to its listener.
 */
package com.selvinor.module.tpl.v2.clip;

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

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.prilanor.android.mediakits.thumb.ThumbConfig;
import com.prilanor.android.progressive.seek.SeekBarView;

import app.media.forward.PlaceholderBitmapCache;
import app.media.thumb.BitmapListener;
import app.media.thumb.ThumbReader;
import app.text.layout.TextRenderer;
import app.tpl.clip.ClipHandleRenderer;
import app.tpl.clip.SeekBarUpdateTask;
import app.tpl.clip.SeekOffsetTask;
import app.ui.effect.ViewUtils2;

import java.util.Vector;

public final
class ClipSeekBar extends SeekBarView implements BitmapListener {

    /**
     * Holds the frame's geometry, handle bitmaps and drag state; onMeasure and onTouchEvent skip
     * their work while it is null.
     */
    public ClipHandleRenderer slider;

    public Paint bitmapPaint = TextRenderer.createTextPaint();

    /**
     * Must be assigned before the view is measured or drawn, since onMeasure and onDraw read it
     * without a null check.
     */
    public ThumbConfig thumbConfig;

    /**
     * Reused for every thumbnail in onDraw, so drawing allocates no rectangles per frame.
     */
    public Rect srcRect = new Rect();

    public Rect dstRect = new Rect();

    /**
     * Dividing clipDuration by thumbConfig's time factor gives the selectable length in pixels;
     * totalDuration sets how much time each thumbnail covers.
     */
    public int totalDuration;

    public int clipDuration;

    /**
     * Horizontal inset of 16dp in pixels, set in the constructor; it is also the scroll origin,
     * and twice it is taken off the width wherever the usable span is computed.
     */
    public int padding;

    public ThumbReader thumbLoader;

    public ClipSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScrollMode(Boolean.TRUE);
        setFlingScroll(Boolean.FALSE);
        setOriginOffset(padding = (ViewUtils2.dpToPx(context, 16)));
    }

    /**
     * Slot 0 holds a null pushed by onMeasure before the loader starts, so thumbnail i is drawn
     * from index i + 1; with three bitmaps loaded the size is 4 and thumbnails 0 to 2 show them.
     * Vector's synchronized methods keep each append and read whole.
     */
    public Vector<Bitmap> thumbs = new Vector<>();

    @Override
    public void onBitmap(@NonNull Bitmap bitmap) {
        thumbs.add(bitmap);
        invalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode()) return;

        float frameScaleFactor = thumbConfig.getTimeFactor();
        float frameWidth = computeThumbWidth();

        // 设置总选择区域的大小
        float validWidth = clipDuration / frameScaleFactor;

        // When the content at least fills the span between the paddings, the frame length given to
        // the slider loses both paddings: validWidth 300, padding 48, width 1080 and content 1000
        // (at least 984) give 204.
        float tempOffset = getContentLength() >= getMeasuredWidth() - (padding * 2) ? validWidth - (2 * padding) : validWidth;
        // Recomputed on every draw so the slider follows the current origin and content length;
        // the fifth argument is the pixel width of 3000 duration units.
        slider.setValues(getOrigin(), getContentLength(), -1, tempOffset,
                (int) (3000.0F / frameScaleFactor), clipDuration / frameScaleFactor);

        // 画缩略图
        canvas.clipPath(clipPath);
        {
            // Clipping to the rounded path from onMeasure also applies to the frame drawn after.
            // Each thumbnail is stretched into a frameWidth box shifted by scroll offset and
            // origin: frameWidth 60, offset -120 and origin 48 put index 3 at x 108.
            for (int index = 0; index < thumbConfig.getCount(); index++) {
                Bitmap frame;
                int success = index + 1;
                if (success < thumbs.size())
                    frame = thumbs.get(success);
                else
                    frame = PlaceholderBitmapCache.getBitmap(getContext(), "null-placeholder");
                srcRect.set(0, 0, frame.getWidth(), frame.getHeight());
                dstRect.set(0, 0, (int) frameWidth, thumbConfig.getHeight());
                dstRect.offsetTo((int) (index * frameWidth + getOffset() + getOrigin()), 0);
                canvas.drawBitmap(frame, srcRect, dstRect, bitmapPaint);
            }
        }

        // selection frame and its two handles
        ClipHandleRenderer handleDrawer = slider;
        // The frame starts seekRange past the slider's lower bound plus seekValue, and offset is
        // its width.
        float frameLeft = handleDrawer.lowerBound + handleDrawer.seekValue + handleDrawer.seekRange;
        handleDrawer.frameRect.set(frameLeft, 0f, handleDrawer.offset + frameLeft, handleDrawer.viewHeight);
        float halfStroke = handleDrawer.strokeWidth / 2f;
        // Insetting by half the stroke keeps the whole stroke inside the rectangle; a stroke of 4
        // moves each side in by 2.
        handleDrawer.frameRect.inset(halfStroke, halfStroke);
        handleDrawer.framePaint.setStyle(Paint.Style.STROKE);
        handleDrawer.framePaint.setStrokeWidth(handleDrawer.strokeWidth);
        canvas.drawRoundRect(handleDrawer.frameRect, handleDrawer.strokeWidth, handleDrawer.strokeWidth, handleDrawer.framePaint);
        // A set pressedStates entry hides its handle: index 0 is the left handle, index 2 the
        // right one.
        if (!handleDrawer.pressedStates[0]) {
            handleDrawer.leftHandleRect.offsetTo(handleDrawer.frameRect.left, 0f);
            handleDrawer.leftHandleRect.bottom = handleDrawer.frameRect.height();
            canvas.drawBitmap(handleDrawer.handleBitmap, handleDrawer.leftHandleSrc, handleDrawer.leftHandleRect, handleDrawer.leftHandlePaint);
        }
        if (!handleDrawer.pressedStates[2]) {
            handleDrawer.rightHandleRect.offsetTo(handleDrawer.frameRect.right - handleDrawer.handleWidth, 0f);
            handleDrawer.rightHandleRect.bottom = handleDrawer.frameRect.height();
            canvas.drawBitmap(handleDrawer.handleBitmap, handleDrawer.rightHandleSrc, handleDrawer.rightHandleRect, handleDrawer.rightHandlePaint);
        }
    }

    @Override
    @SuppressLint("DrawAllocation") public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isInEditMode()) return;
        // Runs only when the measured size changed, the height is positive and under 500 px and
        // slider exists, so repeated passes at the same size do nothing.
        if (!bounds.equals(new RectF(0f, 0f, getMeasuredWidth(), getMeasuredHeight()))) {
            if (getMeasuredHeight() < 500 && getMeasuredHeight() > 0 && slider != null) {
                bounds.set(0f, 0f, getMeasuredWidth(), getMeasuredHeight());
                slider.viewHeight = getMeasuredHeight();

                clipPath.reset();
                int radius = ViewUtils2.dpToPx(getContext(), 2);
                clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
                clipPath.close();

                // Time per thumbnail is totalDuration over how many thumbnails of width height ×
                // ratio fit the padded span: width 1056, padding 48, height 60 and ratio 1 fit 16,
                // so a total of 32000 gives 2000 each.
                thumbConfig.update(totalDuration / (((getMeasuredWidth() - padding * 2) / (getMeasuredHeight() * thumbConfig.getMetaData().ratio))),
                        getMeasuredHeight() * thumbConfig.getMetaData().ratio, getMeasuredHeight(), 0);
                thumbLoader.thumbConfig = thumbConfig;

                float frameScaleFactor = thumbConfig.getTimeFactor();
                setLength(Math.round(clipDuration / frameScaleFactor));
                setOffsetLimit(getMeasuredWidth() - padding * 2);

                float validWidth = clipDuration / frameScaleFactor;
                slider.setValues(getOrigin(), getContentLength(), -1, validWidth,
                        Math.round(3000.0F / frameScaleFactor), clipDuration / frameScaleFactor);
                // The null pushed into slot 0 makes thumbs non-empty, so the loader starts only
                // once even when later size changes re-run this block; capacity covers slot 0 plus
                // every thumbnail.
                if (thumbConfig.valid() && thumbs.isEmpty()) {
                    thumbs.ensureCapacity(thumbConfig.getCount() + 1);
                    thumbs.add(null);
                    thumbLoader.start(this);
                    postDelayed(new SeekBarUpdateTask(this), 300);
                    invalidate();
                }
            }
        }
    }

    /**
     * Returns one thumbnail's on-screen width and sets the scroll length to the whole strip.
     * Normally that is the thumb width times the count; when totalDuration exceeds the metadata
     * duration, the strip is stretched to the clip's pixel length and split evenly, so clip 15000
     * at factor 50 over 10 thumbnails gives 300 px and 30 px each.
     */
    public final float computeThumbWidth() {
        int tempWidth = thumbConfig.getWidth();
        float width = tempWidth * thumbConfig.getCount();
        float frameWidth = thumbConfig.getWidth();
        if (totalDuration > thumbConfig.getMetaData().duration) {
            width = clipDuration / thumbConfig.getTimeFactor();
            frameWidth = width / thumbConfig.getCount();
        }
        setLength(Math.round(width));
        return frameWidth;
    }

    /**
     * Posting SeekOffsetTask defers the offset change to the view's message queue, so it may be
     * called from any thread; progress is a 0 to 1 fraction.
     */
    public void setProgress(@FloatRange(from = 0.0, to = 1.0) final float progress) {
        post(new SeekOffsetTask(this, progress));
    }

    public final Path clipPath = new Path();

    public RectF bounds = new RectF();

    /**
     * Always reports the event as consumed. While the base class isn't scrolling, the frame logic
     * runs first: a grabbed target keeps the event from super.onTouchEvent, otherwise the base
     * class scrolls the strip. Without slider nothing is handled.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (isInEditMode()) return Boolean.TRUE;
        if (slider != null) {
            final boolean scrolling = isScrolling();
            if (!scrolling) {
                ClipHandleRenderer handleDrawer = slider;
                // velocity holds the x where the gesture began and 0 means no gesture, which
                // clears downX; a cleared downX otherwise restarts from the current x.
                if (0f == handleDrawer.velocity) {
                    handleDrawer.downX = 0;
                }

                if (0f == handleDrawer.downX && 0f != handleDrawer.velocity) {
                    handleDrawer.downX = event.getX();
                }

                // With a target grabbed, downX is pinned to its allowed span: min and max are the
                // slider's ends, leftEnd the frame start, and leftEnd2 and rightEnd lie
                // handleSpacing inside the opposite edge.
                if (0 != handleDrawer.frameIndex) {
                    float x = event.getX();
                    float min = handleDrawer.lowerBound + handleDrawer.seekValue;
                    float max = handleDrawer.upperBound + min;
                    float leftEnd = min + handleDrawer.seekRange;
                    float leftEnd2 = leftEnd + handleDrawer.handleSpacing;
                    float rightEnd = handleDrawer.offset - handleDrawer.handleSpacing + leftEnd;

                    switch (handleDrawer.frameIndex) {
                        case ActionMode.BTN_RIGHT:
                            handleDrawer.downX = x < leftEnd2 ? (leftEnd2 + handleDrawer.seekRange) : ((x > max) ?
                                    max : handleDrawer.downX);
                            handleDrawer.dragging = x < leftEnd2 || x > max;
                            break;
                        case ActionMode.BTN_LEFT:
                            handleDrawer.downX = x < min ? min : ((x > rightEnd) ? rightEnd : handleDrawer.downX);
                            handleDrawer.dragging = x < min || x > rightEnd;
                            break;

                        case ActionMode.DOT:
                            handleDrawer.downX = x < min ? (min + handleDrawer.offset / 2) : ((x > max) ? max -
                                    handleDrawer.offset / 2 : handleDrawer.downX);
                            handleDrawer.dragging = x < min || x > max;
                            break;
                    }
                    handleDrawer.dragging = handleDrawer.dragging;

                    // Finger movement since the last handled event, measured from the possibly
                    // pinned downX.
                    float offset = event.getX() - handleDrawer.downX;
                    switch (handleDrawer.frameIndex) {
                        case ActionMode.DOT:
                            handleDrawer.seekRange = handleDrawer.clampSeekRange(handleDrawer.seekRange += offset);
                            break;

                        case ActionMode.BTN_RIGHT:
                            // The right handle changes only the width: the right edge stops at
                            // upperBound and the width stays between handleSpacing and
                            // handleHeight.
                            if ((handleDrawer.seekRange + handleDrawer.offset + offset) > handleDrawer.upperBound) {
                                handleDrawer.offset = handleDrawer.upperBound - handleDrawer.seekRange;
                            } else {
                                if ((handleDrawer.offset + offset) < handleDrawer.handleSpacing) {
                                    handleDrawer.offset = handleDrawer.handleSpacing;
                                } else {
                                    if ((handleDrawer.offset + offset) > handleDrawer.handleHeight) {
                                        handleDrawer.offset = handleDrawer.handleHeight;
                                    } else {
                                        handleDrawer.offset += offset;
                                    }
                                }
                            }
                            break;

                        case ActionMode.BTN_LEFT:
                            // The left handle moves the start and changes the width by the
                            // opposite amount, keeping the right edge fixed: start 100, width 200
                            // and a move of -30 give 70 and 230. Below 0 the start pins to 0 and
                            // the width absorbs it, so 20 and 200 become 0 and 220.
                            if (handleDrawer.seekRange + offset < 0) {
                                handleDrawer.offset -= -handleDrawer.seekRange;
                                handleDrawer.seekRange = 0;
                            } else {
                                if ((handleDrawer.offset - offset) < handleDrawer.handleSpacing) {
                                    handleDrawer.seekRange += (handleDrawer.offset - handleDrawer.handleSpacing);
                                    handleDrawer.offset = handleDrawer.handleSpacing;
                                } else {
                                    if ((handleDrawer.offset - offset) > handleDrawer.handleHeight) {
                                        handleDrawer.seekRange += (handleDrawer.offset - handleDrawer.handleHeight);
                                        handleDrawer.offset = handleDrawer.handleHeight;
                                    } else {
                                        handleDrawer.seekRange = handleDrawer.seekRange + offset;
                                        handleDrawer.offset -= offset;
                                    }
                                }
                            }
                            break;
                    }
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        handleDrawer.velocity = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (0f == handleDrawer.velocity) {
                            handleDrawer.velocity = event.getX();
                        }
                        // Only a move without a target that has gone more than 5 px from its start
                        // does hit-testing, so a tap grabs nothing.
                        if (0 == handleDrawer.frameIndex && 5.0F < Math.abs(event.getX() - handleDrawer.velocity)) {
                            boolean sliderScrolling = false;
                            float x = event.getX();
                            float min = handleDrawer.lowerBound + handleDrawer.seekValue + handleDrawer.seekRange;
                            float max2 = min + handleDrawer.offset;
                            // Each handle's zone is centred half a handle width outside its frame
                            // edge and reaches handleWidth / 2 + 30 px either side: width 40 and a
                            // start at 200 accept x from 130 to 230. Left wins over right; the
                            // body needs x strictly inside.
                            if ((Math.abs(min - handleDrawer.handleWidth / 2 - x) < handleDrawer.handleWidth / 2 + 30.0F) && !handleDrawer.pressedStates[0]) {
                                sliderScrolling = true;
                                handleDrawer.frameIndex = ActionMode.BTN_LEFT;
                            } else if ((Math.abs((max2 + handleDrawer.handleWidth / 2 - x)) < handleDrawer.handleWidth / 2 + 30.0F) && !handleDrawer.pressedStates[2]) {
                                sliderScrolling = true;
                                handleDrawer.frameIndex = ActionMode.BTN_RIGHT;
                            } else if ((x > min && x < max2) && !handleDrawer.pressedStates[1]) {
                                sliderScrolling = true;
                                handleDrawer.frameIndex = ActionMode.DOT;
                            }
                            handleDrawer.drawMode = ActionMode.USER_SCROLL;

                            // The grabbed edge as a fraction of upperBound: the right edge for the
                            // right handle, else the start; start 150, width 300 and bound 900
                            // give 0.5 or about 0.17.
                            float range = ((ActionMode.BTN_RIGHT == handleDrawer.frameIndex) ? handleDrawer.offset + handleDrawer.seekRange : handleDrawer.seekRange) / handleDrawer.upperBound;
                            handleDrawer.startOffset = range;

                            // Only a found target is reported; it moves from the next event, since
                            // the frame block above already ran.
                            if (sliderScrolling) {
                                if (null != handleDrawer.listener)
                                    handleDrawer.listener.updateOffsetLimit(handleDrawer.drawMode, handleDrawer.frameIndex, handleDrawer.seekRange, handleDrawer.offset, range);
                            }
                        } else {
                            float range = ((ActionMode.BTN_RIGHT == handleDrawer.frameIndex) ? handleDrawer.offset + handleDrawer.seekRange : handleDrawer.seekRange) / handleDrawer.upperBound;
                            handleDrawer.startOffset = range;
                            handleDrawer.drawMode = ActionMode.USER_DJUSTMENT;

                            if (0 != handleDrawer.frameIndex) {
                                if (null != handleDrawer.listener) {
                                    handleDrawer.listener.updateOffsetLimit(handleDrawer.drawMode, handleDrawer.frameIndex, handleDrawer.seekRange, handleDrawer.offset, range);
                                }
                            }
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // On release the final fraction is reported, then mode, start x and target
                        // are reset for the next gesture.
                        float range = ((ActionMode.BTN_RIGHT == handleDrawer.frameIndex) ? handleDrawer.offset + handleDrawer.seekRange : handleDrawer.seekRange) / handleDrawer.upperBound;
                        handleDrawer.startOffset = range;
                        handleDrawer.drawMode = ActionMode.USER_RELEASE;

                        if (0 != handleDrawer.frameIndex) {
                            if (null != handleDrawer.listener)
                                handleDrawer.listener.updateOffsetLimit(handleDrawer.drawMode, handleDrawer.frameIndex, handleDrawer.seekRange, handleDrawer.offset, range);
                        }

                        handleDrawer.drawMode = ActionMode.UI_MODE;
                        handleDrawer.velocity = 0f;
                        handleDrawer.frameIndex = 0;
                        break;
                }
                handleDrawer.downX = handleDrawer.dragging ? 0f : event.getX();
                if (0 != handleDrawer.frameIndex) {
                    // While a target is held, enabled is cleared and super.onTouchEvent is
                    // skipped.
                    enabled = false;
                    return Boolean.TRUE;
                }
            }
            enabled = true;
            super.onTouchEvent(event);
        }
        return Boolean.TRUE;
    }

    /**
     * 目前实现的几个状态 MODE-UI 一直处于绘制状态 USER-SCROLL 记录在滑动或点击时按下的目标状态 USER-DJUSTMENT
     * 记录当前是否有选择 [0:无选择 1:点击到滑块(可滑动) 2:拖拽左端点 4:拖拽右端点]
     */
    private static final class ActionMode {

        /**
         * drawMode values sent to the listener: USER_SCROLL when a target is picked,
         * USER_DJUSTMENT while dragging, USER_RELEASE on release; UI_MODE is restored after.
         */
        private static final int UI_MODE = 0x01;
        private static final int USER_SCROLL = 0x02;
        private static final int USER_DJUSTMENT = 0x04;
        private static final int USER_RELEASE = 0x08;

        /**
         * frameIndex codes, kept apart from drawMode where values coincide; 0 means nothing is
         * grabbed.
         */
        private static final int BTN_LEFT = 0x02;
        private static final int DOT = 0x01;
        private static final int BTN_RIGHT = 0x04;
    }
}
