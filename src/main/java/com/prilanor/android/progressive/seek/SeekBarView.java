/*
 * Handles touch for a seek control in one of two modes. In finite mode the finger's x within the
 * padded width becomes an integer progress on a maxProgress scale, clamped to 0..progressLimit. In
 * scroll mode horizontal drags add to offset, a non-positive shift of content that is length
 * pixels long. Fling and smooth scrollers move offset further, stepped in onDraw. Touch states go
 * to SeekListener: DRAGGING on the first move past the slop, DRAG_TAP on later moves and DRAG_UP
 * on release. Fling progress goes to FlingListener through flingState. Secondary pointers are
 * ignored, and a gesture that first moves vertically past the slop is locked out.
 */
package com.prilanor.android.progressive.seek;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.CallSuper;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Px;

import com.prilanor.android.view.core.PanelView;

import app.log2.Logger;
import app.seek.anim.SeekPlaceholder;

public class SeekBarView extends PanelView {
    public interface SeekListener {
        void onSeekStateChanged(int state, float percent);
    }

    public interface FlingListener {
        void onFlingStateChanged(int flingState, @FloatRange(from = 0, to = 1) float percent);
    }

    public static final Logger LOG = new Logger(SeekBarView.class.getSimpleName(), null);

    /**
     * Single-bit state codes: NIL is idle, DRAGGING is the first move past the slop, DRAG_TAP a
     * later move, and DRAG_UP the release.
     */
    final static int NIL = 1;
    final static int DRAGGING = 2;
    private final static int DRAG_TAP = 4;
    private final static int DRAG_UP = 8;
    /**
     * Tracks fling separately from state, so isScrolling is true during either a drag or a fling.
     */
    public int flingState = NIL;
    public int state = NIL;

    // 无限模式
    public boolean scrollMode;

    // 有限模式
    public int maxProgress = 100;
    public int progress;
    /**
     * computeDelta caps finite-mode progress here even when maxProgress is larger.
     */
    public int progressLimit = 100;  // 系统最多可以到达的点

    // 无限模式
    public int origin; // 绘制图形开始的起始点
    /**
     * Kept at zero or below; its absolute value divided by length gives the reported percent.
     */
    public int offset; // 内容的偏移量
    public int length; // for scroll mode

    public boolean enabled = true;
    public GestureDetector gestureDetector;
    public float triggerSlop;
    public boolean dragging;
    /**
     * Zero marks these as unset, and a non-zero lastY also means the gesture has been judged
     * vertical.
     */
    public float lastX;
    public float lastY;
    public float downX;
    public float downY;
    public SeekListener seekListener;
    public FlingListener flingListener;

