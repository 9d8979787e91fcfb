/*
 * Wraps a scrollable origin view between a start and an end loading indicator inside a
 * LinearLayout container and turns edge drags into pull-to-refresh. dispatchTouchEvent picks a
 * direction with canTrigger and passes the finger distance to applyDrag, which positions the
 * container through moveToState and scrollToOffset. startRefreshing animates to the refreshing
 * position; once the Scroller settles, ScrollContainer.computeScroll calls the ReleaseListener.
 * finishRefresh and resetState scroll back to the rest offset, which equals the start indicator's
 * size, so that indicator stays hidden. The state field is shared by touch handling, animation and
 * layout, and state changes are reported to stateListeners and dragListeners.
 */
package com.prilanor.android.view.draglib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.annotation.CallSuper;

import com.prilanor.android.data.DataKits;

import app.ui.effect.ViewSize;
import app.ui.effect.ViewSizeListener;
import app.ui.effect.ViewUtils2;
import app.view.drag.ClearCallbackTask;
import app.view.drag.CompositeLoadingLayout;
import app.view.drag.DragChangeListener;
import app.view.drag.DragLayout;
import app.view.drag.DragLoadingLayout;
import app.view.drag.DragUpdateTask;
import app.view.drag.RefreshResetTask;
import app.view.drag.ReleaseListener;
import app.view.drag.ResetTask;
import app.view.drag.RotatingLoadingLayout;
import app.view.drag.SettleTask;
import app.view.drag.StateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类负责实现下拉刷新
 * this class implement pull refresh logic.
 */
public abstract class DragToRefreshBase<T extends View> extends DragLayout<T> {
    /**
     * Indicators shown before and after the origin view; both are also registered in
     * indicatorGroup, which receives the progress, refreshing and reset callbacks.
     */
    public DragLoadingLayout startIndicator;
    public DragLoadingLayout endIndicator;
    public CompositeLoadingLayout indicatorGroup;
    /**
     * Drag distance in pixels after dividing the finger movement by bounceFactor; resetState
     * overwrites it with the raw container offset.
     */
    public int dragDistance;
    /**
     * Direction of the current drag or refresh; Never when no direction applies.
     */
    public Mode currentMode;
    public Drawable dragBackground;
    public boolean clickCompat;
    public boolean strictMode;
    /**
     * Class of T, used by onViewAdded to recognise a child that should become the origin view.
     */
    public final Class<T> viewType;
    public ReleaseListener<? super T> refreshListener;
    public List<StateListener<T>> stateListeners = new ArrayList<>();
    public List<DragChangeListener<T>> dragListeners = new ArrayList<>();
    /**
     * Last ClearCallbackTask posted by scheduleIdleTask.
     */
    public Runnable pendingTask;
    public Runnable resetTask;
    /**
     * Scrolled to reveal or hide the indicators around the origin view.
     */
    public DragToRefreshBase<T>.ScrollContainer container;
    /**
     * Current phase of the gesture or refresh; read by isDragActive in fakeMode and by the
     * container's computeScroll.
     */
    public State state = State.Reset;

    /**
     * downPoint is the ACTION_DOWN position, lastPoint the position where the current drag started
     * (zero means unset), anchorPoint the previous move position and touchPoint the current one.
     */
    public final PointF downPoint = new PointF(), lastPoint = new PointF(),
            anchorPoint = new PointF(), touchPoint = new PointF();

    /**
     * Requests a new layout of the origin view whenever ViewUtils2 reports a size change of this
     * layout.
     */
    public final ViewSizeListener layoutListener = new ViewSizeListener() {
        @Override
        public void onSizeChanged(ViewSize viewSize) {
            originView.requestLayout();
        }
    };

    /**
     * Kept as fields so that removeCallbacks can cancel a pending endTouchTask and refreshTask can
     * be posted with a delay.
     */
    public final Runnable endTouchTask = new DragUpdateTask(this), refreshTask = new ResetTask(this);

