/*
 * Draws an audio range selector: a track line with start and end markers that pick a clip out of
 * `duration` milliseconds, a round play thumb, a buffered-progress line and mm:ss labels for the
 * range. Handles are pixel x values on a track from thumbOffset to thumbOffset + trackWidth,
 * converted to milliseconds as they move and pushed into the SeekBarPresenter given as listener;
 * releasing a drag seeks its player. onSizeChanged must set trackWidth before setDuration, which
 * scales the minimum gap by it and enables touch.
 */
package com.prilanor.android.module.music.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prilanor.android.module.music.R;
import com.prilanor.android.module.music.adapter.RvMusicAdapter;

import app.image.BitmapUtils;
import app.ui.effect.ViewUtils2;
import app.login.state.BaseRecyclerAdapter;
import app.music.playback.MusicPlayerController.SeekBarPresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@Deprecated
public class MusicLibarySeekbar extends View
{
    /**
     * Must be a SeekBarPresenter: handle moves and releases cast it to that type to store the
     * range and seek.
     */
    public ProgressListener listener;
    /**
     * Must be an RvMusicAdapter, which the gap checks cast it to in order to show a toast.
     */
    public TipsListener tipsListener;
    public Bitmap rightIndicator;
    public Bitmap leftIndicator;
    public Paint thumbPaint;
    public Paint timePaint;
    public Paint trackPaint;
    public Paint progressPaint;
    public Paint blueTextPaint;
    public int endMs;
    public int startMs;
    public int playPos;
    /**
     * Pixel x of the start and end handles; startMs and endMs are derived from them.
     */
    public float startPos;
    public float endPos;
    /**
     * Handle being dragged: 1 none, 2 start, 8 end; lastDragMode keeps the last real handle
     * dragged so it wins the next touch that lands near both.
     */
    public int dragMode;
    public int lastDragMode;
    /**
     * Pixel margin left and right of the track so markers and labels fit inside the view.
     */
    public int thumbOffset;
    public float textPadding;
    public float cachePos;
    /**
     * Pixel width matching minGapDuration; the handles are never set closer than this.
     */
    public float minGapWidth;
    public float duration;
    public long minGapDuration;
    /**
     * Off until a positive duration arrives; it also switches onDraw from the buffer line to the
     * selected range.
     */
    public boolean enableTouch;
    public int trackWidth;
    public int contentHeight;
    public int thumbRadius;
    public DrawFilter drawFilter;
    public RectF thumbRect;
    
    public MusicLibarySeekbar(final Context context, final AttributeSet set) {
        super(context, set);
        this.thumbRect = new RectF();
        this.dragMode = 1;
        this.thumbOffset = 30;
        this.minGapDuration = 3000L;
        this.thumbRadius = 10;
        // Flags 3 combine Paint.ANTI_ALIAS_FLAG and Paint.FILTER_BITMAP_FLAG, smoothing lines and
        // scaled bitmaps.
        this.drawFilter = (DrawFilter)new PaintFlagsDrawFilter(0, 3);
        this.textPadding = (float)this.getResources().getDimensionPixelSize(R.dimen.base_font_5dp);
        (this.progressPaint = new Paint()).setColor(this.getResources().getColor(R.color.red));
        this.progressPaint.setStrokeWidth((float)ViewUtils2.dpToPx(this.getContext(), 2.0f));
        this.leftIndicator = (this.rightIndicator = BitmapUtils.loadBitmapResource(this.getResources(), R.drawable.ic_music_library_indicator, 100));
        (this.trackPaint = new Paint()).setColor(this.getResources().getColor(R.color.white));
        this.trackPaint.setStrokeWidth((float)ViewUtils2.dpToPx(this.getContext(), 2.0f));
        (this.timePaint = new Paint()).setColor(this.getResources().getColor(R.color.gray_c2c2));
        this.timePaint.setTextSize((float)this.getResources().getDimensionPixelSize(R.dimen.app_text_size_12));
        (this.thumbPaint = new Paint()).setColor(this.getResources().getColor(R.color.white));
        (this.blueTextPaint = new Paint()).setColor(this.getResources().getColor(R.color.blue));
        this.blueTextPaint.setTextSize((float)this.getResources().getDimensionPixelSize(R.dimen.base_font_18px));
    }
    
    private int getContentHeight() {
        return this.getMeasuredHeight() - this.getPaddingTop() - this.getPaddingBottom();
    }
    
    private int getContentWidth() {
        return this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
    }
    
    /**
     * Called after setOffset with the same raw x; toasts the minimum-length hint when that x is at
     * or left of startPos + minGapWidth, where setOffset clamped the end handle.
     */
    private void setEndOverMinGapLimit(final float n) {
        if (this.tipsListener != null && n <= this.startPos + this.minGapWidth) {
            final BaseRecyclerAdapter adapter = (RvMusicAdapter)this.tipsListener;
            final String appString = adapter.component.getAppString(R.string.tpl_music_lib_min_limit_hint);
            adapter.component.showToast(appString);
        }
    }
    
