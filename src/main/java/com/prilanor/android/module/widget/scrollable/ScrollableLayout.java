/*
 * Vertical LinearLayout whose first child is a head that scrolls off the top, with the remaining
 * content below it. dispatchTouchEvent locks each gesture to one axis. For vertical drags it
 * scrolls the layout itself while the head is open or the content is at its top, it forwards
 * horizontal moves to a ViewPager, and on release it starts a Scroller fling. computeScroll plays
 * that fling, and once an upward fling collapses the head, it hands the remaining speed to the
 * inner view supplied by the ScrollTopChecker provider. onMeasure sets maxY, the scroll range, and
 * grows the height by it, while scrollTo and scrollBy clamp every offset to that range and report
 * it to the OnScrollListener.
 */
package com.prilanor.android.module.widget.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import scroll.ScrollToPositionTask;
import scroll.ScrollTopChecker;
import app.ui.effect.ViewUtils2;

public class ScrollableLayout extends LinearLayout {
    /**
     * Set on each ACTION_DOWN. It is true when the touch, in content coordinates, lands within the
     * head's height.
     */
    public boolean atTop;
    /**
     * Last clamped offset passed to scrollTo. The head counts as collapsed exactly when this
     * equals maxY.
     */
    public int currentY;
    /**
     * Subtracted from the head height when maxY is computed, which shortens the scroll range by
     * this many pixels.
     */
    public int dockMargin;
    /**
     * Direction of the last fling, taken from the release velocity. computeScroll branches on it.
     */
    public DIRECTION direction;
    /**
     * True from ACTION_DOWN until a move passes the touch slop on one dominant axis.
     */
    public boolean directionPending;
    /**
     * Subtracted from maxY by onMeasure, except when the whole content is shorter than the
     * container.
     */
    public int extraMargin;
    /**
     * Y of the previous move. The scroll delta is lastY minus the current y.
     */
    public float lastY;
    public OnScrollListener mOnScrollListener;
    /**
     * Down point of the current gesture. deltaX and deltaY in dispatchTouchEvent are measured from
     * here.
     */
    public float downX;
    public float downY;
    /**
     * When false, dispatchTouchEvent skips all of this class's drag, pager and fling handling.
     */
    public boolean enabled;
    public ScrollTopChecker helper;
    /**
     * Scroller position at the previous computeScroll frame. It turns the absolute position into a
     * per-frame delta for downward flings.
     */
    public int lastScrollY;
    public int maxFlingVelocity;
    /**
     * Scroll range. Offsets are clamped at both ends, and onMeasure adds it to the measured
     * height.
     */
    public int maxY;
    /**
     * Driven by DragScrollableLayout's gesture state and cleared on ACTION_UP. Horizontal moves
     * reach the ViewPager only while it is true.
     */
    public boolean pagerTouched;
    public Scroller scroller;
    public View headView;
    /**
     * First ViewPager found among the children or grandchildren. The shown code never replaces it
     * once set.
     */
    public ViewPager viewPager;
    /**
     * True once the current gesture is locked to the vertical axis. It is reset on down, up and
     * cancel.
     */
    public boolean verticalDrag;
    public VelocityTracker velocityTracker;
    public int touchSlop;
    public boolean headShown;
    public int minFlingVelocity;