    /**
     * 该类是一个布局容器，负责保存顶部指示器、底部指示器对象的引用，同时通过一个Scroller维护他们的滚动位置
     * This class does not carry any view logic, it just is a container save the handle for indicator view，
     * typically it uses a scroller to manage layout position of indicator and real refresh view.
     */
    public final class ScrollContainer extends LinearLayout {
        /**
         * Snapshot of the Scroller's positions, plus offsetX and offsetY, the logical offset,
         * which in fakeMode differs from the real scroll position.
         */
        public int startX, startY, finalX, finalY, currX, currY, offsetX, offsetY;

        public ScrollContainer(Context context) {
            super(context, null);
        }

        /**
         * In fakeMode the container stays pinned at its edge, so the logical offset is read from
         * the stored field instead of getScrollX.
         */
        public int getOffsetX() {
            return fakeMode? offsetX : getScrollX();
        }

        public int getOffsetY() {
            return fakeMode? offsetY : getScrollY();
        }

        /**
         * Stores the logical offset; in fakeMode the view is pinned at the edge through
         * super.scrollTo, which bypasses the override below and so leaves offsetX and offsetY
         * intact.
         */
        public void setOffset(int x, int y) {
            offsetX = x; offsetY = y;
            if (fakeMode) {
                scrollToEdge();
            } else {
                super.scrollTo(x, y);
            }
        }

        @Override
        public void computeScroll() {
            // Runs while the Scroller animates, except during a finger drag, where moveToState
            // positions the container directly.
            if (scroller.computeScrollOffset() && State.Dragging != state) {
                startX = scroller.getStartX();
                startY = scroller.getStartY();
                finalX = scroller.getFinalX();
                finalY = scroller.getFinalY();
                currX = scroller.getCurrX();
                currY = scroller.getCurrY();

                float progress; Mode scrollState;
                boolean horizontal = Orientation.HORIZONTAL == getDefaultOrientation();
                // Progress is the distance from the rest offset: with a 100 px start indicator and
                // currY 40, progress is 60. A scroll whose final value is larger than its start is
                // reported as Mode.Start.
                if (horizontal) {
                    progress = Math.abs(startIndicator.getViewSize() - currX);
                    scrollState = finalX - startX > 0 ? Mode.Start : Mode.End;
                } else {
                    progress = Math.abs(startIndicator.getViewSize() - currY);
                    scrollState = finalY - startY > 0 ? Mode.Start : Mode.End;
                }

                // Normalised by minTriggerDis, so a value of 1 means the trigger distance has been
                // reached.
                indicatorGroup.onProgress((progress / (minTriggerDis)), scrollState);
                for (DragChangeListener<T> listener : dragListeners) {
                    listener.onDragChanged(originView, progress, scrollState, State.Refreshing);
                }
                // Applies the animated position and invalidates so that computeScroll is called
                // again on the next frame.
                setOffset(currX, currY);
                invalidate();
                super.computeScroll();
                return;
            }

            // After the animation settles, a pending refresh runs synchronously: Refreshing is
            // announced, the listener is called, then Refreshed is announced. Without a listener
            // the state stays PreRefresh.
            if (State.PreRefresh == state && null != refreshListener) {
                state = State.Refreshing;
                for (StateListener<T> listener : stateListeners) {
                    listener.onStateChanged(originView, State.Refreshing);
                }
                refreshListener.onDragReleased(originView, currentMode);
                state = State.Refreshed;
                for (StateListener<T> listener : stateListeners) {
                    listener.onStateChanged(originView, State.Refreshed);
                }
            } else if (State.Reset == state) {
                // The reset animation has finished, so the stored logical offset is cleared.
                offsetY = offsetX = 0;
            }
            super.computeScroll();
        }