    /**
     * Moves the end handle: x is first raised to keep minGapWidth after startPos, then clamped
     * into the track. Example with thumbOffset 30, trackWidth 600, duration 60000, startPos 30 and
     * minGapWidth 30: x 40 becomes 60, so endMs = (60 - 30) / 600 * 60000 = 3000.
     */
    private void setOffset(float endPos) {
        float n = endPos;
        if (endPos <= this.startPos + this.minGapWidth) {
            n = this.startPos + this.minGapWidth;
        }
        if (n < this.thumbOffset) {
            this.endPos = this.thumbOffset;
        }
        else if (n > this.trackWidth + this.thumbOffset) {
            this.endPos = this.trackWidth + this.thumbOffset;
        }
        else {
            this.endPos = n;
        }
        if (this.listener != null) {
            this.endMs = (int)((this.endPos - this.thumbOffset) / this.trackWidth * this.duration);
            final int endMs = this.endMs;
            final SeekBarPresenter seekBarPresenter = (SeekBarPresenter)this.listener;
            seekBarPresenter.holderRef.get().getItem().endMs = endMs;
            seekBarPresenter.endMs = endMs;
        }
    }
    
    private void setOnscrollstate(final boolean b) {
    }
    
    /**
     * Mirror of setEndOverMinGapLimit for the start handle: toasts when the raw x is at or right
     * of endPos - minGapWidth.
     */
    private void setStartOverMinGapLimit(final float n) {
        if (this.tipsListener != null && n >= this.endPos - this.minGapWidth) {
            final BaseRecyclerAdapter adapter = (RvMusicAdapter)this.tipsListener;
            final String appString = adapter.component.getAppString(R.string.tpl_music_lib_min_limit_hint);
            adapter.component.showToast(appString);
        }
    }
    
    /**
     * Moves the start handle, mirroring setOffset: x is capped at endPos - minGapWidth, clamped
     * into the track, then turned into startMs the same way endMs is.
     */
    private void setStartset(float startPos) {
        float n = startPos;
        if (startPos >= this.endPos - this.minGapWidth) {
            n = this.endPos - this.minGapWidth;
        }
        if (n < this.thumbOffset) {
            this.startPos = this.thumbOffset;
        }
        else if (n > this.trackWidth + this.thumbOffset) {
            this.startPos = this.trackWidth + this.thumbOffset;
        }
        else {
            this.startPos = n;
        }
        if (this.listener != null) {
            this.startMs = (int)((this.startPos - this.thumbOffset) / this.trackWidth * this.duration);
            final int startMs = this.startMs;
            final SeekBarPresenter seekBarPresenter = (SeekBarPresenter)this.listener;
            // The start becomes the presenter's current position and pending seek; the player only
            // seeks to it on ACTION_UP or ACTION_CANCEL.
            seekBarPresenter.currentPositionMs = startMs;
            seekBarPresenter.holderRef.get().getItem().setStartMs(seekBarPresenter.currentPositionMs);
            seekBarPresenter.pendingSeekMs = startMs;
        }
    }
    
    /**
     * Returns the handles to the full track and the play thumb and buffer line to the left end,
     * zeroes startMs, sets endMs to the duration and turns touch off until setDuration.
     */
    public void reset() {
        // Net effect of these two chained lines: endPos at the right end, startPos and playPos at
        // thumbOffset.
        this.startPos = (this.endPos = (float)(this.trackWidth + this.thumbOffset));
        this.startPos = (this.playPos = this.thumbOffset);
        this.dragMode = 1;
        this.endMs = (this.startMs = 0);
        this.endMs = (int)this.duration;
        this.cachePos = (float)this.thumbOffset;
        this.enableTouch = false;
        // A gap over 3000 ms that is longer than the duration makes the gap the whole track.
        if (this.minGapDuration > 3000L && this.minGapDuration > this.duration) {
            this.minGapWidth = (float)this.trackWidth;
        }
        else if (this.duration > 0.0f) {
            // Example: 3000 ms over 60000 ms on a 600 px track gives a 30 px gap.
            this.minGapWidth = this.minGapDuration / this.duration * this.trackWidth;
        }
        else {
            this.minGapWidth = 0.0f;
        }
    }
    
    public float getDuration() {
        return this.duration;
    }
    
    public int getHalfHeight() {
        if (this.contentHeight == 0) {
            return 0;
        }
        return this.contentHeight / 2;
    }
    
    public long getMinGapDuration() {
        return this.minGapDuration;
    }
    
