/*
 * Single-line text view that scrolls its text in one of two ways. With truncateMode set,
 * TextView's own marquee ellipsis is used, and isFocused and the focus overrides report focus so
 * that it keeps running. Otherwise onDraw draws the compound drawables itself and shifts the text
 * layout left by an offset that grows with elapsed time, calling invalidate every frame. The
 * posted marqueeTask repeats the text with nine-space separators so the scroll can wrap around,
 * and each setter that changes text or its metrics reposts it.
 */
package com.prilanor.android.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.prilanor.android.utils.DensityUtils;

public class MarqueeTextView extends AppCompatTextView {
    /**
     * Milliseconds per pixel of scroll at speed 1, computed once for all instances as 1000 divided
     * by the pixel value returned for 20 dp; for 40 px that gives 25 ms per pixel, i.e. 40 px per
     * second.
     */
    public static float marqueeUnitTime;
    public boolean truncateMode;
    public Drawable[] emptyDrawables = new Drawable[4];
    public boolean marqueeEnabled = true;
    
    /**
     * Width of the text as currently set, including any repeats added by marqueeTask; onDraw
     * compares it with the visible width.
     */
    public float textWidth;
    /**
     * Text before repetition; empty means marqueeTask must capture it again from the current text.
     */
    public CharSequence baseText = "";
    public float marqueeSpeed = 1.0f;
    