    public enum DIRECTION {
        UP,
        DOWN
    }

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    public ScrollableLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.maxY = 0;
        this.enabled = true;
        // With saving disabled, the framework does not save or restore this view's instance state.
        setSaveEnabled(false);
        this.helper = new ScrollTopChecker();
        this.scroller = new Scroller(context);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        this.touchSlop = viewConfiguration.getScaledTouchSlop();
        this.minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
    }

    private int getHeadHeight() {
        View view = this.headView;
        return view == null ? 0 : view.getHeight();
    }

    public boolean isHeadCollapsed() {
        return this.currentY == this.maxY;
    }

    @Override
    public boolean canScrollHorizontally(int scrollDirection) {
        return super.canScrollHorizontally(scrollDirection);
    }

    @Override
    public boolean canScrollVertically(int scrollDirection) {
        // A negative direction asks about scrolling toward the top, which is possible while
        // scrollY > 0. A positive direction is possible until scrollY reaches maxY; for example,
        // scrollY 261 with maxY 261 returns false.
        return scrollDirection < 0 ? getScrollY() > 0 : getScrollY() < this.maxY;
    }

    @Override
    public void computeScroll() {
        // Called on every draw. computeScrollOffset returns false once the fling has ended, so
        // nothing moves after that.
        if (this.scroller.computeScrollOffset()) {
            int currY = this.scroller.getCurrY();
            if (this.direction == DIRECTION.UP) {
                // Upward flings follow the absolute scroller position until the head reports
                // collapsed.
                if (isHeadCollapsed()) {
                    this.scroller.getFinalY();
                    this.scroller.getDuration();
                    this.scroller.timePassed();
                    // Head fully collapsed: hand the remaining fling to the inner scrollable view
                    Scroller currentScroller = this.scroller;
                    int velocity;
                    // getCurrVelocity returns the speed in pixels per second as a magnitude. That
                    // makes the handed-over velocity non-negative, which continues the upward
                    // motion in the content.
                    if (currentScroller == null) {
                        velocity = 0;
                    } else {
                        velocity = (int) currentScroller.getCurrVelocity();
                    }
                    ScrollTopChecker.ContentViewProvider container = this.helper.provider;
                    View contentView;
                    if (container == null) {
                        contentView = null;
                    } else {
                        contentView = container.getContentView();
                    }
                    // Each supported content type is flung vertically through its own API. A null
                    // or unlisted view receives nothing, and the fling simply ends.
                    if (contentView instanceof AbsListView) {
                        ((AbsListView) contentView).fling(velocity);
                    } else if (contentView instanceof ScrollView) {
                        ((ScrollView) contentView).fling(velocity);
                    } else if (contentView instanceof RecyclerViewWrapper) {
                        ((RecyclerViewWrapper) contentView).fling(0, velocity);
                    } else if (contentView instanceof RecyclerView) {
                        ((RecyclerView) contentView).fling(0, velocity);
                    } else if (contentView instanceof WebView) {
                        ((WebView) contentView).flingScroll(0, velocity);
                    }
                    // Forced to finish so later frames do not keep pushing the already collapsed
                    // layout.
                    this.scroller.forceFinished(true);
                    return;
                }
                scrollTo(0, currY);
            } else {
                // Downward flings apply only the change since the last frame, and only while the
                // content is at its top or the gesture began on the head. For example, lastScrollY
                // 200 and currY 170 scroll by -30.
                if (this.helper.isAtTop() || this.headShown) {
                    scrollTo(0, getScrollY() + (currY - this.lastScrollY));
                    // Stops once the head is fully open at offset 0.
                    if (this.currentY <= 0) {
                        this.scroller.forceFinished(true);
                        return;
                    }
                }
                // invalidate requests another draw, so computeScroll keeps running even when this
                // frame did not move the layout.
                invalidate();
            }
            this.lastScrollY = currY;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (!this.enabled) {
            return super.dispatchTouchEvent(motionEvent);
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // Distances from the down point, truncated to whole pixels, which decide the axis lock
        // against touchSlop.
        int deltaX = (int) Math.abs(x - this.downX);
        int deltaY = (int) Math.abs(y - this.downY);
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action != MotionEvent.ACTION_MOVE) {
                    if (action == MotionEvent.ACTION_CANCEL) {
                        this.verticalDrag = false;
                    }
                } else {
                    // Obtained here too when the tracker is still null, for example if no
                    // ACTION_DOWN passed through this view first.
                    if (this.velocityTracker == null) {
                        this.velocityTracker = VelocityTracker.obtain();
                    }
                    this.velocityTracker.addMovement(motionEvent);
                    // Positive when the finger moves up, which increases scrollY and pushes the
                    // head upward.
                    float offset = this.lastY - y;
                    // The axis is decided once per gesture, by the first axis whose distance
                    // exceeds both the slop and the other axis.
                    if (this.directionPending) {
                        int slop = this.touchSlop;
                        if (deltaX > slop && deltaX > deltaY) {
                            this.directionPending = false;
                            this.verticalDrag = false;
                        } else if (deltaY > slop && deltaY > deltaX) {
                            this.directionPending = false;
                            this.verticalDrag = true;
                        }
                    }
                    if (this.verticalDrag && deltaY > this.touchSlop && deltaY > deltaX) {
                        // The layout scrolls itself while the head is open, when the content
                        // reports its top, or when the gesture started on the head. Adding 0.5
                        // rounds positive offsets: 2.6 becomes 3, while -2.6 becomes -2 because
                        // the int cast truncates toward zero.
                        if (!isHeadCollapsed() || this.helper.isAtTop() || this.headShown) {
                            scrollBy(0, (int) (offset + 0.5));
                        }
                    }
                    // Horizontal moves also go to the ViewPager when the pager flag is set and
                    // ViewUtils2.anyViewContainsPoint accepts the raw point. Exceptions thrown by
                    // the pager are swallowed.
                    if (!this.verticalDrag && this.viewPager != null && this.pagerTouched && ViewUtils2.anyViewContainsPoint(motionEvent.getRawX(), motionEvent.getRawY(), this.viewPager)) {
                        try {
                            this.viewPager.onTouchEvent(motionEvent);
                        } catch (Exception ignored) {
                        }
                    }
                    // Updated on every move, even when nothing scrolled, so the next delta does
                    // not include distance that was skipped.
                    this.lastY = y;
                }
            } else {
                this.pagerTouched = false;
                if (this.verticalDrag && deltaY > deltaX && deltaY > this.touchSlop) {
                    // Velocity in pixels per second, capped at maxFlingVelocity. It is negated so
                    // that a finger moving up gives a positive value and direction UP.
                    this.velocityTracker.computeCurrentVelocity(1000, (float) this.maxFlingVelocity);
                    float yVelocity = -this.velocityTracker.getYVelocity();
                    boolean flingSkipped = false;
                    if (Math.abs(yVelocity) > ((float) this.minFlingVelocity)) {
                        if (yVelocity > 0.0f) {
                            this.direction = DIRECTION.UP;
                        } else {
                            this.direction = DIRECTION.DOWN;
                        }
                        // No fling moving up with the head already collapsed, or moving down with
                        // the head open at offset 0, because the clamped range has no room in that
                        // direction.
                        if ((this.direction == DIRECTION.UP && isHeadCollapsed()) || (!isHeadCollapsed() && getScrollY() == 0 && this.direction == DIRECTION.DOWN)) {
                            flingSkipped = true;
                        } else {
                            // The bounds are effectively unlimited, and scrollTo clamps each frame
                            // to the real range instead.
                            this.scroller.fling(0, getScrollY(), 0, (int) yVelocity, 0, 0, -2147483647, Integer.MAX_VALUE);
                            this.scroller.computeScrollOffset();
                            // Starts the delta base at the current offset, so the first downward
                            // frame measures from here.
                            this.lastScrollY = getScrollY();
                            invalidate();
                        }
                    }
                    this.verticalDrag = false;
                    // Unless the fling was skipped, a release that began on the head or with the
                    // head open reaches the children as ACTION_CANCEL (action value 3). If that
                    // dispatch throws, the original action is restored and the normal dispatch
                    // below runs.
                    if (!flingSkipped && (this.atTop || !isHeadCollapsed())) {
                        int originalAction = motionEvent.getAction();
                        motionEvent.setAction(3);
                        try {
                            return super.dispatchTouchEvent(motionEvent);
                        } catch (Exception ignored) {
                            motionEvent.setAction(originalAction);
                        }
                    }
                }
                this.verticalDrag = false;
            }
        } else {
            // A new gesture resets the axis lock, stores the down point, clears or obtains the
            // velocity tracker, and stops any running fling.
            this.directionPending = true;
            this.verticalDrag = false;
            this.downX = x;
            this.downY = y;
            this.lastY = y;
            int touchY = (int) y;
            // Measured in content coordinates. For example, scrollY 100, y 150 and head height 300
            // give 250 <= 300, so the touch is on the head.
            this.atTop = getScrollY() + touchY <= getHeadHeight();
            this.headShown = touchY + getScrollY() <= getHeadHeight() + 0;
            VelocityTracker currentTracker = this.velocityTracker;
            if (currentTracker == null) {
                this.velocityTracker = VelocityTracker.obtain();
            } else {
                currentTracker.clear();
            }
            this.velocityTracker.addMovement(motionEvent);
            this.scroller.forceFinished(true);
        }
        // Exceptions from children during dispatch are swallowed, and the event is reported as
        // handled.
        try {
            return super.dispatchTouchEvent(motionEvent);
        } catch (Exception ignored) {
            return true;
        }
    }

    public int getCurrentY() {
        return this.currentY;
    }

    public ScrollTopChecker getHelper() {
        return this.helper;
    }

    public int getMaxY() {
        return this.maxY;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        View view = this.headView;
        // A clickable head consumes the down event itself, so a gesture that starts on the head
        // still sends its later events through this layout.
        if (view != null && !view.isClickable()) {
            this.headView.setClickable(true);
        }
        // Searches one level deep: the first ViewPager among the children or their direct children
        // is kept, and the loop ends once one is found.
        for (int i = 0; i < getChildCount() && this.viewPager == null; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof ViewPager) {
                this.viewPager = (ViewPager) childAt;
            } else if (childAt instanceof ViewGroup) {
                int j = 0;
                while (true) {
                    if (j >= ((ViewGroup) childAt).getChildCount()) {
                        break;
                    }
                    View grandChild = ((ViewGroup) childAt).getChildAt(j);
                    if (grandChild instanceof ViewPager) {
                        this.viewPager = (ViewPager) grandChild;
                        break;
                    }
                    j++;
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Requires at least one child, because child 0 is taken as the head on every measure pass.
        this.headView = getChildAt(0);
        measureChildWithMargins(this.headView, widthMeasureSpec, 0, 0, 0);
        // Default range is the head height plus one, minus both margins. For example, head 300,
        // dockMargin 40 and extraMargin 0 give 261.
        this.maxY = (this.headView.getMeasuredHeight() + 1) - this.dockMargin - this.extraMargin;
        // The list-based cases apply only to a second child that is a LinearLayout holding a
        // RelativeLayout above a DpDragRefreshRecyclerView with an adapter.
        if (getChildCount() == 2 && getChildAt(1) instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) getChildAt(1);
            if (linearLayout.getChildCount() == 2 && linearLayout.getChildAt(0) instanceof RelativeLayout
                    && linearLayout.getChildAt(1) instanceof DpDragRefreshRecyclerView) {
                RelativeLayout topLayout = (RelativeLayout) linearLayout.getChildAt(0);
                DpDragRefreshRecyclerView refreshView = (DpDragRefreshRecyclerView) linearLayout.getChildAt(1);
                if (refreshView != null && refreshView.getOriginView() != null
                        && ((RecyclerViewWrapper) refreshView.getOriginView()).getAdapter() != null) {
                    RecyclerViewWrapper recyclerViewWrapper = (RecyclerViewWrapper) refreshView.getOriginView();
                    // Read from the second child's previous measurement, since this pass has only
                    // measured the head so far.
                    int containerHeight = linearLayout.getMeasuredHeight();
                    int headHeight = getHeadHeight();
                    int topHeight = topLayout.getMeasuredHeight();
                    // With an empty adapter the range is -extraMargin, which is 0 when extraMargin
                    // is 0.
                    if (recyclerViewWrapper.getDataAdapter().getItemCount() == 0) {
                        this.maxY = 0 - this.extraMargin;
                    } else {
                        // Shrink the scroll range when the list content is shorter than the container
                        int itemsHeight = 0;
                        // Sums only the item views currently attached to the RecyclerView, not
                        // every adapter item.
                        for (int index = 0; index < recyclerViewWrapper.getChildCount(); index++) {
                            itemsHeight += recyclerViewWrapper.getChildAt(index).getMeasuredHeight();
                        }
                        int totalHeight = headHeight + topHeight + itemsHeight;
                        // For example, with container 1000, head 300 and top 100: items of 400
                        // total 800, so maxY is 0. Items of 700 total 1100, and top plus items is
                        // 800, so maxY is 100 minus extraMargin. Items of 1000 keep the head-based
                        // value.
                        if (totalHeight < containerHeight) {
                            this.maxY = 0;
                        } else if (topHeight + itemsHeight < containerHeight) {
                            this.maxY = (totalHeight - containerHeight) - this.extraMargin;
                        }
                    }
                }
            }
        }
        requestLayout();
        // The height grows by maxY, so the content still fills
        // the viewport once the head has scrolled away.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec) + this.maxY, View.MeasureSpec.EXACTLY));
    }

    @Override
    public void onViewAdded(View view) {
        super.onViewAdded(view);
        View currentHead = this.headView;
        if (currentHead != null && !currentHead.isClickable()) {
            this.headView.setClickable(true);
        }
        // Runs the same one-level ViewPager search as onFinishInflate on each added view, until a
        // pager is known.
        if (this.viewPager == null) {
            if (view instanceof ViewPager) {
                this.viewPager = (ViewPager) view;
            } else if (view instanceof ViewGroup) {
                int i = 0;
                while (true) {
                    if (i >= ((ViewGroup) view).getChildCount()) {
                        break;
                    }
                    View childAt = ((ViewGroup) view).getChildAt(i);
                    if (childAt instanceof ViewPager) {
                        this.viewPager = (ViewPager) childAt;
                        break;
                    }
                    i++;
                }
            }
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        // Clamps the target before delegating. For example, scrollY 250 plus 30 with maxY 261
        // becomes 261, so super.scrollBy moves by 11. View.scrollBy then goes through scrollTo,
        // which updates currentY and notifies the listener.
        int scrollY = getScrollY() + y;
        int limit = this.maxY;
        if (scrollY >= limit) {
            scrollY = limit;
        } else if (scrollY <= 0) {
            scrollY = 0;
        }
        super.scrollBy(x, scrollY - getScrollY());
    }

    @Override
    public void scrollTo(int x, int y) {
        int limit = this.maxY;
        // maxY is checked before 0, so a negative maxY becomes the result instead of 0.
        if (y >= limit) {
            y = limit;
        } else if (y <= 0) {
            y = 0;
        }
        this.currentY = y;
        OnScrollListener onScrollListener = this.mOnScrollListener;
        // Called on every scrollTo, including ones that leave the offset unchanged, with the
        // clamped offset and the current range.
        if (onScrollListener != null) {
            onScrollListener.onScroll(this.currentY, limit);
        }
        super.scrollTo(x, y);
    }

    public void setDockMargin(int margin) {
        this.dockMargin = margin;
        // The resulting measure pass recomputes maxY with the new margin.
        requestLayout();
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }

    public void setPagerTouched(boolean touched) {
        // Ignored until a ViewPager has been found, so without one the flag stays false.
        if (this.viewPager != null) {
            this.pagerTouched = touched;
        }
    }

    public void setScrollMarginTop(int marginTop) {
        // Posted to the view's message queue, so ScrollToPositionTask runs later on the UI thread
        // instead of during this call.
        post(new ScrollToPositionTask(this, marginTop));
    }
}