    /**
     * Draws in layer order: full track, progress line, markers below the line, time labels above
     * it, then the play thumb on top.
     */
    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0);
        canvas.setDrawFilter(this.drawFilter);
        canvas.drawLine((float)this.thumbOffset, (float)this.getHalfHeight(), (float)(this.trackWidth + this.thumbOffset), (float)this.getHalfHeight(), this.trackPaint);
        // Before touch is enabled the red line shows buffering up to cachePos; afterwards it shows
        // the selected range.
        if (!this.enableTouch) {
            canvas.drawLine((float)this.thumbOffset, (float)this.getHalfHeight(), this.cachePos, (float)this.getHalfHeight(), this.progressPaint);
        }
        else {
            canvas.drawLine(this.startPos, (float)this.getHalfHeight(), this.endPos, (float)this.getHalfHeight(), this.progressPaint);
        }
        // Markers are centred on their handle x and hang 10 px below the line.
        final int n = (int)(this.startPos - this.leftIndicator.getWidth() / 2);
        final int n2 = this.getHalfHeight() + 10;
        final int n3 = (int)(this.endPos - this.leftIndicator.getWidth() / 2);
        canvas.drawBitmap(this.leftIndicator, (float)n, (float)n2, (Paint)null);
        canvas.drawBitmap(this.rightIndicator, (float)n3, (float)n2, (Paint)null);
        final int n4 = (int)(this.textPadding + this.thumbOffset / 2);
        final int n5 = this.getHalfHeight() - ViewUtils2.dpToPx(this.getContext(), 10.0f);
        final int n6 = (int)(this.trackWidth + this.thumbOffset - this.textPadding * 6.0f);
        final SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
        // UTC keeps the device time zone out of the text; mm is minute of the hour, so 3725000 ms
        // shows as 02:05.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        canvas.drawText(timeFormat.format(new Date(this.startMs)), (float)n4, (float)n5, this.timePaint);
        canvas.drawText(timeFormat.format(new Date(this.endMs)), (float)n6, (float)n5, this.timePaint);
        // A square of side 2 * thumbRadius centred on playPos; its corner radius is more than half
        // the side, so it renders as a circle.
        this.thumbRect.set((float)(this.playPos - this.thumbRadius), (float)(this.getHalfHeight() - this.thumbRadius), (float)(this.playPos + this.thumbRadius), (float)(this.getHalfHeight() + this.thumbRadius));
        canvas.drawRoundRect(this.thumbRect, (float)(this.thumbRadius * 2), (float)(this.thumbRadius * 2), this.thumbPaint);
    }
    
    /**
     * Rebuilds the track from the new size and resets the handles to the full track; a zero
     * measured size is ignored. Example: 660 px wide with no padding gives trackWidth 660 - 2 * 30
     * = 600.
     */
    @Override
    public void onSizeChanged(final int n, final int n2, final int n3, final int n4) {
        super.onSizeChanged(n, n2, n3, n4);
        if (this.getMeasuredWidth() == 0 || this.getMeasuredHeight() == 0) {
            return;
        }
        this.trackWidth = this.getContentWidth() - this.thumbOffset * 2;
        this.contentHeight = this.getContentHeight();
        this.startPos = (this.endPos = (float)(this.trackWidth + this.thumbOffset));
        this.startPos = (this.playPos = this.thumbOffset);
        this.endMs = (int)this.duration;
        this.cachePos = (float)this.thumbOffset;
        if (this.duration > 0.0f) {
            this.minGapWidth = this.minGapDuration / this.duration * this.trackWidth;
        }
        else {
            this.minGapWidth = 0.0f;
        }
        this.invalidate();
    }
    
    /**
     * Returns false while touch is disabled so the parent gets the events; otherwise every event
     * is consumed.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        if (!this.enableTouch) {
            return false;
        }
        // drag modes: 1 = none, 2 = start handle, 8 = end handle
        switch (motionEvent.getAction()) {
            default: {
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                // While a handle is held, each move clamps it to the touch x and then checks
                // whether the minimum-gap toast is due.
                if (this.dragMode == 2) {
                    this.setStartset(motionEvent.getX());
                    this.setStartOverMinGapLimit(motionEvent.getX());
                    this.setOnscrollstate(true);
                }
                else if (this.dragMode == 8) {
                    this.setOffset(motionEvent.getX());
                    this.setEndOverMinGapLimit(motionEvent.getX());
                    this.setOnscrollstate(true);
                }
                else {
                    this.dragMode = 1;
                }
                this.invalidate();
                return true;
            }
            case MotionEvent.ACTION_DOWN: {
                // A touch within 40 px of a handle grabs it and jumps it to the touch x. When both
                // are that close, the handle dragged last is tried first, so a pair squeezed to
                // the minimum gap can still be pulled apart either way.
                if (this.lastDragMode == 8) {
                    if (Math.abs(motionEvent.getX() - this.endPos) < 40.0f) {
                        this.setOffset(motionEvent.getX());
                        this.setOnscrollstate(true);
                        this.dragMode = 8;
                        // Keeps the parent, such as a scrolling list, from taking over the gesture
                        // while a handle is held.
                        this.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    else if (Math.abs(motionEvent.getX() - this.startPos) < 40.0f) {
                        this.setStartset(motionEvent.getX());
                        this.setOnscrollstate(true);
                        this.dragMode = 2;
                        this.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    else {
                        this.dragMode = 1;
                    }
                }
                else if (Math.abs(motionEvent.getX() - this.startPos) < 40.0f) {
                    this.setStartset(motionEvent.getX());
                    this.setOnscrollstate(true);
                    this.dragMode = 2;
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                }
                else if (Math.abs(motionEvent.getX() - this.endPos) < 40.0f) {
                    this.setOffset(motionEvent.getX());
                    this.setOnscrollstate(true);
                    this.dragMode = 8;
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                }
                else {
                    this.dragMode = 1;
                }
                this.invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Seeks only when a start was recorded and it differs from the last seek target;
                // pendingDurationMs then stores it, so a later release without moving the start
                // does not seek again.
                if (this.listener != null) {
                    final SeekBarPresenter seekBarPresenter = (SeekBarPresenter)this.listener;
                    final int pendingSeekMs = seekBarPresenter.pendingSeekMs;
                    if (pendingSeekMs >= 0 && pendingSeekMs != seekBarPresenter.pendingDurationMs) {
                        seekBarPresenter.player.seekTo(pendingSeekMs);
                        seekBarPresenter.pendingDurationMs = seekBarPresenter.pendingSeekMs;
                    }
                }
                // Only real handle drags update lastDragMode, so a tap away from both handles
                // keeps the previous priority.
                if (this.dragMode != 1) {
                    this.lastDragMode = this.dragMode;
                }
                this.setOnscrollstate(false);
                this.dragMode = 1;
                this.invalidate();
                return true;
            }
        }
    }
    
    /**
     * Takes a percentage: 50 on a 600 px track with offset 30 gives cachePos 330, truncated to a
     * whole pixel and not clamped.
     */
    public void setCacheProgress(final float n) {
        this.cachePos = (int)(n * this.trackWidth / 100.0f + this.thumbOffset);
    }
    
    /**
     * Takes a fraction 0 to 1 of the duration; the result is capped at the right end only, and
     * postInvalidate lets callers off the UI thread use it.
     */
    public void setCurrentPlayPerent(final float n) {
        this.playPos = (int)(n * this.trackWidth + this.thumbOffset);
        if (this.playPos > this.trackWidth + this.thumbOffset) {
            this.playPos = this.trackWidth + this.thumbOffset;
        }
        this.postInvalidate();
    }
    
    public void setCurrentPosition(final long n) {
        this.setCurrentPlayPerent(n / this.duration);
    }
    
    /**
     * Ignores zero and negative values; otherwise rescales the gap to pixels, recomputes endMs for
     * the current end handle and enables touch.
     */
    public void setDuration(final float duration) {
        if (duration <= 0.0f) {
            return;
        }
        this.duration = duration;
        if (this.duration > 0.0f) {
            this.minGapWidth = this.minGapDuration / this.duration * this.trackWidth;
        }
        else {
            this.minGapWidth = 0.0f;
        }
        this.endMs = (int)((this.endPos - this.thumbOffset) / this.trackWidth * this.duration);
        this.enableTouch = true;
    }
    
    public void setEnableTouch(final boolean enableTouch) {
        this.enableTouch = enableTouch;
    }
    
    public void setListener(final ProgressListener listener) {
        this.listener = listener;
    }
    
    /**
     * Values up to 3000 ms are raised to 3000; larger ones are kept, and one longer than the
     * duration makes the gap the whole track, e.g. 5000 with a 4000 ms duration gives minGapWidth
     * = trackWidth.
     */
    public void setMinGapDuration(final long n) {
        if (n <= 3000L) {
            this.minGapDuration = 3000L;
            if (this.duration > 0.0f) {
                this.minGapWidth = 3000L / this.duration * this.trackWidth;
            }
            else {
                this.minGapWidth = 0.0f;
            }
        }
        else {
            this.minGapDuration = n;
            if (n > this.duration) {
                this.minGapWidth = (float)this.trackWidth;
            }
            else if (this.duration > 0.0f) {
                this.minGapWidth = n / this.duration * this.trackWidth;
            }
            else {
                this.minGapWidth = 0.0f;
            }
        }
    }
    
    public void setOnChangedTipsListener(final TipsListener tipsListener) {
        this.tipsListener = tipsListener;
    }

    public interface TipsListener {
    }

    public interface ProgressListener {
    }
}
