/*
 * Keeps a float progress inside [min, max] and mirrors it as thumbX, a pixel position on a track
 * inset from each side by the thumb radius. setProgress and layout convert value to pixels;
 * touches go the other way through updateThumbPosition and notify the listener on every move. Tick
 * positions are recomputed whenever the width or tick count changes, and on release the thumb
 * slides to the nearest one.
 */
package com.prilanor.android.progressive.tickseek;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

import app.seek.config.SeekStyle;
import app.seek.config.ThumbAnimatorListener;
import app.seek.config.TickProgressInfo;
import app.seek.config.TickSeekListener;

/**
 * A seek bar over a float range [min, max] with evenly spaced ticks; the thumb snaps to the nearest
 * tick when released, and the progress is printed above the thumb.
 */
public class TickSeekBar extends View {
    /**
     * Supplies the sizes and colours used by measuring and drawing.
     */
    public final SeekStyle style;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min = 0f;
    private float max = 100f;
    private float progress = 0f;
    /** Digits after the point of the printed progress (a whole progress is printed without them). */
    public int decimalScale = 1;
    /** Number of ticks (0: none). */
    public int tickCount = 0;
    /**
     * X pixels of the ticks, evenly spread from left() to right().
     */
    public float[] tickPositions = new float[0];
    public float thumbX;
    /**
     * Thumb x before the latest touch moved it.
     */
    public float lastThumbX;
    public boolean showProgress = true;
    @Nullable
    public TickSeekListener listener;
    /**
     * Set by ACTION_DOWN, so an up or cancel snaps and reports stop only after a tracked down.
     */
    private boolean tracking;

    public TickSeekBar(@NonNull Context context) {
        this(context, null);
    }

    public TickSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        style = new SeekStyle(context);
    }

    public void setOnSeekChangeListener(@Nullable TickSeekListener listener) {
        this.listener = listener;
    }

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
        // Re-clamps the current progress and moves the thumb to the new range.
        setProgress(progress);
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
        setProgress(progress);
    }

    public float getProgress() {
        return progress;
    }

    public float getProgressFloat() {
        return progress;
    }

    public void setProgress(float progress) {
        // Clamped into range: with min 0 and max 100, 150 becomes 100 and the thumb sits at
        // right().
        this.progress = Math.max(min, Math.min(max, progress));
        thumbX = positionOf(this.progress);
        invalidate();
    }

    public void setTickCount(int tickCount) {
        this.tickCount = tickCount;
        computeTicks();
        invalidate();
    }

    /** The progress as printed: a whole number, or one decimal. */
    @NonNull
    public String getShowProgressString() {
        // A whole value prints with no point: 3.0 gives 3. Otherwise decimalScale digits (negative
        // counts as 0), in Locale.US so the separator is always a point: 2.34 gives 2.3 at scale
        // 1.
        if (progress == Math.rint(progress)) {
            return String.valueOf((long) progress);
        }
        return String.format(Locale.US, "%." + Math.max(0, decimalScale) + "f", progress);
    }

    private float left() {
        return getPaddingLeft() + style.thumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - style.thumbRadius;
    }

    private float positionOf(float value) {
        float span = max - min;
        // With left 20, right 220 and range 0 to 100, value 25 maps to 20 + 0.25 × 200 = 70. An
        // empty or inverted range, or a track not yet laid out, puts the thumb at left().
        float ratio = span <= 0 ? 0 : (value - min) / span;
        return left() + ratio * Math.max(0, right() - left());
    }

    private void computeTicks() {
        int count = Math.max(tickCount, 0);
        tickPositions = new float[count];
        for (int i = 0; i < count; i++) {
            // Five ticks on 20 to 220 land at 20, 70, 120, 170, 220; a single tick sits at left(),
            // which also avoids dividing by zero.
            tickPositions[i] = count == 1 ? left() : left() + i * (right() - left()) / (count - 1);
        }
    }

    /** Moves the thumb to x (kept on the track) and sets the progress there. */
    public void updateThumbPosition(float x) {
        float l = left();
        float r = right();
        thumbX = Math.max(l, Math.min(r, x));
        float span = r - l;
        // The inverse of positionOf: x 120 on that track gives 50. It neither redraws nor
        // notifies; onTouchEvent does both.
        progress = span <= 0 ? min : min + (thumbX - l) / span * (max - min);
    }

    public static void notifyProgressChanged(@NonNull TickSeekBar seekBar, boolean fromUser) {
        if (seekBar.listener != null) {
            TickProgressInfo info = new TickProgressInfo(seekBar);
            // progress is rounded to an int (49.6 gives 50) while offset keeps the exact float.
            info.progress = Math.round(seekBar.progress);
            info.offset = seekBar.progress;
            info.fromUser = fromUser;
            seekBar.listener.onProgressChanged(info);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Ticks and thumb depend on the width, so both are redone once the size is known.
        computeTicks();
        thumbX = positionOf(progress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Thumb diameter plus text size, text padding and vertical padding, e.g. 24 + 36 + 8 = 68
        // with no padding; the parent's spec may still override it.
        int height = style.thumbRadius * 2 + style.textSize + style.textPadding + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track's centre line sits one thumb radius above the bottom padding, leaving room for
        // the text above it.
        float cy = getHeight() - getPaddingBottom() - style.thumbRadius;
        paint.setStrokeWidth(style.lineHeight);
        paint.setColor(style.trackColor);
        canvas.drawLine(left(), cy, right(), cy, paint);
        paint.setColor(style.activeColor);
        canvas.drawLine(left(), cy, thumbX, cy, paint);
        if (style.showTicks) {
            paint.setColor(style.tickColor);
            for (float x : tickPositions) {
                canvas.drawCircle(x, cy, style.lineHeight * 1.5f, paint);
            }
        }
        paint.setColor(style.thumbColor);
        canvas.drawCircle(thumbX, cy, style.thumbRadius / 2f, paint);
        if (showProgress) {
            paint.setColor(style.textColor);
            paint.setTextSize(style.textSize);
            paint.setTypeface(style.typeface);
            paint.setTextAlign(Paint.Align.CENTER);
            // The text is centred on the thumb, its baseline half the text padding above the thumb
            // radius.
            canvas.drawText(getShowProgressString(), thumbX, cy - style.thumbRadius - style.textPadding / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // fall through: the thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
                lastThumbX = thumbX;
                updateThumbPosition(event.getX());
                notifyProgressChanged(this, true);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    tracking = false;
                    // The listener hears onStopTrackingTouch just after the snap animation starts,
                    // while the thumb may still be moving.
                    snapToTick();
                    if (listener != null) {
                        listener.onStopTrackingTouch(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Slides the thumb to the nearest tick (when there are ticks). */
    private void snapToTick() {
        if (tickPositions.length == 0) {
            return;
        }
        int nearest = 0;
        for (int i = 1; i < tickPositions.length; i++) {
            // Strict less-than keeps the lower tick on a tie: ticks 70 and 120 with the thumb at
            // 95 pick 70.
            if (Math.abs(tickPositions[i] - thumbX) < Math.abs(tickPositions[nearest] - thumbX)) {
                nearest = i;
            }
        }
        float target = tickPositions[nearest];
        // The animator counts the remaining distance down to 0 over 100 ms; ThumbAnimatorListener
        // gets the target x and tick index.
        ValueAnimator animator = ValueAnimator.ofFloat(Math.abs(target - thumbX), 0f);
        animator.setDuration(100);
        animator.addUpdateListener(new ThumbAnimatorListener(this, target, nearest));
        animator.start();
    }
}
