/*
 * Draws a vertical picker whose rows move by scrollingOffset pixels around the current item. Every
 * move, whether a drag, a fling, an animated item scroll or a settle, goes through doScroll.
 * doScroll folds whole rows of offset into currentItem, so the offset stays within about one row.
 * The Scroller only yields absolute positions, so computeScroll feeds doScroll the difference
 * between frames. When a fling or item scroll ends, justify starts a settle, and the end of the
 * settle calls finishScrolling, which zeroes the offset and tells scrollingListeners.
 */
package com.prilanor.android.view.common.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.effect.wheel.OnWheelChangedListener;
import app.ui.effect.wheel.OnWheelScrollListener;
import app.ui.effect.wheel.adapter.AbstractWheelTextAdapter;
import app.ui.effect.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: the current item sits in the middle between two lines, visibleItems rows are
 * shown, items further from the middle are drawn fainter. Dragging scrolls it (the current item
 * changes as rows pass the middle, each change told to changingListeners), a fling keeps it
 * going, and on release it settles on the nearest item; scrollingListeners hear when the user
 * starts scrolling and when it has settled. Items are drawn as text (adapter.getItemText) with the
 * colour and size of an AbstractWheelTextAdapter.
 */
public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Duration of the settle onto the nearest row.
     */
    private static final int SETTLE_DURATION_MS = 300;
    /**
     * Duration of an animated setCurrentItem.
     */
    private static final int ITEM_SCROLL_DURATION_MS = 400;

    /** Told of every change of the current item. */
    public final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    /** Told when scrolling starts and when the wheel has settled. */
    public final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic;

    /** Pixels the rows are moved down from their resting place (positive: towards earlier items). */
    private float scrollingOffset;
    /** A user scroll session is running (started told, finished not yet). */
    private boolean scrolling;
    /** The scroller runs a fling or an item scroll; settling follows. */
    private boolean flinging;
    /** The scroller runs the settle onto the nearest item. */
    private boolean justifying;
    /**
     * Last Scroller y seen. It is reset to 0 before each scroller start, because every fling or
     * startScroll here begins at y 0.
     */
    private int lastScrollY;

    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Row width and count depend on the adapter's data, so any change asks for a new layout.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context, new DecelerateInterpolator());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stopping the scroller and clearing both flags lets a touch catch a moving wheel,
                // and a new drag then continues from the offset where it stopped.
                scroller.forceFinished(true);
                flinging = false;
                justifying = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the previous y minus the current y, so negating it moves the rows
                // with the finger.
                doScroll(-distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                lastScrollY = 0;
                // The y bounds are about half of the int range each way, so in effect a fling has
                // no end stop; doScroll clamps it instead.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                flinging = true;
                postInvalidateOnAnimation();
                return true;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);
        linePaint.setStrokeWidth(dp(1));
        linePaint.setColor(0x33000000);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /* ---------------- adapter, items ---------------- */

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    /** Shows adapter's items; the current index is kept (call setCurrentItem after). */
    public void setViewAdapter(WheelViewAdapter adapter) {
        // Unregisters from the old adapter so its data changes no longer relayout this wheel.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Makes index current (wrapped when cyclic, else ignored when out of range). Animated, the
     * wheel scrolls there and tells each item it passes; otherwise it jumps and tells the change.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // The double modulo wraps negative indexes too, e.g. -1 with 5 items gives 4.
            index = ((index % count) + count) % count;
        }
        if (index == currentItem) {
            return;
        }
        if (animated) {
            int itemsToScroll = index - currentItem;
            if (cyclic) {
                // the short way round
                int other = itemsToScroll > 0 ? itemsToScroll - count : itemsToScroll + count;
                if (Math.abs(other) < Math.abs(itemsToScroll)) {
                    itemsToScroll = other;
                }
            }
            // No scroll start is told here, so when this scroll ends finishScrolling tells
            // scrollingListeners only if a user scroll was already running.
            scroller.forceFinished(true);
            justifying = false;
            lastScrollY = 0;
            // rows move up (negative offset) to reach later items
            scroller.startScroll(0, 0, 0, (int) (-itemsToScroll * getItemHeight() - scrollingOffset), ITEM_SCROLL_DURATION_MS);
            flinging = true;
            postInvalidateOnAnimation();
        } else {
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            notifyChanged(old, currentItem);
            invalidate();
        }
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        // At least one row is shown.
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /* ---------------- listeners ---------------- */

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    protected void notifyChanged(int oldValue, int newValue) {
        // Each notifier loops over a copy, so a listener may add or remove listeners while it is
        // being called.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    protected void notifyScrollingStarted() {
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingStarted(this);
        }
    }

    protected void notifyScrollingFinished() {
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }

    /* ---------------- scrolling ---------------- */

    private void startScrolling() {
        // Listeners hear the start once per session, however many drag events arrive.
        if (!scrolling) {
            scrolling = true;
            notifyScrollingStarted();
        }
    }

    private void finishScrolling() {
        scrollingOffset = 0;
        invalidate();
        if (scrolling) {
            scrolling = false;
            notifyScrollingFinished();
        }
    }

    /** Moves the rows by delta pixels, changing the current item as rows pass the middle. */
    private void doScroll(float delta) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        scrollingOffset += delta;
        // Whole rows covered by the offset change the current item and leave only the remainder.
        // Example: rows 50 px, offset 0, delta +120: passed 2, the current item goes back 2 rows
        // and the offset becomes 20.
        int passed = (int) (scrollingOffset / itemHeight);
        int pos = currentItem - passed;
        if (cyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            // Without wrapping, the move stops at the first item and the extra pixels stay in the
            // offset for the clamp below. Example: current 1, offset 120: passed becomes 1, the
            // item 0, the offset 70, and the clamp cuts it to 25.
            passed = currentItem;
            pos = 0;
        } else if (pos >= count) {
            passed = currentItem - count + 1;
            pos = count - 1;
        }
        scrollingOffset -= passed * itemHeight;
        if (!cyclic) {
            // at either end the rows may be pulled by half a row at most
            float limit = itemHeight / 2f;
            if (pos == 0 && scrollingOffset > limit) {
                scrollingOffset = limit;
                // A fling that hits the end stops here. computeScroll then sees a finished
                // scroller and settles.
                if (flinging) scroller.forceFinished(true);
            } else if (pos == count - 1 && scrollingOffset < -limit) {
                scrollingOffset = -limit;
                if (flinging) scroller.forceFinished(true);
            }
        }
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            notifyChanged(old, currentItem);
        }
        invalidate();
    }

    /** Scrolls to rest on the nearest item, or finishes when already there. */
    private void justify() {
        int itemHeight = getItemHeight();
        float distance;
        // Within half a row the wheel slides back to the current row; beyond that it moves on to
        // the neighbouring row. Example: rows 50 px, offset 30: distance 20, and doScroll turns
        // the offset of 50 into one row passed with an offset of 0.
        if (Math.abs(scrollingOffset) <= itemHeight / 2f) {
            distance = -scrollingOffset;
        } else {
            distance = scrollingOffset > 0 ? itemHeight - scrollingOffset : -itemHeight - scrollingOffset;
            int count = itemsCount();
            // At the first or last item without wrapping there is no neighbour, so it slides back.
            if (!cyclic && (scrollingOffset > 0 && currentItem == 0 || scrollingOffset < 0 && currentItem == count - 1)) {
                distance = -scrollingOffset;
            }
        }
        // Less than a pixel left counts as resting, and the session ends now.
        if (Math.abs(distance) < 1f) {
            finishScrolling();
            return;
        }
        lastScrollY = 0;
        // The distance is rounded away from zero so that the integer scroll does not stop short of
        // the row.
        scroller.startScroll(0, 0, 0, (int) (distance > 0 ? Math.ceil(distance) : Math.floor(distance)), SETTLE_DURATION_MS);
        justifying = true;
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Skipping when no scroll is running keeps framework calls from feeding stale scroller
        // positions into doScroll.
        if (!flinging && !justifying) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            postInvalidateOnAnimation();
            return;
        }
        // A fling or item scroll that ended is followed by a settle; an ended settle closes the
        // session.
        if (flinging) {
            flinging = false;
            justify();
        } else {
            justifying = false;
            finishScrolling();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            // The event is taken even when the wheel is disabled or empty, so touches do not pass
            // to views behind it.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Keeps a scrolling parent from taking over the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // The detector runs first, so a fling from this up event has already set flinging and gets
        // no settle here.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging && !justifying) {
            if (scrolling || scrollingOffset != 0) {
                justify();
            }
        }
        return true;
    }

    /* ---------------- layout, drawing ---------------- */

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void applyTextStyle() {
        // The adapter's style is used when it is a text adapter; otherwise the defaults apply.
        int color = AbstractWheelTextAdapter.DEFAULT_TEXT_COLOR;
        int size = AbstractWheelTextAdapter.DEFAULT_TEXT_SIZE;
        if (viewAdapter instanceof AbstractWheelTextAdapter) {
            color = ((AbstractWheelTextAdapter) viewAdapter).textColor;
            size = ((AbstractWheelTextAdapter) viewAdapter).textSize;
        }
        textPaint.setColor(color);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
    }

    /** Height of one row: twice and a half the text size. */
    protected int getItemHeight() {
        // The text style is reapplied on each call, so row height follows the adapter's current
        // text size.
        applyTextStyle();
        // At least 1 px, since doScroll and justify divide by this value.
        return Math.max(1, Math.round(textPaint.getTextSize() * 2.5f));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemHeight = getItemHeight();
        float maxText = 0;
        int count = itemsCount();
        // Text width is measured for the first 200 items at most.
        for (int i = 0; i < count && i < 200; i++) {
            CharSequence text = viewAdapter.getItemText(i);
            if (text != null) maxText = Math.max(maxText, textPaint.measureText(text, 0, text.length()));
        }
        // Wide enough for the longest text plus 16 dp, and at least 48 dp.
        int wantedWidth = (int) Math.ceil(Math.max(maxText + dp(16), dp(48))) + getPaddingLeft() + getPaddingRight();
        int wantedHeight = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int count = itemsCount();
        int itemHeight = getItemHeight();
        int contentTop = getPaddingTop();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerY = contentTop + contentHeight / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;

        if (count > 0) {
            int baseColor = textPaint.getColor();
            int baseAlpha = (baseColor >>> 24);
            float textOffset = (textPaint.descent() + textPaint.ascent()) / 2f;
            // One row more than half is drawn on each side, so rows sliding in during a scroll are
            // already drawn at the clip edge.
            int half = visibleItems / 2 + 1;
            float maxDistance = half * itemHeight;
            canvas.save();
            canvas.clipRect(getPaddingLeft(), contentTop, getWidth() - getPaddingRight(), contentTop + contentHeight);
            for (int i = -half; i <= half; i++) {
                int index = currentItem + i;
                if (index < 0 || index >= count) {
                    if (!cyclic) continue;
                    // A cyclic wheel shows items from the other end past either end; a non-cyclic
                    // one leaves those rows blank.
                    index = ((index % count) + count) % count;
                }
                CharSequence text = viewAdapter.getItemText(index);
                if (text == null) continue;
                // The text is faded linearly with distance from the middle, down to a quarter of
                // its alpha. Example: 5 rows, so half is 3; at rest a row 2 away has fraction 2/3
                // and alpha 255 becomes 127.
                float y = centerY + i * itemHeight + scrollingOffset;
                float fraction = Math.min(1f, Math.abs(y - centerY) / maxDistance);
                textPaint.setAlpha((int) (baseAlpha * (1f - 0.75f * fraction)));
                // Moving the baseline by the average of ascent and descent centres the glyphs on
                // y.
                canvas.drawText(text, 0, text.length(), centerX, y - textOffset, textPaint);
            }
            canvas.restore();
            // setAlpha changed the paint's colour, so the original colour is put back for the next
            // frame.
            textPaint.setColor(baseColor);
        }

        // The two lines frame the middle row, whose item is the current one.
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        canvas.drawLine(getPaddingLeft(), top, getWidth() - getPaddingRight(), top, linePaint);
        canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, linePaint);
    }
}