        /**
         * Scrolls by the start indicator's size along the default axis, the rest position that
         * hides the start indicator.
         */
        public void scrollToEdge() {
            if (Orientation.VERTICAL == getDefaultOrientation()) {
                super.scrollTo(0, startIndicator.getViewSize());
            } else {
                super.scrollTo(startIndicator.getViewSize(), 0);
            }
        }

        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // Because && binds tighter than ||, a height mismatch counts only when changed is
            // true, while a width mismatch counts on every layout. The follow-up layout is posted
            // so it runs after this pass completes.
            if (changed && getMeasuredHeight() > 0 && getLayoutParams().height > 0 && getMeasuredHeight() != getLayoutParams().height
                    || getMeasuredWidth() > 0 && getLayoutParams().width > 0 && getMeasuredWidth() != getLayoutParams().width) {
                post(this::requestLayout);
            }
        }

        @Override
        public void scrollTo(int x, int y) {
            super.scrollTo(x, y);
            offsetX = x; offsetY = y;
        }
    }

    public DragToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs, Mode.Start);
        // Type argument at index 0 of the concrete class, obtained through DataKits.
        viewType = (Class<T>) DataKits.getParamTypeAt(getClass(), 0);
        this.currentMode = Mode.Never;
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        container = new ScrollContainer(context);
        originView = createOriginView(context, attrs);
        if (originView != null) {
            originView.setId(View.NO_ID);
        }
        ViewUtils2.observeSize(this, layoutListener);
        /**
         * 通过styleable读取属性
         * read attributes from styleable.
         */
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DragToRefreshBase);
        // drag_mode defaults to the value of Mode.Start and is converted by Mode.getMode.
        int mode = typedArray.getInt(R.styleable.DragToRefreshBase_drag_mode, Mode.Start.value);
        setMode(Mode.getMode(mode));
        setFakeMode(typedArray.getBoolean(R.styleable.DragToRefreshBase_drag_fakeMode, false));
        Drawable background = null; int resId = R.styleable.DragToRefreshBase_drag_background;
        try {
            // The attribute is first read as a drawable resource. If it is no reference, or that
            // throws, it is read as a color, and a color of 0 leaves no background.
            int drawableRes = typedArray.getResourceId(resId, 0);
            if (drawableRes != 0) {
                background = context.getResources().getDrawable(drawableRes);
            } else {
                int color = typedArray.getColor(resId, 0);
                if (color != 0) {
                    background = new ColorDrawable(color);
                }
            }
        } catch (Exception e) {
            try {
                int color = typedArray.getColor(resId, 0);
                if (color != 0) {
                    background = new ColorDrawable(color);
                }
            } catch (Exception e1) {

            }
        }
        dragBackground = background;
        typedArray.recycle();
        originView.setOverScrollMode(OVER_SCROLL_NEVER);

        // The container stacks start indicator, origin view and end indicator along the default
        // orientation; the indicators are created only when neither exists yet.
        container.setOrientation(Orientation.VERTICAL == getDefaultOrientation() ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        if (null == indicatorGroup) {
            indicatorGroup = new CompositeLoadingLayout();
        }
        if (null == startIndicator && null == endIndicator) {
            startIndicator = createIndicator(Mode.Start);
            endIndicator = createIndicator(Mode.End);
        }
        indicatorGroup.children.add(startIndicator);
        indicatorGroup.children.add(endIndicator);
        LinearLayout.LayoutParams startParams = (Orientation.VERTICAL == getDefaultOrientation())
                ? new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        container.addView(startIndicator, startParams);
        container.addView(originView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams endParams = (Orientation.VERTICAL == getDefaultOrientation())
                ? new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        container.addView(endIndicator, endParams);
        // onViewAdded recognises the container through isContainer and leaves it in place.
        addView(container);
        originView.setClickable(true);
    }

    /**
     * Hook for subclasses that supplies layout params for a child moved into the origin view; null
     * means the origin view's default params.
     */
    public ViewGroup.LayoutParams createChildLayoutParams(ViewGroup parent, View child) {
        return null;
    }

    /**
     * Hook called from onViewRemoved for a removed child that carries no tag.
     */
    public void clearStaleView() {

    }

    @Override
    public Mode getDirectory() {
        return currentMode;
    }

    /**
     * Redirects children added to this layout, for example from XML. Each child is tagged first so
     * that the removeView below does not lead to clearStaleView.
     */
    @Override
    public final void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isContainer(child)) {
            return;
        }

        child.setTag(true);
        /**
         * 与原始view类型相同的子view会成为新的原始view，留在原处；其余子view从本布局移除并添加到原始view中
         * a child of the origin view's type becomes the new origin view and stays where it is.
         */
        if (child == originView || viewType.isInstance(child)) {
            originView = (T) child;
            return;
        }
        // Moving children requires originView to be a ViewGroup, otherwise the cast throws
        // ClassCastException. A child that still has a parent after removal is not re-added.
        removeView(child);
        ViewGroup.LayoutParams params = createChildLayoutParams(this, child);
        if (null == child.getParent()) {
            if (null != params) {
                ((ViewGroup) originView).addView(child, params);
            } else {
                ((ViewGroup) originView).addView(child);
            }
        }
    }

    /**
     * Only untagged children, such as the container, lead to clearStaleView; children handled by
     * onViewAdded carry a tag.
     */
    @CallSuper
    @Override
    public final void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (null == child.getTag()) {
            clearStaleView();
        }
    }

    @CallSuper
    public boolean isContainer(View view) {
        return ScrollContainer.class.isInstance(view);
    }

    /**
     * Picks the coordinate along the drag axis, so the touch code can treat horizontal and
     * vertical drags alike.
     */
    public final float getAxisValue(PointF point) {
        return Orientation.HORIZONTAL == getDefaultOrientation() ? point.x : point.y;
    }

    public Scroller scroller;

    /**
     * 滚动容器到指定偏移，animate为true时使用Scroller动画
     * Scrolls the container to the given offset, animated by the Scroller if requested.
     *
     * @param duration 滚动偏移量
     * @param animate  是否使用动画
     */
    public void scrollToOffset(float duration, boolean animate) {
        // The duration argument is the target offset along the default axis, truncated to int; the
        // other axis is set to 0.
        if (Orientation.VERTICAL == getDefaultOrientation()) {
            if (animate) {
                animateScrollContentTo(0, (int) duration);
            } else {
                container.setOffset(0, (int) duration);
            }
        } else {
            if (animate) {
                animateScrollContentTo((int) duration, 0);
            } else {
                container.setOffset((int) duration, 0);
            }
        }
    }

    /**
     * Scrolls the origin view itself, not the container; animate is not used.
     */
    public void scrollContentTo(int x, int y, boolean animate) {
        originView.scrollTo(x, y);
    }

    public final void animateScrollContentTo(int x, int y) {
        // Deltas are measured from the current logical offset. A zero delta starts no animation,
        // but the container is still invalidated.
        int offsetX = x - container.getOffsetX();
        int offsetY = y - container.getOffsetY();
        if (0 != offsetX || 0 != offsetY) {
            // Runs for resetDuration, and the container's computeScroll applies each frame.
            scroller.startScroll(container.getOffsetX(), container.getOffsetY(), offsetX, offsetY, resetDuration);
        }
        container.invalidate();
    }

    // 判断指示器当前是否被拉出
    public final boolean isDragActive() {
        // Without fakeMode, a drag is active whenever the container is off its rest offset, the
        // start indicator's size. In fakeMode the real offset never moves, so the state decides.
        boolean dragging;
        if (Orientation.VERTICAL == getDefaultOrientation()) {
            if (fakeMode) {
                dragging = ((State.Idle != state) && (State.Reset != state));
            } else {
                dragging = container.getOffsetY() != startIndicator.getViewSize();
            }
        } else {
            if (fakeMode) {
                dragging = ((State.Idle != state) && (State.Reset != state));
            } else {
                dragging = container.getOffsetX() != startIndicator.getViewSize();
            }
        }
        return dragging;
    }

    /**
     * Minimum movement in pixels before a drag can start; setStrictMode and setClickCompat enlarge
     * it.
     */
    public float touchSlop;

    @CallSuper
    public void applyDrag(float duration, final Mode scroll, boolean isReverse) {
        // Example: 350 px of finger movement with bounceFactor 3.5 gives a dragDistance of 100.
        currentMode = scroll;
        dragDistance = (int) (Math.abs(duration) / bounceFactor);
        logger.debug(scroll + ": " + dragDistance + "; isReverse: " + isReverse);
        // Positions the container immediately, since the drag follows the finger.
        moveToState(State.Dragging, false);
        indicatorGroup.onProgress((dragDistance * 1f / minTriggerDis), currentMode);
        for (DragChangeListener<T> listener : dragListeners) {
            listener.onDragChanged(originView, dragDistance, scroll, State.Dragging);
        }
        // State listeners are told only when the state is not already Dragging.
        if (State.Dragging != state) {
            for (StateListener<T> listener : stateListeners) {
                listener.onStateChanged(originView, State.Dragging);
            }
        }
        state = State.Dragging;
    }

    public final void moveToState(State state, boolean animate) {
        // Any running animation is stopped first so that computeScroll cannot overwrite the new
        // position.
        scroller.abortAnimation();
        if (state == State.Dragging) {
            // For Start the offset is the start indicator's size minus dragDistance. With a 100 px
            // indicator and a dragDistance of 100 it is 0, so the indicator is fully shown; larger
            // distances give negative offsets that open space before it. End moves the other way
            // from the rest offset.
            if (currentMode == Mode.Start) {
                scrollToOffset(-(dragDistance - startIndicator.getViewSize()), animate);
            } else {
                scrollToOffset(dragDistance + startIndicator.getViewSize(), animate);
            }
        } else if (state == State.Refreshing) {
            // Start shows the whole start indicator; End scrolls to indicatorGroup's size.
            if (currentMode == Mode.Start) {
                scrollToOffset(0, animate);
            } else {
                scrollToOffset(indicatorGroup.getViewSize(), animate);
            }
        } else if (state == State.Reset) {
            scrollToOffset(startIndicator.getViewSize(), animate);
        }
        invalidate();
    }

    @CallSuper
    public void startRefreshing(Mode scrollState) {
        logger.debug("onRefreshing: " + scrollState);
        currentMode = scrollState;
        // The indicators switch to refreshing first; the container moves only when the mode is
        // neither Disable nor Never.
        indicatorGroup.onRefreshing(currentMode);
        if (isTriggerable()) {
            moveToState(State.Refreshing, true);
        }
        if (State.PreRefresh != state) {
            for (StateListener<T> listener : stateListeners) {
                listener.onStateChanged(originView, State.PreRefresh);
            }
        }
        state = State.PreRefresh;
        // refreshTask runs after delayDuration; the listener itself is called by computeScroll
        // once the scroll settles.
        postDelayed(refreshTask, delayDuration);
    }

    @Override
    public final State getState() {
        return state;
    }

    @CallSuper
    public void finishRefresh() {
        // Ignored in Idle, Reset and other states. During Refreshing the reset is delayed by 400
        // ms through RefreshResetTask.
        if (State.PreRefresh == state || state == State.Refreshing || state == State.Dragging || state == State.Refreshed) {
            if (state == State.Refreshing) {
                postDelayed(new RefreshResetTask(this), 400);
            } else {
                resetState(currentMode);
            }
        }
    }

    /**
     * 重置drag，还原到初始状态，，可供子类根据特殊场景调用
     * reset all drag views to initial state, allow subclass use this to restore initial state.
     */
    @CallSuper
    public void resetState(final Mode scrollState) {
        // Animates back to the rest offset. Because the animation has not moved yet, the listener
        // loop below reads the offset from before the reset.
        if (State.Reset != state) {
            logger.debug("reset: " + scrollState);
            moveToState(State.Reset, true);
        }
        indicatorGroup.onReset(currentMode);
        // Checked before state is assigned below, so listeners hear Reset only on an actual
        // change.
        if (State.Reset != state) {
            for (StateListener<T> listener : stateListeners) {
                listener.onStateChanged(originView, State.Reset);
            }
        }
        // dragDistance is overwritten here with the raw container offset, not a scaled distance.
        for (DragChangeListener<T> listener : dragListeners) {
            if (Orientation.VERTICAL == getDefaultOrientation()) {
                dragDistance = container.getOffsetY();
            } else {
                dragDistance = container.getOffsetX();
            }
            listener.onDragChanged(originView, dragDistance, currentMode, State.Reset);
        }
        state = State.Reset;
    }

    public boolean canTrigger(Mode mode) {
        // Drop, set by strict mode below, blocks triggering in any direction.
        if (state == State.Drop) {
            return false;
        }
        boolean adjustVertical = Math.abs(touchPoint.y - downPoint.y) > touchSlop;
        boolean adjustHorizontal = Math.abs(touchPoint.x - downPoint.x) > touchSlop;
        boolean accord = getMode().contains(mode);
        // The origin view's own scrolling has priority: a drag can start only when the view is at
        // the matching edge.
        if (canScrollTowards(mode)) {
            return false;
        }
        // In strict mode, a cross-axis move beyond touchSlop drops the gesture.
        if (strictMode) {
            if ((Orientation.VERTICAL == getDefaultOrientation() && adjustHorizontal)
                    || Orientation.HORIZONTAL == getDefaultOrientation() && adjustVertical) {
                state = State.Drop;
                return false;
            }
        }
        boolean scrollUp;
        // Start needs movement beyond touchSlop towards positive coordinates, down or right; End
        // needs it towards negative ones. With a touchSlop of 8, a 10 px move down qualifies for
        // Start if getMode() contains Start.
        if (Mode.Start == mode) {
            scrollUp = (Orientation.VERTICAL == getDefaultOrientation() && touchSlop < touchPoint.y - downPoint.y)
                    || (Orientation.HORIZONTAL == getDefaultOrientation() && touchSlop < touchPoint.x - downPoint.x);

            return accord && scrollUp;
        } else {
            scrollUp = (Orientation.VERTICAL == getDefaultOrientation() && -touchSlop > touchPoint.y - downPoint.y)
                    || (Orientation.HORIZONTAL == getDefaultOrientation() && -touchSlop > touchPoint.x - downPoint.x);
            return accord && scrollUp;
        }
    }

    /**
     * 如果是父类布局嵌套RefreshView，那么可调用此方法，可调用下拉刷新
     * <p>
     * if use cascade mode which makes RefreshView nest Parent Layout,
     * you may call this to directly lead RefreshView to refresh.
     */
    @CallSuper
    public void refresh(Mode scrollState, boolean anim) {
        // Delegates to postRefresh with remove true, anim as the scroll flag and reset false.
        postRefresh(scrollState, true, anim, false);
    }

    @CallSuper
    public void postRefresh(Mode mode, boolean remove, boolean scroll, boolean reset) {
        // Posted to the message queue, so the SettleTask runs after the current event or layout
        // pass.
        post(new SettleTask(this, mode, remove, scroll, reset));
    }

    /**
     * Returns null for any mode other than Start or End.
     */
    public DragLoadingLayout createIndicator(Mode loadingMode) {
        if (loadingMode != Mode.Start && loadingMode != Mode.End) {
            return null;
        }
        return new RotatingLoadingLayout(getContext(), loadingMode, getDefaultOrientation(), this);
    }

    @Override
    public boolean isTriggerable() {
        return Mode.Disable != getMode() && Mode.Never != getMode();
    }

    /**
     * -1 checks scrolling towards the top or left and 1 towards the bottom or right, on the
     * default axis only.
     */
    public final boolean canScrollTowards(Mode mode) {
        /**
         * 以下判断该view是否可继续向上或向下滚动
         */
        boolean canScrollTowards;
        if (Mode.Start == mode) {
            boolean canScrollToTop = (Orientation.VERTICAL == getDefaultOrientation() && originView.canScrollVertically(-1));
            boolean canScrollToLeft = (Orientation.HORIZONTAL == getDefaultOrientation() && originView.canScrollHorizontally(-1));
            canScrollTowards = canScrollToTop || canScrollToLeft;
        } else {
            boolean canScrollToBottom = Orientation.VERTICAL == getDefaultOrientation() && originView.canScrollVertically(1);
            boolean canScrollToRight = Orientation.HORIZONTAL == getDefaultOrientation() && originView.canScrollHorizontally(1);
            canScrollTowards = canScrollToBottom || canScrollToRight;
        }
        return canScrollTowards;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The background fills the gap opened before the container when its scroll becomes
        // negative: a scrollY of -40 gives a 40 px tall strip, and a non-negative scroll gives
        // zero size.
        if (null != dragBackground && isDragActive()) {
            if (getDefaultOrientation() == Orientation.HORIZONTAL) {
                dragBackground.setBounds(0, 0, Math.max(0, -container.getScrollX()), getMeasuredHeight());
            } else {
                dragBackground.setBounds(0, 0, getMeasuredWidth(), Math.max(0, -container.getScrollY()));
            }
            dragBackground.draw(canvas);
        }
        super.onDraw(canvas);
    }

    /**
     * Stores the task in pendingTask and runs it after 300 ms.
     */
    public final void scheduleIdleTask() {
        postDelayed(pendingTask = new ClearCallbackTask(this), 300);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With Mode.Disable, touch tracking is skipped and events go to the delegate unless a drag
        // is still active.
        if (Mode.Disable != getMode()) {
            touchPoint.set(ev.getX(), ev.getY());
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    /* 记录初始点 */
                    downPoint.set(ev.getX(), ev.getY());
                    anchorPoint.set(touchPoint);
                    break;
                // UP ends the drag at once. CANCEL is delayed by 200 ms, and a further move in the
                // drag direction removes it through removeCallbacks.
                case MotionEvent.ACTION_UP:
                    endTouchTask.run();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    /* 延迟释放，期间若继续拖动则取消本次释放 */
                    postDelayed(endTouchTask, 200);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // All values are taken along the drag axis, so the Y names also apply to
                    // horizontal drags.
                    float currentY = getAxisValue(touchPoint);
                    float lastY = getAxisValue(lastPoint);
                    // A zero anchor counts as unset.
                    if (0 == getAxisValue(anchorPoint)) {
                        anchorPoint.set(touchPoint);
                    }
                    float anchorY = getAxisValue(anchorPoint);

                    boolean isStandby = (State.Idle == state || State.Reset == state), notUseDrag = (Mode.Disable == getMode());
                    // From standby a direction is chosen: Start first, then End, otherwise Never.
                    // lastPoint marks where the drag starts.
                    if (isStandby && !notUseDrag) {
                        /* 若原初始点不存在,则记录初始点 */
                        if (0 == lastY) {
                            lastPoint.set(touchPoint);
                        }
                        currentMode = Mode.Start;
                        if (!canTrigger(currentMode)) {
                            currentMode = Mode.End;
                            if (!canTrigger(currentMode)) {
                                currentMode = Mode.Never;
                            }
                        }
                        if (currentMode != Mode.Never) {
                            state = State.Dragging;
                        } else {
                            lastPoint.set(0, 0);
                        }
                    } else {
                        // on-drag event
                        if (State.Dragging == state && (((Mode.Start == currentMode) && (0 < currentY - lastY)) || (Mode.End == currentMode) && 0 > currentY - lastY)) {
                            // Reached only while the finger stays on the drag side of lastPoint.
                            // The distance passed to applyDrag is the total since lastPoint, and
                            // moving against the previous anchor is flagged as reverse.
                            removeCallbacks(endTouchTask);
                            /* 与上一次触摸点比较，判断是否反向拖动 */
                            if ((Mode.Start == currentMode && (0 > currentY - anchorY))) {
                                // slide up，isReverse is true
                                applyDrag((currentY - lastY), currentMode, true);
                            } else if ((Mode.End == currentMode && (0 < currentY - anchorY))) {
                                applyDrag((currentY - lastY), currentMode, true);
                            } else {
                                applyDrag((currentY - lastY), currentMode, false);
                            }
                        } else if (State.Idle != state) {
                            // slide back to cover indicator，isReverse is true
                            applyDrag(0, currentMode, true);
                            // Reached when the finger returned past the starting point: after the
                            // zero-distance applyDrag, the state goes back to Idle, lastPoint is
                            // cleared and the container jumps to its rest offset without
                            // animation.
                            state = State.Idle;
                            lastPoint.set(0, 0);
                            scrollToOffset(startIndicator.getViewSize(), false);
                        }
                    }
                    /* 记录当前点，下次做比较 */
                    anchorPoint.set(touchPoint);
                    break;
            }
        }
        boolean consume;
        // While a drag is shown, the event is consumed and withheld from the delegate. An UP or
        // CANCEL is rewritten in place to CANCEL so the delegate can end its own gesture.
        if (isDragActive()) {
            MotionEvent cancel = ev;
            if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                delegate.dispatchTouchEvent(cancel);
                consume = true;
            } else {
                consume = true;
            }
        } else {
            consume = delegate.dispatchTouchEvent(ev);
        }
        return consume;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean dragActive = isDragActive();
        // Intercepts while a drag is active, but still lets the delegate see the final UP or
        // CANCEL.
        if (dragActive && (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            delegate.onInterceptTouchEvent(ev);
            return true;
        }
        return dragActive || delegate.onInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The container gets the content size plus indicatorGroup's size and the origin view
        // exactly the content size, so at the rest offset the origin view fills this layout.
        int childHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int childWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (getDefaultOrientation() == Orientation.VERTICAL) {
            container.getLayoutParams().height =
                    childHeight + indicatorGroup.getViewSize();
            originView.getLayoutParams().height = childHeight;
        } else {
            container.getLayoutParams().width =
                    childWidth + indicatorGroup.getViewSize();
            originView.getLayoutParams().width = childWidth;
        }
        // On a size change, the trigger distance becomes the start indicator's size and the
        // container returns to its rest offset.
        if (changed) {
            setMinTriggerDis(startIndicator.getViewSize());
            container.scrollToEdge();
            container.requestLayout();
        }

        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void setOnRefreshListener(ReleaseListener<? super T> listener) {
        this.refreshListener = listener;
    }

    /**
     * Strict mode triples the system touch slop; otherwise the slop is restored to the base value.
     */
    public void setStrictMode(boolean strictMode) {
        this.strictMode = strictMode;
        if (strictMode) {
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 3;
        } else {
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
    }

    /**
     * Doubles the slop when enabled. Disabling leaves touchSlop as it is, and a later
     * setStrictMode call replaces the value.
     */
    public void setClickCompat(boolean clickCompat) {
        this.clickCompat = clickCompat;
        if (clickCompat) {
            this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 2;
        }
    }

    /**
     * Invalidates so that onDraw uses the new drawable.
     */
    public void setDragBackground(Drawable drawable) {
        this.dragBackground = drawable;
        invalidate();
    }

}