    public Drawable[] compoundDrawables;
    public Rect drawableBounds = new Rect();
    public Rect textBounds = new Rect();
    public float scrollOffset;
    public long lastFrameTime;
    /**
     * Width of baseText plus one separator, i.e. the distance after which the repeated text looks
     * the same again.
     */
    public float loopWidth;
    /**
     * Runs after layout has been posted, so getTextBounds sees the view's real size.
     */
    public final Runnable marqueeTask = () -> {
        if ("".equals(MarqueeTextView.this.baseText.toString())) {
            this.baseText = getText().toString();
            this.loopWidth = getPaint().measureText(this.baseText.toString() + "         ");
        }

        final String value = getText().toString();
        
        this.textWidth = getPaint().measureText(value);
        final int boundsWidth = getTextBounds();
        final float minTextBoundsLength = boundsWidth / 3.0f;
        String result = value;
        // Repeats while the text is wider than a third of the visible width and shorter than two
        // loop widths or at most twice the visible width. Each setText goes through the override,
        // which keeps baseText and reposts this task. Example: visible 300, text 200, loop 230:
        // 200 becomes about 430, still under 460, so about 660, which stops the loop; the reposted
        // run measures 660 and adds nothing.
        while (this.textWidth > minTextBoundsLength && (this.textWidth < loopWidth * 2 || this.textWidth <= boundsWidth * 2)) {
            result = result + "         " + value; //loop text
            this.textWidth = getPaint().measureText(result);
            setText(result);
        }
    };
    
    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // Static, so only the first constructed view computes it from its context.
        if (0.0f == marqueeUnitTime) {
            marqueeUnitTime = 1000.0f / DensityUtils.dpToPx(context, 20.0f);
        }
        
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MarqueeTextView);
        
        this.truncateMode = ta.getBoolean(R.styleable.MarqueeTextView_truncate_mode, this.truncateMode);
        this.marqueeEnabled = ta.getBoolean(R.styleable.MarqueeTextView_marquee_enable, this.marqueeEnabled);
        marqueeSpeed = ta.getFloat(R.styleable.MarqueeTextView_marquee_speed, 1.0f);
        // A zero or negative speed from XML would stop or reverse the scroll, so it falls back to
        // 1.
        if (0 >= marqueeSpeed) {
            marqueeSpeed = 1.0f;
        }
        
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Focus is requested so that TextView's built-in marquee can start when truncateMode is
        // on.
        requestFocus();
        
        setMaxLines(1);
        setHorizontallyScrolling(true);
        // A repeat limit of -1 lets TextView's marquee repeat without end; outside truncateMode no
        // ellipsis is used and onDraw does the scrolling.
        setEllipsize(this.truncateMode ? TextUtils.TruncateAt.MARQUEE : null);
        setMarqueeRepeatLimit(this.truncateMode ? -1 : 0);
        
        ta.recycle();
    }
    
    /**
     * emptyDrawables holds four nulls, so onDraw can index all four sides before any drawables
     * have been set.
     */
    private Drawable[] getCompoundDrawablesWithoutClone() {
        return compoundDrawables == null ? emptyDrawables : compoundDrawables;
    }
    
    /**
     * Same text rectangle that onDraw builds, between the compound paddings in scrolled view
     * coordinates; only its width is returned.
     */
    private int getTextBounds() {
        final int paddingLeft = getCompoundPaddingLeft();
        final int paddingTop = getCompoundPaddingTop();
        final int paddingRight = getCompoundPaddingRight();
        final int paddingBottom = getCompoundPaddingBottom();
        final int scrollX = getScrollX();
        final int scrollY = getScrollY();
        final int rightInner = getRight();
        final int leftInner = getLeft();
        final int bottomInner = getBottom();
        final int topInner = getTop();
        textBounds.set(
                paddingLeft + scrollX,
                paddingTop + scrollY,
                scrollX + rightInner - leftInner - paddingRight,
                scrollY + bottomInner - topInner - paddingBottom
        );
        return textBounds.width();
    }
    
    /**
     * Removing first keeps at most one pending run, however many setters fire in a row.
     */
    public final void restartMarquee() {
        removeCallbacks(this.marqueeTask);
        post(this.marqueeTask);
    }
    
    @Override
    public boolean isFocused() {
        // In truncateMode an enabled view always reports focus, so the built-in marquee runs
        // without real focus; disabling the marquee always reports unfocused.
        return this.marqueeEnabled && (truncateMode || super.isFocused());
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        // TextView draws and scrolls the text itself in this mode.
        if (truncateMode) {
            super.onDraw(canvas);
            return;
        }
        
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        final int paddingRight = getPaddingRight();
        final int paddingBottom = getPaddingBottom();
        final int compoundPadding = getCompoundDrawablePadding();
        final int compoundPaddingLeft = getCompoundPaddingLeft();
        final int compoundPaddingTop = getCompoundPaddingTop();
        final int compoundPaddingRight = getCompoundPaddingRight();
        final int compoundPaddingBottom = getCompoundPaddingBottom();
        final int scrollX = getScrollX();
        final int scrollY = getScrollY();
        final int rightInner = getRight();
        final int leftInner = getLeft();
        final int bottomInner = getBottom();
        final int topInner = getTop();
        
        final Drawable[] compoundDrawables = getCompoundDrawablesWithoutClone();
        final Drawable drawableLeft = compoundDrawables[0];
        final Drawable drawableTop = compoundDrawables[1];
        final Drawable drawableRight = compoundDrawables[2];
        final Drawable drawableBottom = compoundDrawables[3];
        // Size of the text area left between the compound paddings, used to centre side drawables
        // across it.
        final int innerHeight = bottomInner - topInner - compoundPaddingBottom - compoundPaddingTop;
        final int innerWidth = rightInner - leftInner - compoundPaddingRight - compoundPaddingLeft;
        
        textBounds.set(
                scrollX + compoundPaddingLeft,
                scrollY + compoundPaddingTop,
                scrollX + rightInner - leftInner - compoundPaddingRight,
                scrollY + bottomInner - topInner - compoundPaddingBottom
        );
        
        // Left and right drawables are centred vertically on the text area, top and bottom ones
        // horizontally; right and bottom sit one drawable padding past the text edge.
        if (drawableLeft != null) {
            drawableLeft.copyBounds(drawableBounds);
            canvas.save();
            canvas.translate(
                    scrollX + paddingLeft,
                    textBounds.top + (innerHeight - drawableBounds.height()) / 2.0f
            );
            drawableLeft.draw(canvas);
            canvas.restore();
        }
        if (drawableTop != null) {
            drawableTop.copyBounds(drawableBounds);
            canvas.save();
            canvas.translate(
                    textBounds.left + (innerWidth - drawableBounds.width()) / 2.0f,
                    scrollY + paddingTop
            );
            drawableTop.draw(canvas);
            canvas.restore();
        }
        if (drawableRight != null) {
            drawableRight.copyBounds(drawableBounds);
            canvas.save();
            canvas.translate(
                    textBounds.right + compoundPadding,
                    textBounds.top + (innerHeight - drawableBounds.height()) / 2.0f
            );
            drawableRight.draw(canvas);
            canvas.restore();
        }
        if (drawableBottom != null) {
            drawableBottom.copyBounds(drawableBounds);
            canvas.save();
            canvas.translate(
                    textBounds.left + (innerWidth - drawableBounds.width()) / 2.0f,
                    textBounds.bottom + compoundPadding
            );
            drawableBottom.draw(canvas);
            canvas.restore();
        }
        
        canvas.save();
        // The clip hides the part of the layout shifted beyond the text area; the translate moves
        // the origin to where the text starts.
        canvas.clipRect(textBounds.left, textBounds.top, textBounds.right, textBounds.bottom);
        canvas.translate(compoundPaddingLeft, compoundPaddingTop);
        Layout layout = getLayout();
        final int currentTextColor = getCurrentTextColor();
        getPaint().setColor(currentTextColor);
        
        // Positive only when the text is wider than the visible area, so shorter text is drawn
        // without scrolling.
        final float textDelta = textWidth - textBounds.width();//删减的文本宽度
        if (marqueeEnabled && textDelta > 0) {
            long currentFrameTime = SystemClock.uptimeMillis();
            // On the first scrolling frame the elapsed time is zero, so the offset starts at its
            // current value.
            if (0 == lastFrameTime)
                lastFrameTime = currentFrameTime;
            // Example: a 16 ms frame at 25 ms per pixel and speed 1 adds 0.64 px.
            scrollOffset += ((currentFrameTime - lastFrameTime) / marqueeUnitTime) * marqueeSpeed;
            // Resetting at loopWidth lands on the next copy of the repeated text, which looks the
            // same as the start.
            if (scrollOffset > textDelta || scrollOffset >= loopWidth) {
                scrollOffset = 0;
            }
            canvas.translate(-scrollOffset, 0);
            layout.draw(canvas);
            lastFrameTime = currentFrameTime;
            // Requests the next frame, so the animation runs for as long as this branch is taken.
            invalidate();
        } else {
            layout.draw(canvas);
        }
        
        canvas.restore();
    }
    
    @Override
    public void onFocusChanged(boolean focused, int direction, Rect
            previouslyFocusedRect) {
        // TextView sees the view as focused only when the built-in marquee should run.
        super.onFocusChanged(this.marqueeEnabled && this.truncateMode, direction, previouslyFocusedRect);
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(this.marqueeEnabled && this.truncateMode);
    }
    
    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top,
                                     @Nullable Drawable right, @Nullable Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        
        // A copy of the drawables by side is kept because onDraw draws them itself outside
        // truncateMode.
        compoundDrawables = new Drawable[4];
        compoundDrawables[0] = left;
        compoundDrawables[1] = top;
        compoundDrawables[2] = right;
        compoundDrawables[3] = bottom;
    }
    
    @Override
    public void setCompoundDrawablesRelative(@Nullable Drawable start, @Nullable Drawable top,
                                             @Nullable Drawable end, @Nullable Drawable bottom) {
        super.setCompoundDrawablesRelative(start, top, end, bottom);
        
        compoundDrawables = new Drawable[4];
        // Start and end are mapped to left and right using the layout direction at the time of the
        // call.
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            compoundDrawables[0] = end;
            compoundDrawables[1] = top;
            compoundDrawables[2] = start;
            compoundDrawables[3] = bottom;
        } else {
            compoundDrawables[0] = start;
            compoundDrawables[1] = top;
            compoundDrawables[2] = end;
            compoundDrawables[3] = bottom;
        }
    }
    
    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        // Spacing and font changes alter measured widths, so marqueeTask must measure again.
        restartMarquee();
    }
    
    public void setMarqueeEnable(boolean enabled) {
        this.marqueeEnabled = enabled;
        // In truncateMode a new layout lets TextView start its own marquee; otherwise the offset
        // and frame time are reset so the next scroll starts from the beginning.
        if (this.marqueeEnabled && this.truncateMode) {
            requestLayout();
        } else {
            scrollOffset = lastFrameTime = 0;
            invalidate();
        }
    }
    
    /**
     * Unlike the XML value, this speed is stored without checks.
     */
    public void setMarqueeSpeed(@FloatRange(from = 0.0) float speed) {
        marqueeSpeed = speed;
    }
    
    @Override
    public void setText(CharSequence text, BufferType type) {
        if (null == text) {
            text = "";
        }

        if (null == baseText) {
            baseText = "";
        }

        super.setText(text, type);
        // baseText survives only when the new text is baseText followed by the nine-space
        // separator, as marqueeTask produces. Example: baseText "Hi" and text "Hi         Hi" give
        // index 2, equal to the length of "Hi", so it is kept; "Hello" gives -1 and clears it.
        final int flagIndex = text.toString().indexOf("         ");//9 spaces
        if (!(text.length() >= baseText.length() && flagIndex > 0 &&
                flagIndex == baseText.length() && text.subSequence(0, flagIndex).toString().equals(baseText.toString()))) {
            baseText = "";
        }
        // Reposted after every text change, so the repetition is measured again once the new text
        // is laid out.
        restartMarquee();
    }
    
    @Override
    public void setTextScaleX(float size) {
        super.setTextScaleX(size);
        restartMarquee();
    }
    
    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        restartMarquee();
    }
    
    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        restartMarquee();
    }
    
    @Override
    public void setTypeface(Typeface tf, int style) {
        super.setTypeface(tf, style);
        restartMarquee();
    }
}
