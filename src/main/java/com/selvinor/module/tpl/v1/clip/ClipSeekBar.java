/*
 * A scrolling strip of video thumbnails with a selection frame whose body and two edge handles the
 * user drags to pick a time range. onMeasure sizes the strip from the view height and the source
 * aspect ratio, configures thumbConfig and starts thumbLoader once; loaded bitmaps arrive through
 * onBitmap and trigger redraws. onDraw lays thumbnails out along the scroll offset and paints the
 * frame from state held in clipOverlay, which onTouchEvent updates and reports through the
 * overlay's listener. thumbConfig, thumbLoader and clipOverlay are used without null checks, so
 * they must be assigned before the first layout.
 */
package com.selvinor.module.tpl.v1.clip;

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

import app.media.thumb.BitmapListener;
import app.media.thumb.ThumbReader;
import app.ui.effect.ViewUtils2;
import app.tpl.clip.seek.ClipHandleDrawer;
import app.tpl.clip.seek.ClipSeekRefresher;

import com.prilanor.android.mediakits.thumb.ThumbConfig;
import com.prilanor.android.progressive.seek.SeekBarView;

import java.util.Vector;

import app.text.layout.TextRenderer;
import app.media.forward.PlaceholderBitmapCache;

public final class ClipSeekBar extends SeekBarView implements BitmapListener {
    public Paint bitmapPaint;
    public Rect srcRect;
    public Rect dstRect;

    public ThumbConfig thumbConfig;
    public ThumbReader thumbLoader;
    /**
     * Slot 0 holds a null added when loading starts in onMeasure; bitmaps from onBitmap follow
     * from index 1, which is why onDraw reads index i + 1.
     */
    public Vector<Bitmap> thumbs;
    public ClipHandleDrawer clipOverlay;

    /**
     * Rounded rectangle matching the measured bounds, rebuilt in onMeasure and applied in onDraw
     * so thumbnails are cut to rounded corners.
     */
    public final Path clipPath;
    /**
     * Last size setup ran for; onMeasure repeats its setup only when the measured size differs
     * from this.
     */
    public RectF bounds;
    /**
     * Both durations become pixel lengths by dividing by thumbConfig.getTimeFactor(); the clip
     * screen sets clipDuration to the smaller of the media length and the requested clip length.
     */
    public int sourceDuration;
    public int clipDuration;

    public ClipSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.bitmapPaint = TextRenderer.createTextPaint();
        this.srcRect = new Rect();
        this.dstRect = new Rect();
        this.thumbs = new Vector<>();
        this.clipPath = new Path();
        this.bounds = new RectF();

