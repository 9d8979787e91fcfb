/*
 * Wraps one content view of type T and lets it be pulled past its scroll limits along one axis by
 * scrolling this container rather than the content. On each move, dispatchTouchEvent asks canDrag
 * whether a drag may begin at the start or end edge. dragTo then records the distance and notifies
 * pullListener, and on release changeState animates the container back through scrollOffset. The
 * state field carries the drag between events, and computeScroll turns Reset into Idle once the
 * scroller has settled at zero.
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
import android.widget.FrameLayout;

import com.prilanor.android.data.DataKits;

import app.view.drag.DragChangeListener;
import app.log2.Logger;

public abstract class DragBase<T extends View> extends IDrag<T> {
	public Logger logger = Logger.ofClass(this);
	public Class<T> viewClass;
	public DragChangeListener<T> pullListener;
	/**
	 * Last drag distance after division by bounceFactor; it is reported to pullListener and used
	 * by changeState as the scroll target.
	 */
	public int dragDistance;
	// 滑动点
	public PointF downPoint = new PointF(), startPoint = new PointF(),
			lastPoint = new PointF(), currentPoint = new PointF();
	// 当前控件状态
	public State state = State.Reset;
	// 模式
	public Mode mode2 = Mode.Never;
	public Orientation orientation = Orientation.VERTICAL;
	// 滑动阀值
	public float touchSlop;
	/**
	 * When true, canDrag refuses and sets Drop as soon as the finger moves across the drag axis by
	 * more than touchSlop.
	 */
	public boolean strictMode;
	public Drawable dragBackground;
	
	public DragBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		// onViewAdded uses this class to decide which added child becomes originView.
		this.viewClass = (Class<T>) DataKits.getParamTypeAt(getClass(), 0);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.DragToRefreshBase);
		mode = Mode.getMode(arr.getInt(
				R.styleable.DragToRefreshBase_drag_mode, mode.value));
		int color = arr.getColor(R.styleable.DragToRefreshBase_drag_background, 0);
		// A color of 0 leaves dragBackground null, so onDraw paints nothing behind the content.
		if (color != 0) dragBackground = new ColorDrawable(color);
		arr.recycle();
		// Called while this constructor is still running, so subclass field initializers have not
		// run yet; the addView below goes through onViewAdded.
		originView = createOriginView(context, attrs);
		if(null != originView) {
			this.originView.setId(NO_ID);
			this.originView.setClickable(true);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			addView(this.originView, lp);
		}
	}
	
	@Override
	public void computeScroll() {
		// 滑动
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			invalidate();
		} else {
			// Reset turns into Idle only once the scroller has finished and the container sits
			// exactly at 0,0.
			if (0 == getScrollY() && 0 == getScrollX() 
					&& State.Reset == state) {
				state = State.Idle;
			}
		}
		super.computeScroll();
	}
	
	/**
	 * Picks x or y according to getDefaultOrientation, so the touch logic compares a single
	 * coordinate.
	 */
	public final float getAxisCoord(PointF point) {
		return Orientation.HORIZONTAL == getDefaultOrientation() ? point.x : point.y;
	}

	/**
	 * With autoContinue the move is animated through animateScrollTo; otherwise the container
	 * jumps at once. The offset is truncated to int.
	 */
	public final void scrollOffset(float offset, boolean autoContinue) {
		if (Orientation.VERTICAL == getDefaultOrientation()) {
			if (autoContinue) animateScrollTo(0, (int) offset);
			else scrollTo(0, (int) offset);
		} else {
			if (autoContinue)  animateScrollTo((int) offset, 0);
			else scrollTo((int) offset, 0);
		}
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		if (null != dragBackground && isScrolled()) {
			if (getDefaultOrientation() == Orientation.HORIZONTAL) {
				// Covers only the area uncovered by a negative scroll: with scrollY of -60 the
				// bounds run from -60 to 0, and a positive scroll gives an empty rectangle.
				dragBackground.setBounds(Math.min(0, getScrollX()), 0, 0,
						getMeasuredHeight());
			} else {
				dragBackground.setBounds(0, Math.min(0, getScrollY()), getMeasuredWidth(),
						0);
			}
			dragBackground.draw(canvas);
		}
		super.onDraw(canvas);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Once the container is displaced, every event is taken from the children so the drag
		// keeps control.
		if (isScrolled()) return true;
		return delegate.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (Mode.Disable != getMode()) {
			// Raw screen coordinates keep the points stable while this view itself scrolls.
			currentPoint.set(event.getRawX(), event.getRawY());
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_MOVE:
					float current = getAxisCoord(currentPoint);
					float start = getAxisCoord(startPoint);
					// A zero coordinate means not set, since lastPoint and startPoint are cleared
					// to 0,0 on release; the first move seeds them.
					if (0 == getAxisCoord(lastPoint)) {
						lastPoint.set(currentPoint);
					}
					final float moved = getAxisCoord(lastPoint);
					if ((State.Idle == state || State.Reset == state) 
							&& Mode.Disable != mode) {
						if (0 == start) {
							startPoint.set(currentPoint);
						}
						// Start is tried before End; if neither passes canDrag, mode2 stays Never
						// and startPoint is cleared so the next move tries again.
						mode2 = Mode.Start;
						if (!canDrag(mode2)) {
							mode2 = Mode.End;
							if (!canDrag(mode2)) {
								mode2 = Mode.Never;
							}
						}
						if(Mode.Never != mode2) {
							state = State.Dragging;
						} else {
							startPoint.set(0, 0);
						}
					} else if (State.Dragging == state
							&& ((Mode.Start == mode2 && 0 < current
									- start) || (Mode.End == mode2 && 0 > current
									- start))) {
						// Distance is always measured from startPoint, whichever way the finger
						// last moved: vertically, a startPoint y of 110 and a current y of 150
						// give dragTo(40, Start).
						if (Mode.Start == mode2 && 0 > current - moved) {
							dragTo((current - start), mode2);
						} else if (Mode.End == mode2 && 0 < current - moved) {
							dragTo((current - start), mode2);
						} else {
							dragTo((current - start), mode2);
						}
					} else if (State.Idle != state) {
						// Reached when a drag reverses past startPoint or after canDrag set Drop:
						// the distance is reported as 0 and the container jumps back to the origin
						// in Idle.
						dragTo(0, mode2);
						state = State.Idle;
						startPoint.set(0, 0);
						scrollOffset(0, false);
					}
					lastPoint.set(currentPoint);
					break;
				case MotionEvent.ACTION_DOWN:
					downPoint.set(event.getRawX(), event.getRawY());
					lastPoint.set(currentPoint);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// Settles a live drag or Drop; autoContinue is true here because state is not
					// Reset, so the return is animated, and the listener gets the final mode2 with
					// the last dragDistance.
					if (State.Reset != state && State.Idle != state) {
						final Mode _mode = mode2;
						logger.debug("reset: " + _mode);
						changeState(State.Reset, State.Reset != state);
						state = State.Reset;
						if (null != pullListener)
							pullListener.onDragChanged(originView, dragDistance, _mode,
									state);
					}
					lastPoint.set(0, 0);
					startPoint.set(0, 0);
					break;
			}
		}
		// The result comes from isScrolled or delegate.onTouchEvent, not from the superclass
		// dispatch.
		return isScrolled() || delegate.onTouchEvent(event);
	}
	
	@Override
	public final void onViewAdded(View child) {
		super.onViewAdded(child);
		// 内部布局加载完毕
		child.setTag(true);
		// Only originView or an instance of T stays a direct child; any other child is removed and
		// then handed to attachChild.
		if (child == originView || viewClass.isInstance(child)) {
			originView = (T) child;
			originView.setOverScrollMode(Mode.Disable == mode ? 
					OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
		} else {
			// The child was tagged above, so this removal does not reach onContentRemoved.
			removeView(child);
		}
		attachChild(this, child);
		// If attachChild did not place the child, it falls back into originView when that is a
		// ViewGroup.
		if(child.getParent() == null) {
			if(originView instanceof ViewGroup) {
				((ViewGroup) originView).addView(child);
			}
		}
	}
	
	/**
	 * Hook for placing a child that was not kept as a direct child; it does nothing by default.
	 */
	public void attachChild(ViewGroup contentView, View child) {}
	
	@Override
	public final void onViewRemoved(View child) {
		super.onViewRemoved(child);
		// 内部布局卸载完毕
		if(null == child.getTag())
			onContentRemoved();
	}
	
	public void onContentRemoved() {}
	
	/**
	 * True when the container itself is displaced on the axis given by getDefaultOrientation.
	 */
	public final boolean isScrolled() {
		return (Orientation.VERTICAL == getDefaultOrientation() && 0 != getScrollY())
				|| (Orientation.HORIZONTAL == getDefaultOrientation() && 0 != getScrollX());
	}
	
	/**
	 * Refuses in Drop and when the content can still scroll toward the requested edge; otherwise
	 * the direction must be in getMode() and the finger must have moved past touchSlop that way
	 * since down. With a touchSlop of 8 and a down y of 100, a current y of 110 passes Start,
	 * while 92 passes neither.
	 */
	public boolean canDrag(Mode mode) {
		if (State.Drop == state) return false;
		boolean cantDragTop = false;
		if (Mode.Start == mode) {
			cantDragTop = (Orientation.VERTICAL == getDefaultOrientation() && originView
					.canScrollVertically(-1))
					|| (Orientation.HORIZONTAL == getDefaultOrientation() && originView
							.canScrollHorizontally(-1));
			if (cantDragTop)
				return false;
		} else {
			cantDragTop = (Orientation.VERTICAL == getDefaultOrientation() && originView
					.canScrollVertically(1))
					|| (Orientation.HORIZONTAL == getDefaultOrientation() && originView
							.canScrollHorizontally(1));
			if (cantDragTop)
				return false;
		}
		boolean _canDragY = (Math.abs(currentPoint.y - downPoint.y) > touchSlop);
		boolean _canDragX = (Math.abs(currentPoint.x - downPoint.x) > touchSlop);
		boolean mayDrag = getMode().contains(mode);
		if (strictMode
				&& (Orientation.VERTICAL == getDefaultOrientation() && _canDragX || Orientation.HORIZONTAL == getDefaultOrientation()
						&& _canDragY)) {
			// Drop is left on the next move or on release in dispatchTouchEvent.
			state = State.Drop;
			return false;
		}
		if (Mode.Start == mode) {
			boolean _startDrag = (Orientation.VERTICAL == getDefaultOrientation() && touchSlop < currentPoint.y
					- downPoint.y)
					|| (Orientation.HORIZONTAL == getDefaultOrientation() && touchSlop < currentPoint.x
							- downPoint.x);
			return mayDrag && _startDrag;
		} else {
			boolean _endDrag = (Orientation.VERTICAL == getDefaultOrientation() && -touchSlop > currentPoint.y
					- downPoint.y)
					|| (Orientation.HORIZONTAL == getDefaultOrientation() && -touchSlop > currentPoint.x
							- downPoint.x);
			return mayDrag && _endDrag;
		}
	}
	
	public void setDragBackground(Drawable drawable) {
		this.dragBackground = drawable;
		invalidate();
	}
	
	public void setOrientation(final Orientation orientation) {
		this.orientation = orientation;
	}
	
	public void setPullEventListener(DragChangeListener<T> listener) {
		this.pullListener = listener;
	}
	
	public final void setStrictMode(boolean strictMode) {
		this.strictMode = strictMode;
	}

	/**
	 * dragDistance is the absolute distance divided by bounceFactor, then truncated: 40 with a
	 * bounceFactor of 2 gives 20.
	 */
	public void dragTo(float distance, final Mode _reverseMode2) {
		if (null != dragBackground) setBackground(dragBackground);
		mode2 = _reverseMode2;
		dragDistance = (int) (Math.abs(distance) / bounceFactor);
		// 按模式的序号决定是否跟随拖动
		switch (mode.ordinal()) {
			// Ordinals 1 and 2 follow the drag in both directions, 3 only for Start and 4 only for
			// End; other ordinals move nothing, yet the listener below is still told.
			case 1:
				changeState(State.Dragging, false);
				break;
			case 2:
				changeState(State.Dragging, false);
				break;
			case 3:
				if (Mode.Start == _reverseMode2) {
					changeState(State.Dragging, false);
				}
				break;
			case 4:
				if (Mode.End == _reverseMode2) {
					changeState(State.Dragging, false);
				}
				break;
		}
		if (null != pullListener)
			pullListener.onDragChanged(originView, dragDistance, _reverseMode2, State.Dragging);
	}
	
	/**
	 * Stops any running animation so the new target replaces it, and does not assign the state
	 * field, which callers set. Ordinal 1 scrolls to 0; ordinal 4 scrolls by dragDistance,
	 * negative when mode2 has ordinal 3 and positive when it has ordinal 4; other states only
	 * invalidate.
	 */
	public final void changeState(State state, boolean autoContinue) {
		scroller.abortAnimation();
		// 按状态与模式的序号决定滚动位置
		switch (state.ordinal()) {
			case 1:
				scrollOffset(0, autoContinue);
				break;
			case 4:
				switch (this.mode2.ordinal()) {
					case 3:
						scrollOffset(-dragDistance, autoContinue);
						break;
					case 4:
						scrollOffset(dragDistance, autoContinue);
						break;
				}
				break;
		}
		invalidate();
	}
}