    public SeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Twice the system touch slop, so a drag needs a clearer horizontal move before it starts.
        triggerSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
        flingScroller = new Scroller(context);
        smoothScroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureListener());
        handler = new Handler();
    }

    public void setFlingListener(FlingListener listener) {
        flingListener = listener;
    }

    public void setSeekListener(SeekListener listener) {
        this.seekListener = listener;
    }

    /**
     * Only logs; listeners are notified separately by the callers.
     */
    public void notifyState(int state) {
        LOG.debug("onStateUpdate--->" + state);
    }

    public void setTriggerSlop(@Px int slop) {
        this.triggerSlop = slop;
    }

    /* ************************************无限模式参数****************************************************************  */

    // 越界阻止
    public int offsetLimit;

    // 辅助控件
    public Scroller flingScroller;
    public Scroller smoothScroller;
    public boolean smoothScroll;
    public boolean flingScroll;

    public Handler handler;

    public void setLength(int length) {
        this.length = length;
    }

    public void setFlingScroll(boolean flingScroll) {
        this.flingScroll = flingScroll;
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    public void setScrollMode(boolean scrollMode) {
        this.scrollMode = scrollMode;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    @CallSuper
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // A disabled view still consumes events but resets both states so isScrolling reports
        // false.
        super.onTouchEvent(event);
        if (!enabled) {
            flingState = state = NIL;
            return true;
        }
        
        if (scrollMode) {
            int action = event.getActionMasked();

            // 已判定为纵向滑动时忽略按下和移动
            if (0 != lastY && (MotionEvent.ACTION_MOVE == action || MotionEvent.ACTION_DOWN == action)) {
                return true;
            }

            if (0 < event.getActionIndex()) {
                return true;
            }

            if (MotionEvent.ACTION_POINTER_DOWN == action || MotionEvent.ACTION_POINTER_UP == action) {
                return true;
            }

            // The detector gets only single-pointer events, and it needs them to recognise the
            // fling in GestureListener.
            gestureDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch stops any running fling so the finger takes over from its
                    // current offset.
                    if (flingScroller.computeScrollOffset()) {
                        flingScroller.forceFinished(true);
                    }
                    downX = event.getX();
                    downY = event.getY();
                    lastY = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Falls back to the first move's position when no DOWN was recorded.
                    if (0 == downX) {
                        downX = event.getX();
                    }
                    if (0 == downY) {
                        downY = event.getY();
                    }

                    // 非法触发区域
                    if (((downX < (origin + offset))
                            || (downX > (origin + length + offset)))
                            && !dragging) {
                        return true;
                    }

                    if (dragging || triggerSlop < Math.abs(event.getX() - downX)) {
                        // Seeds lastX on the first drag move so computeDelta yields 0 there
                        // instead of a jump from x = 0.
                        if (0 == lastX) {
                            lastX = event.getX();
                        }
                        int dOffsetRaw = computeDelta(event.getX());
                        offset += dOffsetRaw;

                        if (!dragging) {
                            state = DRAGGING;
                            if (seekListener != null) {
                                // Offset -150 with length 300 reports 0.5.
                                seekListener.onSeekStateChanged(DRAGGING, Math.abs(1f * offset / this.length));
                            }
                            notifyState(DRAGGING);
                            dragging = true;
                        }
                        else {
                            state = DRAG_TAP;
                            if (seekListener != null) {
                                seekListener.onSeekStateChanged(DRAG_TAP, Math.abs(1f * offset / this.length));
                            }
                            notifyState(DRAG_TAP);
                        }
                    }
                    else if (triggerSlop < Math.abs(event.getY() - downY)) {
                        lastY = event.getY();
                    }
                    // Updated on every move so each delta is measured from the previous event.
                    lastX = event.getX();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    state = DRAG_UP;
                    // DRAG_UP reaches the listener only if a drag actually started; state then
                    // returns to NIL.
                    if (seekListener != null && dragging) {
                        seekListener.onSeekStateChanged(DRAG_UP, Math.abs(1f * offset / this.length));
                    }
                    state = NIL;
                    notifyState(DRAG_UP);
                    // Clears every sentinel so the next gesture starts fresh.
                    downX = downY = lastX = lastY = 0;
                    dragging = false;
                    break;
            }
            return true;
        }
        else {
            int action = event.getActionMasked();

            // 已判定为纵向滑动时忽略按下和移动
            if (0 != lastY && (MotionEvent.ACTION_MOVE == action || MotionEvent.ACTION_DOWN == action)) {
                return true;
            }

            if (0 < event.getActionIndex()) {
                return true;
            }

            if (MotionEvent.ACTION_POINTER_DOWN == action || MotionEvent.ACTION_POINTER_UP == action) {
                return true;
            }

            // computeDelta returns the unchanged progress while not dragging, so DOWN and sub-slop
            // moves keep progress as it is.
            int dOffsetRaw = computeDelta(event.getX());
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    lastY = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (0 == downX) {
                        downX = event.getX();
                    }
                    if (dragging || triggerSlop < Math.abs(event.getX() - downX)) {
                        if (!dragging) {
                            state = DRAGGING;
                            // This value was computed while dragging was still false, so the first
                            // DRAGGING event carries the old progress; finger tracking starts on
                            // the next move.
                            progress = dOffsetRaw;
                            if (seekListener != null) {
                                seekListener.onSeekStateChanged(DRAGGING, 1f * progress / maxProgress);
                            }
                            notifyState(DRAGGING);
                            dragging = true;
                        }
                        else {
                            // DRAG_TAP fires only when the integer progress actually changes.
                            if (progress != dOffsetRaw) {
                                progress = dOffsetRaw;
                                state = DRAG_TAP;
                                if (seekListener != null) {
                                    seekListener.onSeekStateChanged(DRAG_TAP, 1f * progress / maxProgress);
                                }
                                notifyState(DRAG_TAP);
                            }
                        }
                    } else if (triggerSlop < Math.abs(event.getY() - downY)) {
                        lastY = event.getY();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // On release after a drag, progress follows the finger; after a plain tap it
                    // stays unchanged, yet DRAG_UP is still reported.
                    progress = dOffsetRaw;
                    state = DRAG_UP;
                    if (seekListener != null) {
                        seekListener.onSeekStateChanged(DRAG_UP, 1f * progress / maxProgress);
                    }
                    state = NIL;
                    notifyState(DRAG_UP);
                    downX = downY = lastX = lastY = 0;
                    dragging = false;
                    break;
            }
            return true;
        }
    }

    /**
     * In scroll mode it returns a clamped delta for the caller to add to offset; in finite mode it
     * returns an absolute progress value.
     */
    public final int computeDelta(float eventX) {
        if (!dragging && !scrollMode) {
            return progress;
        }
        int result;
        int width = getMeasuredWidth();
        if (scrollMode) {
            // 无限模式
            int dOffsetRaw = (int) (eventX - lastX);
            // Offset from earlier moves is clamped to [-length + offsetLimit, 0]. A delta is cut
            // so that the offset stops at either edge. The returned delta is added by the caller
            // afterwards.
            if (offset < (-length + offsetLimit)) {
                offset = -length + offsetLimit;
            }
            else if (offset > 0) {
                offset = 0;
            }

            if (offset == (-length + offsetLimit) && dOffsetRaw < 0){
                result = 0;
            }
            else if (offset == 0 && dOffsetRaw > 0) {
                result = 0;
            }
            else {
                // Example: length 300, offsetLimit 0, offset -280 and raw -50 give max(-20,
                // min(280, -50)) = -20, so offset stops at -300.
                result = Math.max(-length + offsetLimit - offset, Math.min(-offset, dOffsetRaw));
            }
        }
        else {
            // 有限模式
            int progressTemp;
            // Example: width 220 with padding 10 on each side gives 200 px; with maxProgress 100
            // the step is 2, so x 111 gives (101 / 2) truncated to 50.
            final float length = (width - getPaddingLeft() - getPaddingRight()) * 1.0f;
            final float step = length / maxProgress;
            progressTemp = (int) ((eventX - getPaddingLeft()) / step);
            // A negative position gives 0; otherwise the result is capped at progressLimit.
            if (progressTemp >= 0) {
                result = Math.min(progressLimit, progressTemp);
            }
            else {
                result = 0;
            }
        }
        return result;
    }

    /**
     * Keeps an offset within [-length, 0]; offsetLimit plays no part here.
     */
    public final int clampOffset(int offset) {
        int offsetFinal = offset;
        if (offsetFinal < -length) {
            offsetFinal = -length;
        }
        return Math.min(offsetFinal, 0);
    }

    public int getContentLength() {
        return length;
    }

    public int getOffset() {
        // Clamps the stored field as well as the value returned.
        offset = clampOffset(offset);
        return offset;
    }

    public int getOrigin() {
        return origin;
    }

    public void setOriginOffset(int origin) {
        this.origin = origin;
    }

    public void setOffset(int offset) {
        this.offset = clampOffset(offset);
    }

    public boolean isScrolling() {
        return DRAGGING == state || DRAG_TAP == state || DRAGGING == flingState || DRAG_TAP == flingState;
    }

    @Override
    @CallSuper
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // If no content length was set, the measured width is used on the first measure.
        if (0 == length) {
            length = getMeasuredWidth();
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        if (flingScroll) {
            // Each frame reads the fling position, reports DRAG_TAP to the fling listener and
            // invalidates until the scroller finishes.
            if (flingScroller.computeScrollOffset()) {
                offset = clampOffset(flingScroller.getCurrX());
                flingState = DRAG_TAP;

                notifyState(DRAG_TAP);
                if (flingListener != null) {
                    flingListener.onFlingStateChanged(flingState, 1f*Math.abs(1f * offset / length));
                }
                invalidate();
            }
            else {
                // Comparing with NIL ensures the final DRAG_UP is reported once, after which
                // flingState returns to NIL.
                if (NIL != flingState) {
                    flingState = DRAG_UP;
                    notifyState(DRAG_UP);
                    if (flingListener != null) {
                        flingListener.onFlingStateChanged(flingState, Math.abs(1f * offset / length));
                    }
                    flingState = NIL;
                }
            }
        }
        if (smoothScroll) {
            // Advances offset frame by frame while the smooth scroller runs, with no listener
            // calls.
            if (smoothScroller.computeScrollOffset()) {
                offset = clampOffset(smoothScroller.getCurrX());
                invalidate();
            }
        }
        super.onDraw(canvas);
    }

    public @FloatRange(from = 0, to = 1) float getPercent() {
        if (scrollMode) {
            // Example: offset -75 with length 300 gives 0.25.
            return Math.abs(1f*offset / length);
        }
        else {
            return 1f*progress/maxProgress;
        }
    }

    public void setPercent(@FloatRange(from = 0, to = 1) float percent) {
        if (scrollMode) {
            // Offset is negated to match the non-positive convention: 0.25 with length 400 gives
            // -100. The result isn't clamped.
            offset = -(int) (length * percent);
        }
        else {
            progress = (int) (maxProgress * percent);
        }
        invalidate();
    }

    public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Flings only when enabled and after a drag started, moving from the current offset
            // with the x velocity within [-length, 0].
            if (!flingScroll || !dragging) {
                return super.onFling(e1, e2, velocityX, velocityY);
            }
            flingScroller.fling(offset, 0, (int) (velocityX), 0, -length, 0, 0, 0);
            flingState = DRAGGING;
            if (flingListener != null) {
                flingListener.onFlingStateChanged(flingState, Math.abs(1f * offset / length));
            }
            notifyState(DRAGGING);
            invalidate();
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    public void setAdapter(SeekPlaceholder adapter) {
        throw null;
    }

    public void setOffsetLimit(int limit) {
        this.offsetLimit = limit;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    public int getProgressLimit() {
        return progressLimit;
    }

    /**
     * Sets the cap that computeDelta applies to finite-mode progress.
     */
    public void setProgressLimit(int progressLimit) {
        this.progressLimit = progressLimit;
    }
}