        setScrollMode(true);
        setFlingScroll(false);
        setOriginOffset(0);
    }

    @Override
    public void onBitmap(@NonNull Bitmap bitmap) {
        // Bitmaps are kept in arrival order, so each one fills the next strip position after the
        // reserved slot 0.
        this.thumbs.add(bitmap);
        invalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode()) {
            return;
        }

        // Strip width defaults to count thumbnails of the configured width. When sourceDuration
        // exceeds the media duration, the width comes from clipDuration instead and is shared
        // equally: clipDuration 10000 with time factor 20 gives 500 px, so 10 thumbnails are 50 px
        // each.
        float cumWidth, itemWidth; {
            itemWidth = thumbConfig.getWidth();
            cumWidth = thumbConfig.getWidth() * thumbConfig.getCount();
            float timeFactor = thumbConfig.getTimeFactor();
            if (sourceDuration > thumbConfig.getMetaData().duration) {
                cumWidth = (clipDuration / thumbConfig.getTimeFactor());
                itemWidth = cumWidth / thumbConfig.getCount();
            }
            // Content length and overlay bounds are recomputed on every frame, so they follow
            // changes to the durations or thumbConfig without another measure pass.
            setLength(Math.round(cumWidth));
            clipOverlay.updateBounds(
                getOrigin(),
                getContentLength(),
                -1f,
                -1f,
                (int) (3000f / timeFactor),
                (clipDuration / timeFactor)
            );
        }

        canvas.clipPath(clipPath);
        for (int i = 0; i < thumbConfig.getCount(); i++) {
            final Bitmap frame;
            // A position whose bitmap has not arrived yet gets the shared placeholder, so the
            // strip is drawn at full length while thumbnails load.
            if (i + 1 < thumbs.size()) {
                frame = thumbs.get(i + 1);
            }
            else {
                frame = PlaceholderBitmapCache.getBitmap(getContext(), "null-placeholder");
            }
            srcRect.set(0, 0, frame.getWidth(), frame.getHeight());
            dstRect.set(0, 0, (int) itemWidth, thumbConfig.getHeight());
            // Each thumbnail is shifted by the scroll offset and origin: i = 3 with itemWidth 50,
            // offset -40 and origin 0 lands at x = 110.
            dstRect.offsetTo((int) (i * itemWidth + getOffset() + getOrigin()), 0);
            canvas.drawBitmap(frame, srcRect, dstRect, bitmapPaint);
        }

        // selection frame and its two handles
        final ClipHandleDrawer overlay = clipOverlay;
        // The frame starts at the overlay origin plus start padding plus the selection offset and
        // spans selectWidth.
        float frameLeft = overlay.origin + overlay.startPadding + overlay.selectOffset;
        overlay.frameRect.set(frameLeft, 0f, overlay.selectWidth + frameLeft, overlay.height);
        float halfStroke = overlay.strokeWidth / 2f;
        // Insetting by half the stroke keeps the whole stroke inside the selection rectangle
        // instead of half of it spilling past the edges.
        overlay.frameRect.inset(halfStroke, halfStroke);
        overlay.framePaint.setStyle(Paint.Style.STROKE);
        overlay.framePaint.setStrokeWidth(overlay.strokeWidth);
        canvas.drawRoundRect(overlay.frameRect, overlay.strokeWidth, overlay.strokeWidth, overlay.framePaint);
        // locked[0] and locked[2] hide the left and right handles; locked[1] is read only by the
        // touch code, to block dragging the frame body.
        if (!overlay.locked[0]) {
            overlay.leftHandleRect.offsetTo(overlay.frameRect.left, 0f);
            overlay.leftHandleRect.bottom = overlay.frameRect.height();
            canvas.drawBitmap(overlay.handleBitmap, overlay.leftHandleSrc, overlay.leftHandleRect, overlay.leftHandlePaint);
        }
        if (!overlay.locked[2]) {
            // The right handle is placed so its right edge meets the frame's right edge; both
            // handles stretch to the frame height.
            overlay.rightHandleRect.offsetTo(overlay.frameRect.right - overlay.handleWidth, 0f);
            overlay.rightHandleRect.bottom = overlay.frameRect.height();
            canvas.drawBitmap(overlay.handleBitmap, overlay.rightHandleSrc, overlay.rightHandleRect, overlay.rightHandlePaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isInEditMode()) {
            return;
        }
        RectF rect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // Setup runs only when the measured size changes and the height is between 1 and 499 px,
        // so repeated measure passes at the same size do no work.
        if (!bounds.equals(rect)) {
            if (getMeasuredHeight() < 500 && getMeasuredHeight() > 0) {
                bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
                clipOverlay.height = getMeasuredHeight();
                clipPath.reset();
                int edge = ViewUtils2.dpToPx(getContext(), 2f);
                clipPath.addRoundRect(bounds, edge, edge, Path.Direction.CW);
                clipPath.close();

                // Each thumbnail keeps the source aspect ratio at the view height; the first
                // update argument is sourceDuration divided by how many such frames fit across the
                // view: width 1000, height 50 and ratio 1.6 give 80 px frames, 12.5 of them, and
                // 10000 / 12.5 = 800.
                float frameWidth = getMeasuredHeight() * thumbConfig.getMetaData().ratio;
                thumbConfig.update(
                    sourceDuration / ((getMeasuredWidth()) / frameWidth),
                    frameWidth,
                    getMeasuredHeight(), 0
                );

                float timeFactor = thumbConfig.getTimeFactor();
                {
                    setLength(Math.round(clipDuration / timeFactor));
                    setOffsetLimit(getMeasuredWidth());
                }

                clipOverlay.updateBounds(
                    getOrigin(),
                    getContentLength(),
                    -1f,
                    (clipDuration / timeFactor),
                    (int) (3000f / timeFactor),
                    (clipDuration / timeFactor)
                );
                // Loading starts only while thumbs is empty; the null added here fills slot 0 and
                // stops later measures from starting the loader again. Capacity count + 1 covers
                // that slot plus every thumbnail.
                if (thumbConfig.valid() && thumbs.isEmpty()) {
                    thumbs.ensureCapacity(thumbConfig.getCount() + 1);
                    thumbs.add(null);
                    thumbLoader.start(this);
                    // A ClipSeekRefresher is posted 500 ms later in addition to the immediate
                    // invalidate.
                    postDelayed(new ClipSeekRefresher(this), 500L);
                    invalidate();
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // In the layout editor every event is consumed without handling.
        if (isInEditMode()) {
            return true;
        }

        if (clipOverlay != null) {
            // While the strip itself is scrolling, handle logic is skipped and the event goes
            // straight to the base class.
            if (!isScrolling()) {
                final ClipHandleDrawer overlay = clipOverlay;
                float downX = overlay.downX;
                // downX is 0 when no gesture is in progress, which resets lastX; during a gesture,
                // a lastX cleared by an out-of-range event is reseeded from the current x.
                if (0f == downX) {
                    overlay.lastX = 0f;
                }
                if (0f == overlay.lastX && 0f != downX) {
                    overlay.lastX = event.getX();
                }
                // touch targets: 1 = whole frame, 2 = left handle, 4 = right handle
                if (overlay.touchTarget != 0) {
                    // Inside the allowed range for the dragged part, lastX keeps the previous
                    // event's x so the delta below is the movement since then; outside it, lastX
                    // becomes a limit and outOfRange is set. The left handle may move from start
                    // to rightLimit, minWidth short of the right edge; the right handle from
                    // leftLimit to end.
                    float x = event.getX();
                    float start = overlay.origin + overlay.startPadding;
                    float end = overlay.contentLength + start;
                    float offset = overlay.selectOffset;
                    float left = start + offset;
                    float minWidth = overlay.minWidth;
                    float leftLimit = left + minWidth;
                    float width = overlay.selectWidth;
                    float rightLimit = width - minWidth + left;
                    int target = overlay.touchTarget;
                    if (target == 1) {
                        overlay.lastX = x < start ? width / 2f + start : x > end ? end - width / 2f : overlay.lastX;
                        overlay.outOfRange = x < start || x > end;
                    } else if (target == 2) {
                        overlay.lastX = x < start ? start : x > rightLimit ? rightLimit : overlay.lastX;
                        overlay.outOfRange = x < start || x > rightLimit;
                    } else if (target == 4) {
                        overlay.lastX = x < leftLimit ? leftLimit : x > end ? end : overlay.lastX;
                        overlay.outOfRange = x < leftLimit || x > end;
                    }

                    float delta = event.getX() - overlay.lastX;
                    if (target == 1) {
                        overlay.selectOffset += delta;
                        overlay.selectOffset = overlay.clampPosition(overlay.selectOffset);
                    } else if (target == 2) {
                        float newOffset = offset + delta;
                        // Dragging the left handle past the content start pins the offset to 0 and
                        // adds the old offset to the width, keeping the right edge in place:
                        // offset 10, width 100 and delta -15 give offset 0, width 110.
                        if (newOffset < 0f) {
                            overlay.selectWidth += offset;
                            overlay.selectOffset = 0f;
                        } else {
                            float newWidth = width - delta;
                            // A too narrow or too wide result moves the left edge only as far as
                            // keeps the right edge fixed: offset 20, width 100, minWidth 40 and
                            // delta 70 give offset 80, width 40, right edge still at 120.
                            if (newWidth < minWidth) {
                                overlay.selectOffset = width - minWidth + offset;
                                overlay.selectWidth = minWidth;
                            } else if (newWidth > overlay.maxWidth) {
                                overlay.selectOffset = width - overlay.maxWidth + offset;
                                overlay.selectWidth = overlay.maxWidth;
                            } else {
                                overlay.selectOffset = newOffset;
                                overlay.selectWidth = newWidth;
                            }
                        }
                    } else if (target == 4) {
                        // The right edge cannot pass contentLength: offset 50, width 100, delta
                        // 400 and contentLength 500 give width 450. Otherwise the width is clamped
                        // between minWidth and maxWidth while the offset stays.
                        if (offset + width + delta > overlay.contentLength) {
                            overlay.selectWidth = overlay.contentLength - offset;
                        } else {
                            float newWidth = width + delta;
                            if (newWidth < minWidth) {
                                overlay.selectWidth = minWidth;
                            } else if (newWidth > overlay.maxWidth) {
                                overlay.selectWidth = overlay.maxWidth;
                            } else {
                                overlay.selectWidth = newWidth;
                            }
                        }
                    }
                }

                int action = event.getAction();
                // DOWN only records the start x; no target is chosen until the finger has moved
                // more than 5 px.
                if (action == MotionEvent.ACTION_DOWN) {
                    overlay.downX = event.getX();
                } else if (action == MotionEvent.ACTION_MOVE) {
                    if (0f == overlay.downX) {
                        overlay.downX = event.getX();
                    }
                    // Hit test on the first real move: the left zone is centred half a handle left
                    // of the frame edge and widened by 30 px, the right zone mirrors it past the
                    // right edge, and the body is anything strictly inside the frame. Locked parts
                    // are skipped and a miss leaves the target 0. The drag code above ran before
                    // this, so selection changes start with the next event.
                    if (overlay.touchTarget == 0 && 5f < Math.abs(event.getX() - overlay.downX)) {
                        int target = overlay.touchTarget;
                        float x = event.getX();
                        float frameLeft = overlay.origin + overlay.startPadding + overlay.selectOffset;
                        float halfHandle = overlay.handleWidth / 2f;
                        if (Math.abs(frameLeft - halfHandle - x) < halfHandle + 30f && !overlay.locked[0]) {
                            target = 2;
                        } else if (Math.abs(overlay.selectWidth + frameLeft + halfHandle - x) < overlay.handleWidth / 2f + 30f
                                && !overlay.locked[2]) {
                            target = 4;
                        } else if (x > frameLeft && x < frameLeft + overlay.selectWidth && !overlay.locked[1]) {
                            target = 1;
                        }
                        overlay.touchTarget = target;
                        // touchState is 2 when a drag starts, 4 while it moves and 8 at release,
                        // then rests at 1; the same codes go to the listener.
                        overlay.touchState = 2;
                        float offset = overlay.selectOffset;
                        // Progress is the left edge over contentLength, or the right edge for the
                        // right handle: offset 50, width 100 and contentLength 500 give 0.1, or
                        // 0.3 for the right handle.
                        float progress = overlay.progress = (4 == target ? overlay.selectWidth + offset : offset) / overlay.contentLength;
                        if (target != 0) {
                            ClipHandleDrawer.OnHandleListener listener = overlay.listener;
                            if (listener != null) {
                                listener.onHandleChanged(2, target, offset, overlay.selectWidth, progress);
                            }
                        }
                    } else {
                        // Reached on moves after a target is chosen and on moves of 5 px or less;
                        // the listener hears only when a target is set.
                        int target = overlay.touchTarget;
                        float offset = overlay.selectOffset;
                        float progress = overlay.progress = (4 == target ? overlay.selectWidth + offset : offset) / overlay.contentLength;
                        overlay.touchState = 4;
                        if (target != 0) {
                            ClipHandleDrawer.OnHandleListener listener = overlay.listener;
                            if (listener != null) {
                                listener.onHandleChanged(4, target, offset, overlay.selectWidth, progress);
                            }
                        }
                    }
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    int target = overlay.touchTarget;
                    float offset = overlay.selectOffset;
                    float progress = overlay.progress = (4 == target ? overlay.selectWidth + offset : offset) / overlay.contentLength;
                    overlay.touchState = 8;
                    if (target != 0) {
                        ClipHandleDrawer.OnHandleListener listener = overlay.listener;
                        if (listener != null) {
                            listener.onHandleChanged(8, target, offset, overlay.selectWidth, progress);
                        }
                    }
                    // After reporting the release, all gesture state is reset so the next DOWN
                    // starts a fresh hit test.
                    overlay.touchState = 1;
                    overlay.downX = 0f;
                    overlay.touchTarget = 0;
                }

                // An out-of-range event stores 0 so the next event reseeds lastX from its own x
                // rather than measuring from the clamped limit.
                overlay.lastX = !overlay.outOfRange ? event.getX() : 0f;
                // While a part is dragged the event is consumed here and never reaches the base
                // class, so the strip does not scroll under the finger.
                if (overlay.touchTarget != 0) {
                    enabled = false;
                    return true;
                }
            }
            enabled = true;
            super.onTouchEvent(event);
        }
        return true;
    }
}
