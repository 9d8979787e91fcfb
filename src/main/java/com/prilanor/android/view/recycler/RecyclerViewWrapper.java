/*
 * Extends a gesture-aware RecyclerView so that header views and footer views surround the items of
 * a caller's adapter, and so that an empty, loading or state view can be shown inside a
 * FrameLayout container that is inserted as the last header. setAdapter wraps the caller's adapter
 * in DataAdapterWrapper, which shifts every position by the visible header count, relays data
 * changes and flips the empty view whenever the data turns empty or non-empty. One of three layout
 * manager subclasses, picked from the layoutType attribute, clears and sets the shared
 * layoutComplete flag around each layout pass and resumes pendingTasks, the queue that
 * postWhenLaidOut fills. ScrollTracker turns each scroll into header and footer reach events for
 * every PositionListener, and HeaderScrollListener passes those on to the shown and idle listener
 * lists. Most methods that change headers, footers or the container views call CheckKits.UIThread
 * first.
 */
package com.prilanor.android.view.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.prilanor.android.data.CheckKits;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.ReflectType;
import com.prilanor.android.logcat.core.LoggerLevel;

import app.log2.Logger;
import app.player.task.DispatchQueue;
import app.recycler.adapter.BaseItemAdapter;
import app.recycler.adapter.DividerDecoration;
import app.recycler.adapter.HideEmptyViewTask;
import app.recycler.adapter.HideFooterViewTask;
import app.recycler.adapter.HideHeaderAndEmptyTask;
import app.recycler.adapter.HideHeaderAndFooterTask;
import app.recycler.adapter.HideHeaderViewTask;
import app.recycler.adapter.HideViewsRunnable;
import app.recycler.adapter.NotifyScrollIdleTask;
import app.recycler.adapter.RefreshAdapterTask;
import app.recycler.adapter.ShowEmptyViewTask;
import app.recycler.adapter.ShowFooterViewTask;
import app.recycler.adapter.ShowHeaderViewTask;
import app.recycler.adapter.UpdateScrollStateTask;
import app.ui.effect.ViewUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Adapter positions run visible headers first, then the data adapter's items, then visible
 * footers; the position helpers below convert between that combined range and data positions by
 * subtracting a header count.
 */
public class RecyclerViewWrapper extends BetterGesturesRecyclerView {

    /**
     * The wrapper adapter uses each instance's identity hash as its view type, so an ItemInfo must
     * remain the same object for as long as its view is listed.
     */
    public static class ItemInfo {
        /**
         * whether or not the item view must be displayed
         **/
        public boolean visible = true;

        /**
         * the item view
         **/
        public View view;

        /***
         * the tag of the item view, used for sorting
         **/
        @Nullable
        public Object tag;

        public ItemInfo(View view, @Nullable Object tag) {
            this.view = view;
            this.tag = tag;
        }

        /***
         * index of the first item holding the view, or -1
         * */
        public static int indexOfView(List<ItemInfo> items, View view) {
            // Views are matched by reference (==), and addHeader and addFooter use this lookup to
            // ignore a view that is already listed.
            for (int i = 0, count = items.size(); i < count; i++) {
                if (items.get(i).view == view) {
                    return i;
                }
            }
            return -1;
        }
    }

    // the inner container (tag 8) is sorted after the other headers
    public static final class HeaderComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            ItemInfo lh = (ItemInfo) lhs;
            ItemInfo rh = (ItemInfo) rhs;
            // All pairs without tag 8 compare equal, and because Collections.sort is stable, those
            // headers keep the order they were added in.
            if (lh.tag instanceof Integer && 8 == (Integer) lh.tag) {
                return 1;
            }
            if (rh.tag instanceof Integer && 8 == (Integer) rh.tag) {
                return -1;
            }
            return 0;
        }
    }

    // footers tagged 1 are sorted after the other footers
    public static final class FooterComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            ItemInfo lh = (ItemInfo) lhs;
            ItemInfo rh = (ItemInfo) rhs;
            // As with headers, all other footer pairs compare equal, so the stable sort keeps
            // their insertion order.
            if (lh.tag instanceof Integer && 1 == (Integer) lh.tag) {
                return 1;
            }
            if (rh.tag instanceof Integer && 1 == (Integer) rh.tag) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * Shared by all instances; it receives the exceptions swallowed in dispatchTouchEvent and
     * onLayout.
     */
    public static final Logger logger2 = new Logger(RecyclerViewWrapper.class.getSimpleName(), null);
    /**
     * Each of these three views lives as a child of container, tagged 5, 6 and 7 respectively, and
     * is found by that tag when it is replaced.
     */
    public View emptyView;
    public View loadingView;
    public View stateView;
    /**
     * wrapContent, fillRemaining and keepHeaders are set by setRefreshFlags and read by
     * resizeTask; the container wraps its content only when wrapContent is true and keepHeaders is
     * false.
     */
    public boolean wrapContent;
    public boolean fillRemaining;
    public boolean keepHeaders;
    public boolean firstLayoutComplete;
    /**
     * Cleared when a layout pass starts and whenever the data observer re-checks emptiness, and
     * set when the layout manager reports completion; postWhenLaidOut checks it to decide whether
     * to drain the queue now.
     */
    public boolean layoutComplete;
    /**
     * Built by setupLayoutManager from layoutType; the visible-position helpers branch on its
     * class.
     */
    public RecyclerView.LayoutManager layoutManager;
    /**
     * When set, every layout manager subclass asks it for the smooth-scroll direction instead of
     * computing its own.
     */
    public RecyclerView.SmoothScroller.ScrollVectorProvider positionProvider;
    /**
     * Null until setAdapter runs; getDataAdapter, isDataEmpty and getTotalSize treat null as
     * having no data.
     */
    public DataAdapterWrapper adapterWrapper;
    /**
     * One-shot guards used by HeaderScrollListener: set when a reach event fires its listeners and
     * cleared once the end is scrolled away.
     */
    public boolean footerTriggered;
    public boolean headerTriggered;
    /**
     * Has no items and creates blank holders; the data observer skips its emptiness bookkeeping
     * while this adapter is the data adapter.
     */
    public final RecyclerView.Adapter placeholderAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(getContext())) {
            };
        }

        @Override
        public int getItemCount() {
            return 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }
    };
    public int orientation = RecyclerView.VERTICAL; // 水平 或 垂直
    /**
     * 0 selects a linear, 1 a grid and 2 a staggered grid layout manager in setupLayoutManager.
     */
    public int layoutType = 0; // 布局类型
    @IntRange(from = 1)
    public int spanCount = 1; // 列数或行数
    //滑动偏移系数
    public float scrollFactor = 1f;
    /**
     * When false, every layout manager subclass reports that it cannot scroll on either axis,
     * which stops touch scrolling and flings.
     */
    public boolean scrollEnabled = true;
    public HeaderComparator headerComparator = new HeaderComparator();
    public FooterComparator footerComparator = new FooterComparator();
    // 头部/底部内容
    public List<ItemInfo> headers = new ArrayList<>();
    /**
     * Re-sorted with footerComparator after each add; only entries whose visible flag is set are
     * counted by the wrapper adapter.
     */
    public List<ItemInfo> footers = new ArrayList<>(3);
    /**
     * ScrollTracker reports header and footer reach events to each entry; the constructor
     * registers one HeaderScrollListener here.
     */
    public List<PositionListener> scrollListeners = new ArrayList<>(3);
    /**
     * These lists are filled by callers and fanned out by HeaderScrollListener and the data
     * observer.
     */
    public List<FooterShownListener> footerShownListeners = new ArrayList<>(3);
    public List<ScrollIdleListener> scrollIdleListeners = new ArrayList<>(3);
    public List<HeaderShownListener> headerShownListeners = new ArrayList<>(3);
    public List<DataStateListener> dataStateListeners = new ArrayList<>(3);
    public List<VisibilityListener> visibilityListeners = new ArrayList<>(3);
    /** Whether the state, empty or loading view shows (UpdateScrollStateTask keeps it). */
    public boolean scrollPending;
    /**
     * Filled by postWhenLaidOut, paused by the data observer when emptiness is re-checked, and
     * resumed by each layout manager's onLayoutCompleted.
     */
    public final DispatchQueue pendingTasks = new DispatchQueue(null, false);
    /**
     * Serves as the default for firstDivider and lastDivider when their own attributes are absent.
     */
    public boolean boundDivider;
    public Drawable horizontalDrawable;
    public Drawable verticalDrawable;
    /**
     * Given to each header and footer that has no background of its own when it is added.
     */
    public Drawable outerBackground;
    public int horizontalColor;
    public int verticalColor;
    /**
     * Divider thickness in pixels; the DividerDecoration instances copy these and the colors, so a
     * change needs updateHorizontalDecoration or updateVerticalDecoration to take effect.
     */
    public int horizontalSpacing;
    public int verticalSpacing;
    public boolean firstDivider, lastDivider;
    public boolean itemAnimation;
    /**
     * Hosts the empty, loading and state views; it becomes a header (tag 8, sorted last) only
     * while one of them is meant to show.
     */
    public ContainerLayout container;
    /**
     * setPadding forwards padding into both decorations, and the update methods replace them with
     * new instances built from the current spacing and color.
     */
    public RecyclerView.ItemDecoration horizontalDecoration;
    public RecyclerView.ItemDecoration verticalDecoration;

    /**
     * Sizes the container along the scroll axis and then inserts it as a header; it reads measured
     * sizes, so it gives useful results only after this view, the headers and the state views have
     * been measured.
     */
    public final Runnable resizeTask = () -> {
        // The existing params object is changed in place, so the container must already carry
        // params, which setupLayoutManager guarantees.
        ViewGroup.LayoutParams params = container.getLayoutParams();
        int recyclerViewSize = getViewSize(this);
        int headerHeight = getHeaderSize();
        // Starts from MATCH_PARENT unless wrapContent is set without keepHeaders, in which case
        // the container wraps its content.
        int layoutSize = keepHeaders || !wrapContent ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        // The largest measured size among the empty, loading and state views; a null or unmeasured
        // view contributes 0, and if all are 0 the default from the line above is kept.
        int viewSize = Math.max(Math.max(getViewSize(emptyView), getViewSize(loadingView)), getViewSize(stateView));
        // Example: list 1000 px, headers 300 px, empty view 400 px leaves 700 px of room, so the
        // size stays at the default, or becomes 700 with fillRemaining; an 800 px empty view
        // instead forces 800.
        if (viewSize > 0) {
            if (recyclerViewSize - headerHeight < viewSize) layoutSize = viewSize;
            else if (fillRemaining) layoutSize = recyclerViewSize - headerHeight;
        }
        // Only the dimension along the scroll axis is changed; the cross axis keeps the value from
        // setupLayoutManager.
        if (RecyclerView.VERTICAL == orientation) {
            params.height = layoutSize;
        } else {
            params.width = layoutSize;
        }

        // addHeader returns early when the container is already a header, so repeated resizes only
        // update its size.
        addHeader(container);
    };

    /**
     * Reads the styled attributes first, because setupLayoutManager and the decorations created
     * below depend on orientation, layoutType, spanCount, spacing and colors.
     */
    public RecyclerViewWrapper(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RecyclerViewWrapper);
        orientation = ta.getInt(R.styleable.RecyclerViewWrapper_scroll_orientation, orientation);
        layoutType = ta.getInt(R.styleable.RecyclerViewWrapper_layout_type, layoutType);
        spanCount = ta.getInt(R.styleable.RecyclerViewWrapper_span_count, spanCount);
        boundDivider = ta.getBoolean(R.styleable.RecyclerViewWrapper_bound_divider, boundDivider);
        horizontalDrawable = ta.getDrawable(R.styleable.RecyclerViewWrapper_horizontal_drawable);
        verticalDrawable = ta.getDrawable(R.styleable.RecyclerViewWrapper_vertical_drawable);
        outerBackground = ta.getDrawable(R.styleable.RecyclerViewWrapper_outer_background);
        scrollEnabled = ta.getBoolean(R.styleable.RecyclerViewWrapper_scroll_enable, scrollEnabled);

        horizontalColor = ta.getColor(R.styleable.RecyclerViewWrapper_horizontal_color, horizontalColor);
        horizontalDrawable = new ColorDrawable(horizontalColor);

        verticalColor = ta.getColor(R.styleable.RecyclerViewWrapper_vertical_color, verticalColor);
        verticalDrawable = new ColorDrawable(verticalColor);

        horizontalSpacing = ta.getDimensionPixelSize(R.styleable.RecyclerViewWrapper_horizontal_spacing, horizontalSpacing);

        // The horizontal divider drawable spans a fixed 1000 dp and is horizontalSpacing thick;
        // the vertical one below is the same turned on its side.
        horizontalDrawable.setBounds(0, 0, ViewUtils2.dpToPx(context, 1000F), horizontalSpacing);

        verticalSpacing = ta.getDimensionPixelSize(R.styleable.RecyclerViewWrapper_vertical_spacing, verticalSpacing);

        verticalDrawable.setBounds(0, 0, verticalSpacing, ViewUtils2.dpToPx(context, 1000F));

        // Without an explicit first_divider or last_divider attribute, both follow bound_divider.
        firstDivider = ta.getBoolean(R.styleable.RecyclerViewWrapper_first_divider, boundDivider);
        lastDivider = ta.getBoolean(R.styleable.RecyclerViewWrapper_last_divider, boundDivider);
        itemAnimation = ta.getBoolean(R.styleable.RecyclerViewWrapper_item_anim, itemAnimation);
        scrollFactor = ta.getFloat(R.styleable.RecyclerViewWrapper_scroll_factor, scrollFactor);
        ta.recycle();

        // The container must exist before setupLayoutManager, which reads and sets its layout
        // params.
        container = new ContainerLayout(getContext());
        // tag 8 marks the inner state container among the headers
        container.setTag(8);
        // Clearing scroll listeners and lists before registering leaves ScrollTracker as the only
        // scroll listener and HeaderScrollListener as the only position listener.
        clearOnScrollListeners();
        headers.clear();
        footers.clear();
        scrollListeners.clear();

        removeItemDecoration(horizontalDecoration);
        removeItemDecoration(verticalDecoration);

        // With item_anim false the item animator is removed, so data changes apply without
        // animation.
        if (itemAnimation) {
            setItemAnimator(new DefaultItemAnimator());
        } else {
            setItemAnimator(null);
        }
        setupLayoutManager();
        addOnScrollListener(new ScrollTracker());

        // A non-reversed listener measures reach against position 0 and the last combined position
        // rather than against the data bounds.
        HeaderScrollListener scrollListener = new HeaderScrollListener(false);
        scrollListeners.add(scrollListener);

        // Built from the spacing and colors resolved above, which is why the decorations are added
        // last.
        horizontalDecoration = new DividerDecoration(getContext(), RecyclerView.HORIZONTAL, horizontalSpacing, horizontalColor);
        verticalDecoration = new DividerDecoration(getContext(), RecyclerView.VERTICAL, verticalSpacing, verticalColor);
        addItemDecoration(horizontalDecoration);
        addItemDecoration(verticalDecoration);
    }

    /**
     * Sums the measured size along the scroll axis of every listed footer except the container,
     * including hidden ones.
     */
    private int getFooterSize() {
        int height = 0;
        for (ItemInfo entry : footers) {
            View footer = entry.view;
            if (footer != container) {
                height += getViewSize(footer);
            }
        }
        return height;
    }

    /**
     * Same as getFooterSize for headers; resizeTask subtracts this from the list size to find the
     * room left for the container.
     */
    private int getHeaderSize() {
        int height = 0;
        for (ItemInfo entry : headers) {
            View header = entry.view;
            if (header != container) {
                height += getViewSize(header);
            }
        }
        return height;
    }

    /**
     * Cancels any queued resize first, so at most one is pending; if this view or the headers
     * measure 0, the resize is posted to run after the current message, otherwise it runs right
     * away.
     */
    public final void scheduleResize() {
        removeCallbacks(resizeTask);
        if (getViewSize(this) * getHeaderSize() == 0) {
            post(resizeTask);
        } else {
            resizeTask.run();
        }
    }

    /**
     * A plain FrameLayout subclass used only for the container that holds the empty, loading and
     * state views.
     */
    public static class ContainerLayout extends FrameLayout {
        public ContainerLayout(@NonNull Context context) {
            super(context);
        }
    }

    public int getLayoutOrientation() {
        return orientation;
    }

    public int getLayoutType() {
        return layoutType;
    }

    /**
     * Rebuilds the layout manager from the current layoutType, orientation and spanCount, so call
     * it again after changing any of them; any layoutType other than 0, 1 or 2 leaves
     * layoutManager as it was.
     */
    public final void setupLayoutManager() {
        if (layoutType == 0) {
            layoutManager = new LinearLayoutManagerWrapper(getContext());
            ((LinearLayoutManagerWrapper) layoutManager).setOrientation(orientation);
            // Linear and grid layouts declare a fixed size, so adapter changes do not re-measure
            // this view; the staggered layout turns that off.
            setHasFixedSize(true);
        } else if (1 == layoutType) {
            layoutManager = new GridLayoutManagerWrapper(getContext(), spanCount);
            ((GridLayoutManagerWrapper) layoutManager).setOrientation(orientation);
            setHasFixedSize(true);
        } else if (2 == layoutType) {
            layoutManager = new StaggeredLayoutManagerWrapper(spanCount, orientation);
            setHasFixedSize(false);
        }
        ViewGroup.LayoutParams params;
        // A new params object starts at 0 by 0 and is then sized along the orientation below.
        if (container.getLayoutParams() == null) {
            params = new ViewGroup.LayoutParams(0, 0);
        } else {
            params = container.getLayoutParams();
        }

        // The container fills the cross axis and wraps along the scroll axis until resizeTask sets
        // the scroll-axis size.
        if (RecyclerView.HORIZONTAL == orientation) {
            params.width = LayoutParams.WRAP_CONTENT;
            params.height = LayoutParams.MATCH_PARENT;
        } else {
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.WRAP_CONTENT;
        }
        container.setLayoutParams(params);
        setLayoutManager(layoutManager);
    }

    /**
     * Besides the normal padding, copies the padding into both divider decorations so that
     * dividers can account for it, unless this view's tag is a DividerDecoration.
     */
    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        // The instanceof test also fails for null, so padding applied before the constructor
        // creates the decorations is not forwarded.
        if (horizontalDecoration instanceof DividerDecoration) {
            DividerDecoration decoration = (DividerDecoration) horizontalDecoration;
            if (!(getTag() instanceof DividerDecoration)) {
                decoration.padding.set(left, top, right, bottom);
            }
        }
        if (verticalDecoration instanceof DividerDecoration) {
            DividerDecoration decoration = (DividerDecoration) verticalDecoration;
            if (!(getTag() instanceof DividerDecoration)) {
                decoration.padding.set(left, top, right, bottom);
            }
        }
    }

    /**
     * Created vertical; setupLayoutManager then sets the configured orientation.
     */
    public final class LinearLayoutManagerWrapper extends LinearLayoutManager {
        public LinearLayoutManagerWrapper(Context context) {
            super(context, RecyclerView.VERTICAL, false);
        }

        /**
         * scrollEnabled is checked before the library answer, so turning it off blocks scrolling
         * on both axes.
         */
        @Override
        public boolean canScrollHorizontally() {
            if (!scrollEnabled)
                return false;
            return super.canScrollHorizontally();
        }

        @Override
        public boolean canScrollVertically() {
            if (!scrollEnabled)
                return false;
            return super.canScrollVertically();
        }

        /**
         * A set positionProvider takes over the direction used by smooth scrolls; without one the
         * library computes it.
         */
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            if (null != positionProvider)
                return positionProvider.computeScrollVectorForPosition(targetPosition);
            return super.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // Marks layout as in progress so postWhenLaidOut queues work instead of draining it at
            // once.
            layoutComplete = false;
            super.onLayoutChildren(recycler, state);
        }

        @Override
        public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }

        @Override
        public void onLayoutCompleted(RecyclerView.State state) {
            super.onLayoutCompleted(state);
            layoutComplete = true;
            // run the tasks queued until the layout completed
            pendingTasks.resume();
        }

        /**
         * Ignores the library's default scroller and uses ScaledSmoothScroller so that
         * scrollFactor controls the speed; the state argument is not used.
         */
        @Override
        public void smoothScrollToPosition(final RecyclerView recyclerView, final RecyclerView.State state, final int position) {
            RecyclerView.SmoothScroller smoothScroller = new ScaledSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }

    /**
     * Grid manager whose span sizes always come from CachedSpanSizeLookup, which gives headers and
     * footers the full span.
     */
    public final class GridLayoutManagerWrapper extends GridLayoutManager {
        public GridLayoutManagerWrapper(Context context, int spanCount) {
            super(context, spanCount, RecyclerView.VERTICAL, false);
            // An inner lookup with no delegate is wrapped by an outer one; for data items without
            // a special size the outer lookup asks the inner, which returns 1.
            CachedSpanSizeLookup spanSizeLookup = new CachedSpanSizeLookup(null);
            super.setSpanSizeLookup(new CachedSpanSizeLookup(spanSizeLookup));
        }

        @Override
        public boolean canScrollHorizontally() {
            if (!scrollEnabled)
                return false;
            return super.canScrollHorizontally();
        }

        @Override
        public boolean canScrollVertically() {
            if (!scrollEnabled)
                return false;
            return super.canScrollVertically();
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            if (null != positionProvider)
                return positionProvider.computeScrollVectorForPosition(targetPosition);
            return super.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // Same layoutComplete bookkeeping as in LinearLayoutManagerWrapper.
            layoutComplete = false;
            super.onLayoutChildren(recycler, state);
        }

        @Override
        public void onLayoutCompleted(RecyclerView.State state) {
            super.onLayoutCompleted(state);
            layoutComplete = true;
            pendingTasks.resume();
        }

        /**
         * Any lookup a caller supplies is wrapped, so header and footer full spans and
         * BaseItemAdapter special sizes are decided before the caller's lookup is asked.
         */
        @Override
        public void setSpanSizeLookup(GridLayoutManager.SpanSizeLookup spanSizeLookup) {
            super.setSpanSizeLookup(new CachedSpanSizeLookup(spanSizeLookup));
        }

        @Override
        public void smoothScrollToPosition(final RecyclerView recyclerView, final RecyclerView.State state, final int position) {
            RecyclerView.SmoothScroller smoothScroller = new ScaledSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }

    /**
     * Staggered manager that forces full-span cells for headers, footers and specially sized items
     * as they are added.
     */
    public final class StaggeredLayoutManagerWrapper extends StaggeredGridLayoutManager {

        public StaggeredLayoutManagerWrapper(int spanCount, int orientation) {
            super(spanCount, orientation);
            // Gap handling is turned off here, and getGapStrategy always reports it off, even if a
            // caller sets another strategy.
            setGapStrategy(GAP_HANDLING_NONE);
        }

        @Override
        public int getGapStrategy() {
            return GAP_HANDLING_NONE;
        }

        /**
         * Sets full span after the view is added; example: 2 visible headers, 10 data items and 1
         * visible footer give 13 positions, so positions 0, 1 and 12 span the full width.
         */
        @Override
        public void addView(View child, int index) {
            super.addView(child, index);
            RecyclerView.LayoutParams recyclerLp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (recyclerLp == null) {
                recyclerLp = generateDefaultLayoutParams();
            }
            if (recyclerLp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) recyclerLp;
                // NO_POSITION means the holder has no valid adapter position yet, and such views
                // are left as they are.
                int position = recyclerLp.getViewAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    int headerCount = getVisibleHeaderCount();
                    if (position < headerCount) {
                        lp.setFullSpan(true);
                        return;
                    }
                    int footerCount = getVisibleFooterCount();
                    // Positions from the total minus the visible footer count onward are footers.
                    if (position >= adapterWrapper.getItemCount() - footerCount) {
                        lp.setFullSpan(true);
                        return;
                    }
                    if (!isDataEmpty()) {
                        RecyclerView.Adapter adapter = getDataAdapter();
                        if (adapter instanceof BaseItemAdapter) {
                            KeyValuePair size = ((BaseItemAdapter) adapter).getSpecialType(position - headerCount);
                            // A special type whose value exceeds 1 marks a data item that should
                            // take the full span.
                            if (size != null && ((Integer) size.value).intValue() > 1) {
                                lp.setFullSpan(true);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void attachView(@NonNull View child, int index, RecyclerView.LayoutParams lp) {
            super.attachView(child, index, lp);
        }

        /**
         * When scrolling stops at the start of the list, span assignments are reset so the columns
         * can be re-laid out from the top.
         */
        @Override
        public void onScrollStateChanged(int state) {
            super.onScrollStateChanged(state);
            if (state == RecyclerView.SCROLL_STATE_IDLE) {
                if (RecyclerView.VERTICAL == orientation) {
                    // Uses this view's canScrollVertically override, which also requires position
                    // 0 to be completely visible before it reports the start.
                    if (!RecyclerViewWrapper.this.canScrollVertically(-1)) {
                        invalidateSpanAssignments();
                    }
                } else {
                    if (!RecyclerViewWrapper.this.canScrollHorizontally(-1)) {
                        invalidateSpanAssignments();
                    }
                }
            }
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            if (null != positionProvider)
                return positionProvider.computeScrollVectorForPosition(targetPosition);
            return super.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public boolean canScrollHorizontally() {
            if (!scrollEnabled)
                return false;
            return super.canScrollHorizontally();
        }

        @Override
        public boolean canScrollVertically() {
            if (!scrollEnabled)
                return false;
            return super.canScrollVertically();
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            layoutComplete = false;
            super.onLayoutChildren(recycler, state);
        }

        @Override
        public void onLayoutCompleted(RecyclerView.State state) {
            super.onLayoutCompleted(state);
            layoutComplete = true;
            pendingTasks.resume();
        }

        @Override
        public void smoothScrollToPosition(final RecyclerView recyclerView, final RecyclerView.State state, final int position) {
            RecyclerView.SmoothScroller smoothScroller = new ScaledSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }

    /**
     * Smooth scroller whose per-pixel time is doubled and then scaled by scrollFactor.
     */
    public class ScaledSmoothScroller extends LinearSmoothScroller {
        public ScaledSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // The value is time per pixel, so a larger result means a slower scroll; with
            // scrollFactor 1.5 the scroll takes 3 times the library default.
            return (super.calculateSpeedPerPixel(displayMetrics) * 2f) * scrollFactor;
        }
    }

    /**
     * Scales only the velocity along the scroll axis by scrollFactor; the int is truncated, so
     * 3000 px/s with factor 0.5 becomes 1500.
     */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (orientation == RecyclerView.HORIZONTAL) {
            velocityX *= scrollFactor;
        } else {
            velocityY *= scrollFactor;
        }
        return super.fling(velocityX, velocityY);
    }

    /***
     * 获取宽度或高度
     * */
    public final int getViewSize(View view) {
        if (view == null) return 0;
        // Orientation 1 is RecyclerView.VERTICAL, so vertical lists measure heights and horizontal
        // lists measure widths; a null view counts as 0.
        return 1 == orientation ? view.getMeasuredHeight() : view.getMeasuredWidth();
    }

    /*** @return
     * 获取{@link RecyclerViewWrapper}设置的的Adapter实例
     */
    public final RecyclerView.Adapter getDataAdapter() {
        // Unwraps the caller's adapter from the wrapper, or returns null before setAdapter.
        return null != adapterWrapper ? adapterWrapper.dataAdapter : null;
    }

    public int getFirstVisibleDataPosition(boolean completelyVisible) {
        // Subtracts all listed headers, hidden ones included, and clamps at 0; example: first
        // visible 3 with 2 headers gives data position 1, and NO_POSITION gives 0.
        return Math.max(getFirstVisiblePosition(completelyVisible) - getHeaderCount(), 0);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Backward scrolling also requires position 0 not to be completely visible, so a fully
        // shown first item ends scrolling even if the library reports room left.
        if (direction < 0) {
            return super.canScrollHorizontally(direction) && !isPositionVisible(0, true);
        }
        // Forward scrolling also requires the last combined position not to be completely visible;
        // this branch reads adapterWrapper, so it relies on setAdapter having been called.
        return super.canScrollHorizontally(direction) && !isPositionVisible(adapterWrapper.getItemCount() - 1, true);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Same rule as canScrollHorizontally, applied to the vertical axis.
        if (direction < 0) {
            return super.canScrollVertically(direction) && !isPositionVisible(0, true);
        }
        return super.canScrollVertically(direction) && !isPositionVisible(adapterWrapper.getItemCount() - 1, true);
    }

    /***
     * @return the position of the first visible item, or {@link RecyclerView#NO_POSITION}
     */
    public int getFirstVisiblePosition(boolean completelyVisible) {
        int position = RecyclerView.NO_POSITION;
        // GridLayoutManager extends LinearLayoutManager, so the linear and grid layouts both take
        // this branch.
        if (layoutManager instanceof LinearLayoutManager) {
            if (completelyVisible) {
                position = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            } else {
                position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // Staggered layouts report one position per span; the array is sized with the same
            // spanCount used to build the manager.
            int[] firstPositions = new int[spanCount];
            if (completelyVisible) {
                staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(firstPositions);
            } else {
                staggeredGridLayoutManager.findFirstVisibleItemPositions(firstPositions);
            }
            // Keeps the smallest valid position; example: spans reporting 4, NO_POSITION and 3
            // give 3, and all NO_POSITION leaves NO_POSITION.
            for (int firstPosition : firstPositions) {
                if (firstPosition != RecyclerView.NO_POSITION) {
                    position = position == RecyclerView.NO_POSITION ? firstPosition : Math.min(position, firstPosition);
                }
            }
        }
        return position;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // An exception thrown while dispatching is logged and the event is reported as not handled
        // instead of reaching the caller.
        try {
            return super.dispatchTouchEvent(e);
        } catch (Exception ex) {
            logger2.log(LoggerLevel.ERROR, ex);
            return false;
        }
    }

    /*** @return
     * 获取最后一个数据位置
     */
    public int getLastVisibleDataPosition(boolean completelyVisible) {
        // Clamps to 0 through dataSize - 1; example: last visible 14 with 2 headers and 10 data
        // items gives min(12, 9) = 9, and NO_POSITION gives 0.
        return Math.max(Math.min((getLastVisiblePosition(completelyVisible) - getHeaderCount()), getDataSize() - 1), 0);
    }

    /*** @return
     * 获取最后一个item的位置
     */
    public int getLastVisiblePosition(boolean completelyVisible) {
        int position = RecyclerView.NO_POSITION;
        if (layoutManager instanceof LinearLayoutManager) {
            if (completelyVisible) {
                position = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            } else {
                position = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] lastPositions = new int[spanCount];
            if (completelyVisible) {
                staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(lastPositions);
            } else {
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
            }
            for (int lastPosition : lastPositions) {
                if (lastPosition != RecyclerView.NO_POSITION) {
                    // Keeps the largest valid position across the spans, mirroring
                    // getFirstVisiblePosition.
                    position = position == RecyclerView.NO_POSITION ? lastPosition : Math.max(position, lastPosition);
                }
            }
        }
        return position;
    }

    /**
     * The only scroll listener; it turns scroll offsets into header reach, footer reach and
     * near-end events for every PositionListener.
     */
    public final class ScrollTracker extends RecyclerView.OnScrollListener {
        /**
         * Sums dy regardless of orientation and is never reset here.
         */
        public int scrolledDistance = 0;
        /** The list's current scroll state. */
        public int scrollState;
        public final RecyclerViewWrapper wrapper = RecyclerViewWrapper.this;

        @Override
        public void onScrollStateChanged(@NonNull androidx.recyclerview.widget.RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Each state change posts its own NotifyScrollIdleTask after 50 ms; earlier ones are
            // not cancelled.
            scrollState = newState;
            postDelayed(new NotifyScrollIdleTask(this, newState), 50);
        }

        @Override
        public void onScrolled(@NonNull androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            final Adapter adapter = getDataAdapter();
            // Without a data adapter nothing is tracked, not even scrolledDistance.
            if (null == adapter) return;
            scrolledDistance += dy;
            int startPosition = getFirstVisiblePosition(false);
            int endPosition = getLastVisiblePosition(false);

            int startPositionComplete = getFirstVisiblePosition(true);
            int endPositionComplete = getLastVisiblePosition(true);

            // 头部检测
            if (startPosition != 0 && startPositionComplete != 0) {
                for (PositionListener listener : scrollListeners) {
                    if (listener.reversed) {
                        // Reversed listeners treat the first data position (the header count) as
                        // the boundary; a listener whose last event was a reach gets a (false,
                        // false) event, which for HeaderScrollListener re-arms onHeaderShown.
                        if (listener.headerEnd && startPosition > getHeaderCount()) {
                            listener.onHeaderChanged(RecyclerViewWrapper.this, 0, false, false);
                        }
                    } else if (listener.headerEnd && startPosition > 0) {
                        listener.onHeaderChanged(RecyclerViewWrapper.this, 0, false, false);
                    }
                    listener.headerPosition = startPosition;
                }
            } else {
                for (PositionListener listener : scrollListeners) {
                    if (listener.reversed) {
                        // At the boundary, a partly visible first item yields (visible false,
                        // immediately true) and a fully visible one yields (true, true), each only
                        // when it differs from the listener's last recorded position or
                        // visibility.
                        if (getHeaderCount() == startPosition
                                && (listener.headerPosition != startPosition || listener.headerVisible)) {
                            listener.onHeaderChanged(RecyclerViewWrapper.this, 0, false, true);
                            continue;
                        }
                        if (getHeaderCount() == startPositionComplete
                                && (listener.headerPosition != startPositionComplete || !listener.headerVisible)) {
                            listener.onHeaderChanged(RecyclerViewWrapper.this, 0, true, true);
                        }
                        continue;
                    }
                    // Non-reversed listeners apply the same two checks against position 0.
                    if (startPosition == 0 && (listener.headerPosition != startPosition || listener.headerVisible)) {
                        listener.onHeaderChanged(RecyclerViewWrapper.this, 0, false, true);
                        continue;
                    }
                    if (startPositionComplete == 0
                            && (listener.headerPosition != startPositionComplete || !listener.headerVisible)) {
                        listener.onHeaderChanged(RecyclerViewWrapper.this, 0, true, true);
                    }
                }
            }

            // 底部检测
            if (getTotalSize() - 1 != endPosition && getTotalSize() - 1 != endPositionComplete) {
                for (PositionListener listener : scrollListeners) {
                    if (listener.reversed) {
                        // Reversed listeners use the last data position, total minus footers minus
                        // 1, as the boundary; the reported position here is the data adapter's
                        // last index.
                        if (listener.footerEnd && endPosition < getTotalSize() - getFooterCount() - 1) {
                            listener.onFooterChanged(RecyclerViewWrapper.this, adapter.getItemCount() - 1, false, false);
                        }
                    } else if (listener.footerEnd && endPosition < getTotalSize() - 1) {
                        listener.onFooterChanged(RecyclerViewWrapper.this, getTotalSize() - 1, false, false);
                    }
                    listener.footerPosition = endPosition;
                }
            } else {
                for (PositionListener listener : scrollListeners) {
                    if (listener.reversed) {
                        if (getTotalSize() - getFooterCount() - 1 == endPosition
                                && (listener.footerPosition != endPosition || listener.footerVisible)) {
                            listener.onFooterChanged(RecyclerViewWrapper.this, getTotalSize() - 1, false, true);
                            continue;
                        }
                        if (getTotalSize() - getFooterCount() - 1 == endPositionComplete
                                && (listener.footerPosition != endPositionComplete || !listener.footerVisible)) {
                            listener.onFooterChanged(RecyclerViewWrapper.this, adapter.getItemCount() - 1, true, true);
                        }
                        continue;
                    }
                    // At the end, a partly visible last item yields (false, true) and a fully
                    // visible one (true, true), again only when the state differs from the
                    // listener's record.
                    if (getTotalSize() - 1 == endPosition
                            && (listener.footerPosition != endPosition || listener.footerVisible)) {
                        listener.onFooterChanged(RecyclerViewWrapper.this, getTotalSize() - 1, false, true);
                        continue;
                    }
                    if (getTotalSize() - 1 == endPositionComplete
                            && (listener.footerPosition != endPositionComplete || !listener.footerVisible)) {
                        listener.onFooterChanged(RecyclerViewWrapper.this, getTotalSize() - 1, true, true);
                    }
                }
            }

            // 滑动检测
            boolean forwardScrolling = (RecyclerView.VERTICAL == orientation && dy > 0)
                    || (RecyclerView.HORIZONTAL == orientation && dx > 0);
            // Fires only while moving forward within spanCount of the end; example: 50 positions,
            // spanCount 2 and last visible 48 give |50 - 48| = 2, so each listener gets data
            // position 48 minus the header count.
            if (forwardScrolling && Math.abs(getTotalSize() - endPosition) <= getSpanCount()) {
                for (PositionListener listener : scrollListeners) {
                    listener.onScrolled2(RecyclerViewWrapper.this, endPosition - getHeaderCount());
                }
            }
        }
    }

    /**
     * Ignores a view already listed; the view gets default params and background, is sorted among
     * the footers and, once an adapter exists, is announced as inserted.
     */
    @UiThread
    public void addFooter(@NonNull View footer) {
        CheckKits.UIThread();
        int index = ItemInfo.indexOfView(footers, footer);
        if (index >= 0) return;
        // footers not tagged 1 get the default footer tag 3
        if (Integer.valueOf(1) != footer.getTag()) {
            footer.setTag(3);
        }
        // Views without params get RecyclerView.LayoutParams filling the cross axis and wrapping
        // their content.
        if (null == footer.getLayoutParams()) {
            footer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Fresh RecyclerView.LayoutParams are not StaggeredGridLayoutManager.LayoutParams, so this
        // marks only views that already carry staggered params;
        // StaggeredLayoutManagerWrapper.addView covers the rest during layout.
        if (2 == layoutType) {
            ViewGroup.LayoutParams lp = footer.getLayoutParams();
            if (null != lp && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams lpStagger = (StaggeredGridLayoutManager.LayoutParams) lp;
                lpStagger.setFullSpan(true);
                footer.setLayoutParams(lp);
            }
        }
        if (null == footer.getBackground()) footer.setBackground(outerBackground);
        footers.add(new ItemInfo(footer, footer.getTag()));
        // Sorting happens before the index lookup, so the notified index is the view's place in
        // the sorted footer list.
        Collections.sort(footers, footerComparator);
        if (null != adapterWrapper) {
            adapterWrapper.notifyItemInserted(ItemInfo.indexOfView(footers, footer));
        }
    }

    /**
     * Same steps as addFooter, except that only untagged views get a default tag and the sort
     * keeps the container last.
     */
    @UiThread
    public void addHeader(@NonNull View header) {
        CheckKits.UIThread();
        if (hasHeader(header)) return;
        // untagged headers get the default header tag 2
        if (null == header.getTag()) {
            header.setTag(2);
        }
        if (null == header.getLayoutParams()) {
            header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (2 == layoutType) {
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams lpStagger = (StaggeredGridLayoutManager.LayoutParams) lp;
                lpStagger.setFullSpan(true);
                header.setLayoutParams(lp);
            }
        }
        if (null == header.getBackground()) header.setBackground(outerBackground);
        headers.add(new ItemInfo(header, header.getTag()));
        Collections.sort(headers, headerComparator);
        if (null != adapterWrapper) {
            adapterWrapper.notifyItemInserted(ItemInfo.indexOfView(headers, header));
        }
    }

    /**
     * True when the data is empty or the completely visible data range spans every item; example:
     * 10 items with first 0 and last 9 gives 9 - 0 == 9.
     */
    public boolean isAllItemsVisible() {
        int firstVisible = getFirstVisibleDataPosition(true);
        int lastVisible = getLastVisibleDataPosition(true);
        // The data positions are clamped, so when nothing is visible both read 0 and only a
        // one-item list passes.
        return isDataEmpty() || lastVisible - firstVisible == getDataSize() - 1;
    }

    public boolean isDataPositionVisible(int position, boolean completelyVisible) {
        return position >= getFirstVisibleDataPosition(completelyVisible) && position <= getLastVisibleDataPosition(completelyVisible);
    }

    public boolean isDataEmpty() {
        // Emptiness follows BaseItemAdapter.isEmpty when the data adapter is one, and its item
        // count otherwise.
        return null == adapterWrapper || DataAdapterWrapper.isAdapterEmpty(adapterWrapper);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            // A layout exception is logged and an adapter refresh is queued to run after the next
            // completed layout instead of crashing.
            super.onLayout(changed, l, t, r, b);
        } catch (Exception e) {
            logger2.log(LoggerLevel.ERROR, e);
            postWhenLaidOut(new RefreshAdapterTask(this));
        }
    }

    public final boolean isEmptyViewShown() {
        // The container must be a header and the view not GONE; INVISIBLE, as set while a show is
        // pending, counts as shown.
        return hasHeader(container) && null != emptyView && emptyView.getVisibility() != GONE;
    }

    public final boolean isLoadingViewShown() {
        return hasHeader(container) && null != loadingView && loadingView.getVisibility() != GONE;
    }

    /*** @return
     * 给定位置Item是否可见
     */
    public boolean isPositionVisible(int position, boolean completelyVisible) {
        // Works on combined positions, headers and footers included, unlike isDataPositionVisible.
        return position >= getFirstVisiblePosition(completelyVisible) && position <= getLastVisiblePosition(completelyVisible);
    }

    public final boolean isStateViewShown() {
        return hasHeader(container) && null != stateView && stateView.getVisibility() != GONE;
    }

    @Override
    @UiThread
    public void setAdapter(final RecyclerView.Adapter adapter) {
        CheckKits.UIThread();
        // Setting the same adapter again does nothing; a different one has the old wrapper's
        // observer removed from its data adapter before a new wrapper is installed.
        if (null == adapterWrapper || adapter != adapterWrapper.dataAdapter) {
            if (null != adapterWrapper) {
                adapterWrapper.dataAdapter.unregisterAdapterDataObserver(adapterWrapper.dataObserver);
            }
            // The wrapper is built before super.setAdapter, so it has no observers yet when its
            // constructor calls setHasStableIds, which the library rejects on an adapter that
            // already has observers.
            adapterWrapper = new DataAdapterWrapper(adapter);
            super.setAdapter(adapterWrapper);
        }
    }

    /**
     * Replaces the empty view inside the container: the new view is detached from any parent, the
     * old tagged child is removed, and the new one is added hidden.
     */
    @UiThread
    public void setEmptyView(View emptyView) {
        CheckKits.UIThread();
        this.emptyView = emptyView;
        ViewUtils2.detachFromParent(emptyView);
        // Removes at most one child: the first tagged 5 that is not the new view.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child.getTag() instanceof Integer) {
                int tag = (int) child.getTag();
                // tag 5 marks the empty view
                if (5 == tag && emptyView != child) {
                    container.removeView(child);
                    break;
                }
            }
        }
        if (null != this.emptyView) {
            this.emptyView.setVisibility(View.GONE);
            this.emptyView.setTag(5);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            flp.gravity = Gravity.CENTER;
            // Index 0 puts the empty view beneath the loading and state views in the FrameLayout's
            // drawing order.
            container.addView(emptyView, 0, flp);
        }

        // Notifying the data adapter runs the wrapper's observer, which re-checks emptiness for
        // the new empty view.
        RecyclerView.Adapter adapter = getDataAdapter();
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }

        // With data present the empty view is hidden again right away.
        if (!this.isDataEmpty()) {
            setEmptyVisible(false);
        }
    }

    /**
     * Showing sizes and inserts the container, optionally hides the other headers, and posts the
     * tasks that finish the switch; hiding removes the container and restores every header.
     */
    @UiThread
    public final void setEmptyVisible(boolean show) {
        CheckKits.UIThread();
        if (show) {
            if (null != emptyView) {
                // scheduleResize runs resizeTask, which adds the container as a header.
                scheduleResize();
                if (keepHeaders) {
                    notifyHeaderChanges();
                }
                // INVISIBLE instead of GONE keeps the view in the container's measurement, which
                // resizeTask reads through getViewSize.
                emptyView.setVisibility(View.INVISIBLE);
                post(new ShowHeaderViewTask(this));
            }
            // Posted even when there is no empty view.
            post(new HideViewsRunnable(this));
        } else {
            if (null != emptyView) {
                if (emptyView.getVisibility() != GONE) {
                    post(new HideHeaderViewTask(this));
                }
                // Removing the container also cancels a pending resize, so that resize cannot
                // re-add the container afterwards.
                removeContainerHeader();
                showHeaders();
            }
        }
        // Every call, showing or hiding, posts an UpdateScrollStateTask.
        post(new UpdateScrollStateTask(this));
    }

    /**
     * Same flow as setEmptyVisible for the loading view, with its own set of posted tasks.
     */
    @UiThread
    public final void setLoadVisible(boolean show) {
        CheckKits.UIThread();
        if (show) {
            if (null != loadingView) {
                scheduleResize();
                if (keepHeaders) {
                    notifyHeaderChanges();
                }
                loadingView.setVisibility(View.INVISIBLE);
                post(new ShowEmptyViewTask(this));
            }
            post(new HideHeaderAndFooterTask(this));
        } else {
            if (null != loadingView) {
                if (loadingView.getVisibility() != GONE)
                    post(new HideEmptyViewTask(this));
                removeContainerHeader();
                showHeaders();
            }
        }
        post(new UpdateScrollStateTask(this));
    }

    /**
     * Same replacement steps as setEmptyView, using tag 6 and appending the view on top; it then
     * shows the loading state at once.
     */
    @UiThread
    public void setLoadingView(View loadingView) {
        CheckKits.UIThread();
        this.loadingView = loadingView;
        ViewUtils2.detachFromParent(loadingView);
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child.getTag() instanceof Integer) {
                int tag = (int) child.getTag();
                // tag 6 marks the loading view
                if (6 == tag && loadingView != child) {
                    container.removeView(child);
                    break;
                }
            }
        }
        if (null != this.loadingView) {
            this.loadingView.setVisibility(View.GONE);
            this.loadingView.setTag(6);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            flp.gravity = Gravity.CENTER;
            container.addView(loadingView, flp);
        }
        // Runs even for a null view, which still posts the hide and update tasks of
        // setLoadVisible.
        setLoadVisible(true);
    }

    public void setPositionProvider(RecyclerView.SmoothScroller.ScrollVectorProvider positionProvider) {
        this.positionProvider = positionProvider;
    }

    public void setScrollEnable(boolean enable) {
        scrollEnabled = enable;
    }

    /**
     * Read live by fling and by each new ScaledSmoothScroller, so the change applies to the next
     * scroll.
     */
    public void setScrollFactor(float factor) {
        scrollFactor = factor;
    }

    /**
     * Same replacement steps as setLoadingView with tag 7, but it leaves visibility to
     * setStateVisible.
     */
    @UiThread
    public final void setStateView(View view) {
        CheckKits.UIThread();
        stateView = view;
        ViewUtils2.detachFromParent(view);
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child.getTag() instanceof Integer) {
                int tag = (int) child.getTag();
                // tag 7 marks the state view
                if (7 == tag && stateView != child) {
                    container.removeView(child);
                    break;
                }
            }
        }
        if (null != stateView) {
            stateView.setVisibility(View.GONE);
            stateView.setTag(7);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            flp.gravity = Gravity.CENTER;
            container.addView(stateView, flp);
        }
    }

    /**
     * Same flow as setEmptyVisible for the state view, with its own set of posted tasks.
     */
    @UiThread
    public final void setStateVisible(boolean show) {
        CheckKits.UIThread();
        if (show) {
            if (null != stateView) {
                scheduleResize();
                if (keepHeaders) {
                    notifyHeaderChanges();
                }
                stateView.setVisibility(View.INVISIBLE);
                post(new ShowFooterViewTask(this));
            }
            post(new HideHeaderAndEmptyTask(this));
        } else {
            if (null != stateView) {
                if (stateView.getVisibility() != GONE) {
                    post(new HideFooterViewTask(this));
                }
                removeContainerHeader();
                showHeaders();
            }
        }
        post(new UpdateScrollStateTask(this));
    }

    public int getVerticalColor() {
        return verticalColor;
    }

    public int getHorizontalColor() {
        return horizontalColor;
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    public boolean hasHeader(@NonNull View header) {
        int index = ItemInfo.indexOfView(headers, header);
        return index >= 0;
    }

    /**
     * resizeTask ends by adding the container, so the queued resize is cancelled before the
     * container is removed.
     */
    public final void removeContainerHeader() {
        removeCallbacks(resizeTask);
        removeHeader(container);
    }

    /**
     * Hides every header except the container; each removal is announced at the adapter position
     * of the header, counting only headers still visible before it.
     */
    public final void notifyHeaderChanges() {
        for (ItemInfo header : headers) {
            View headerView = header.view;
            // Integer.valueOf(8) is the same boxed instance for each call, which is how the
            // container's tag is matched here.
            if (header.tag instanceof Integer && Integer.valueOf(8) == header.tag) {
                continue;
            }
            CheckKits.UIThread();
            int index = ItemInfo.indexOfView(headers, headerView);
            if (index >= 0) {
                ItemInfo headerInfo = headers.get(index);
                if (headerInfo.visible) {
                    headerInfo.visible = false;
                    // Example: headers A, B and the container, all visible; A is removed at
                    // position 0, then B, with A already hidden, is also removed at position 0.
                    if (null != adapterWrapper) adapterWrapper.notifyItemRemoved(visibleHeadersBefore(index));
                } else {
                    if (null != adapterWrapper) adapterWrapper.notifyItemChanged(index);
                }
            } else {
                logger2.warn("view can't find in headers");
            }
        }
    }

    /**
     * Counts the visible headers before index, which gives the adapter position of the header at
     * index.
     */
    private int visibleHeadersBefore(int index) {
        int position = 0;
        for (int i = 0; i < index; i++) {
            if (headers.get(i).visible) position++;
        }
        return position;
    }

    /**
     * Makes hidden headers visible again, except the container, and announces each insertion.
     */
    public final void showHeaders() {
        for (ItemInfo header : headers) {
            View headerView = header.view;
            if (header.tag instanceof Integer && Integer.valueOf(8) == header.tag) {
                continue;
            }
            CheckKits.UIThread();
            int index = ItemInfo.indexOfView(headers, headerView);
            if (index >= 0) {
                ItemInfo headerInfo = headers.get(index);
                if (!headerInfo.visible) {
                    headerInfo.visible = true;
                    // The loop goes front to back and makes each earlier header visible first, so
                    // with the container sorted last the list index equals the adapter position.
                    if (null != adapterWrapper) adapterWrapper.notifyItemInserted(index);
                } else {
                    if (null != adapterWrapper) adapterWrapper.notifyItemChanged(index);
                }
            } else {
                logger2.warn("view can't find in headers");
            }
        }
    }

    /**
     * Replaces the decoration with one built from the current verticalSpacing and verticalColor.
     */
    public final void updateVerticalDecoration() {
        removeItemDecoration(verticalDecoration);
        addItemDecoration(verticalDecoration = new DividerDecoration(getContext(), RecyclerView.VERTICAL, verticalSpacing, verticalColor));
    }

    public final void updateHorizontalDecoration() {
        this.removeItemDecoration(horizontalDecoration);
        this.addItemDecoration(horizontalDecoration = new DividerDecoration(getContext(), RecyclerView.HORIZONTAL, horizontalSpacing, horizontalColor));
    }

    public View getStateView() {
        return stateView;
    }

    /**
     * The runnable is wrapped so that it is posted to this view's queue when the task runs, never
     * run inline.
     */
    public void postWhenLaidOut(Runnable runnable) {
        pendingTasks.tasks.add(() -> post(runnable));
        // If a layout has already completed, the queue is drained on the next animation frame;
        // otherwise the task waits until a layout manager's onLayoutCompleted resumes
        // pendingTasks.
        if (layoutComplete) {
            layoutManager.postOnAnimation(pendingTasks::drain);
        }
    }

    /**
     * Removes the header and announces the removal at its list index; an unknown view only logs a
     * warning.
     */
    @UiThread
    public void removeHeader(@NonNull View header) {
        CheckKits.UIThread();
        int index = ItemInfo.indexOfView(headers, header);
        if (index >= 0) {
            headers.remove(index);
            if (null != adapterWrapper) adapterWrapper.notifyItemRemoved(index);
        } else {
            logger2.warn("view can't find in headers");
        }
    }

    /**
     * The middle argument is stored as wrapContent; if any container view is shown, the container
     * is resized at once under the new flags.
     */
    public final void setRefreshFlags(boolean keepHeaders, boolean resizeContainer, boolean fillRemaining) {
        this.wrapContent = resizeContainer;
        this.keepHeaders = keepHeaders;
        this.fillRemaining = fillRemaining;
        if (isStateViewShown() || isEmptyViewShown() || isLoadingViewShown()) {
            scheduleResize();
        }
    }

    /**
     * The position listener the constructor registers; it keeps the base bookkeeping and fans
     * reach events out to the shown and idle listener lists.
     */
    public final class HeaderScrollListener extends PositionListener {
        public HeaderScrollListener(boolean reversed) {
            super(reversed);
        }

        /**
         * Every near-end event from ScrollTracker calls onScrollIdle on each registered
         * ScrollIdleListener.
         */
        @Override
        public void onScrolled2(RecyclerView recyclerView, int position) {
            for (ScrollIdleListener listener : scrollIdleListeners) {
                listener.onScrollIdle();
            }
        }

        @Override
        public void onHeaderChanged(RecyclerView recyclerView, int position, boolean visible, boolean immediately) {
            headerPosition = position;
            headerVisible = visible;
            headerEnd = immediately;
            if (immediately && !headerTriggered) {
                if (visible) {
                    for (HeaderShownListener listener : headerShownListeners) {
                        listener.onHeaderShown();
                    }
                }
                headerTriggered = true;
            }
            // A non-immediate event means the header was scrolled away, which re-arms the guard
            // for the next arrival.
            if (!immediately) headerTriggered = false;
        }

        @Override
        public void onFooterChanged(RecyclerView recyclerView, int position, boolean visible, boolean immediately) {
            footerPosition = position;
            footerVisible = visible;
            footerEnd = immediately;
            // ScrollTracker sends (false, true) when the last item is partly in view, so
            // onFooterShown fires as the end first appears, once until the footer is scrolled
            // away.
            if (!visible && immediately && !footerTriggered) {
                for (FooterShownListener listener : footerShownListeners) {
                    listener.onFooterShown();
                }
                footerTriggered = true;
            }
            if (!immediately) footerTriggered = false;
        }
    }

    /**
     * Keeps the state of the last header and footer events; ScrollTracker compares against these
     * fields to avoid repeating an event, so overrides must still record them.
     */
    public static abstract class PositionListener {
        /**
         * Positions are combined adapter positions; the End flags hold the last immediately value.
         */
        public int headerPosition, footerPosition;
        public boolean headerVisible, footerVisible;
        public boolean headerEnd, footerEnd;
        public boolean reversed;

        public PositionListener(boolean reversed) {
            this.reversed = reversed;
        }

        @CallSuper
        public void onHeaderChanged(RecyclerView recyclerView, int position, boolean visible, boolean immediately) {
            headerPosition = position;
            headerVisible = visible;
            headerEnd = immediately;
        }

        @CallSuper
        public void onFooterChanged(RecyclerView recyclerView, int position, boolean visible, boolean immediately) {
            footerPosition = position;
            footerVisible = visible;
            footerEnd = immediately;
        }

        /**
         * Called while scrolling forward near the end, with a data position.
         */
        @CallSuper
        public void onScrolled2(RecyclerView recyclerView, int position) {

        }
    }

    public interface VisibilityListener {
        void onVisibilityChanged2(boolean visibility);
    }

    public interface DataStateListener {
        void onDataStateChanged(boolean isEmpty);
    }

    public interface HeaderShownListener {
        void onHeaderShown();
    }

    public interface ScrollIdleListener {
        void onScrollIdle();
    }

    public interface FooterShownListener {
        void onFooterShown();
    }

    /**
     * Presents visible headers, then the data adapter's items, then visible footers as one
     * adapter, and forwards holder callbacks for data items to the data adapter.
     */
    public final class DataAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public RecyclerView.Adapter dataAdapter;
        /**
         * Registered on the data adapter; it shifts every range by the visible header count and
         * tracks whether the empty view should show.
         */
        public final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
            // Starts true, so the first non-empty check hides the empty view.
            public boolean emptyShown = true;

            // Pauses pendingTasks and marks layout incomplete, tells every DataStateListener,
            // toggles the empty view only when emptiness differs from emptyShown, then requests
            // layout so that a completed layout resumes the queue.
            public final void updateEmptyState(boolean isEmpty) {
                layoutComplete = false;
                pendingTasks.paused = true;
                for (DataStateListener listener : dataStateListeners) {
                    listener.onDataStateChanged(isEmpty);
                }
                // XOR is true only on a change; example: emptyShown true and isEmpty false give
                // true, so the empty view is hidden.
                if (emptyShown ^ isEmpty) {
                    emptyShown = isEmpty;
                    setEmptyVisible(isEmpty);
                }
                layoutManager.requestLayout();
            }

            @Override
            public void onChanged() {
                super.onChanged();
                // The wrapper is refreshed first; the placeholder adapter returns before any
                // emptiness change.
                notifyDataSetChanged();
                if (dataAdapter == placeholderAdapter) return;
                if (emptyShown && !isAdapterEmpty(DataAdapterWrapper.this)) {
                    updateEmptyState(false);
                } else if (!emptyShown && isAdapterEmpty(DataAdapterWrapper.this)) {
                    updateEmptyState(true);
                }
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                // Example: 2 visible headers and a change at data position 3 for 4 items is
                // announced at positions 5 through 8.
                notifyItemRangeChanged(countVisibleHeaders() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                notifyItemRangeInserted(countVisibleHeaders() + positionStart, itemCount);
                // Any insertion is treated as non-empty and still calls the listeners and requests
                // layout.
                updateEmptyState(false);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                int headerCount = countVisibleHeaders();
                // Only the single from and to positions are shifted; itemCount is not passed on.
                notifyItemMoved(fromPosition + headerCount, toPosition + headerCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                notifyItemRangeRemoved(countVisibleHeaders() + positionStart, itemCount);
                // After a removal, emptiness is re-read from the data adapter.
                updateEmptyState(isAdapterEmpty(DataAdapterWrapper.this));
            }

            // The payload variant forwards with the same shift but without calling super.
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                notifyItemRangeChanged(countVisibleHeaders() + positionStart, itemCount, payload);
            }
        };

        /**
         * A new wrapper has no data adapter yet, so it registers the observer, triggers onChanged
         * through notifyDataSetChanged to settle the empty state, and copies the stable-id
         * setting.
         */
        public DataAdapterWrapper(RecyclerView.Adapter adapter) {
            if (dataAdapter != adapter) {
                if (null != dataAdapter) {
                    dataAdapter.unregisterAdapterDataObserver(dataObserver);
                }
                dataAdapter = adapter;
                adapter.registerAdapterDataObserver(dataObserver);
                dataAdapter.notifyDataSetChanged();
                setHasStableIds(dataAdapter.hasStableIds());
            }
        }

        /**
         * Uses BaseItemAdapter.isEmpty when available, since that adapter may report items that
         * are not data.
         */
        public static boolean isAdapterEmpty(DataAdapterWrapper wrapper) {
            RecyclerView.Adapter adapter = wrapper.dataAdapter;
            return adapter instanceof BaseItemAdapter ? ((BaseItemAdapter) adapter).isEmpty() : adapter.getItemCount() == 0;
        }

        @Override
        public int getItemCount() {
            // Hidden headers and footers are left out of the count.
            return countVisibleHeaders() + dataAdapter.getItemCount() + countVisibleFooters();
        }

        @Override
        public long getItemId(int position) {
            int headerCount = countVisibleHeaders();
            // Only data positions get the data adapter's ids, shifted back by the header count.
            if (position >= headerCount && position < dataAdapter.getItemCount() + headerCount) {
                return dataAdapter.getItemId(position - headerCount);
            }
            return super.getItemId(position);
        }

        /**
         * Headers and footers use their ItemInfo's identity hash as the view type, and
         * onCreateViewHolder matches that hash to rebuild the holder; data positions use the data
         * adapter's type.
         */
        @Override
        public int getItemViewType(int position) {
            int type;
            int headerCount = countVisibleHeaders();
            if (position < headerCount) {
                ItemInfo headerInfo = visibleHeaderAt(position);
                type = headerInfo.hashCode();
            } else {
                int dataCount = dataAdapter.getItemCount();
                if (position >= headerCount + dataCount) {
                    ItemInfo footerInfo = footers.get(position - headerCount - dataCount);
                    type = footerInfo.hashCode();
                } else {
                    type = 0;
                }
            }
            // A type of 0 marks a data position, which is passed to the data adapter after
            // removing the header count.
            if (type != 0) return type;
            return dataAdapter.getItemViewType(position - countVisibleHeaders());
        }

        /**
         * Walks only visible headers, counting position down to 0; returns null if position is out
         * of range.
         */
        private ItemInfo visibleHeaderAt(int position) {
            for (ItemInfo headerItem : headers) {
                if (headerItem.visible && position-- == 0) {
                    return headerItem;
                }
            }
            return null;
        }

        /**
         * Both counts walk the lists on every call, so each position lookup costs one pass over
         * the headers or footers.
         */
        public int countVisibleFooters() {
            int count = 0;
            for (ItemInfo footerItem : footers) {
                if (footerItem.visible) {
                    count++;
                }
            }
            return count;
        }

        public int countVisibleHeaders() {
            int count = 0;
            for (ItemInfo headerItem : headers) {
                if (headerItem.visible) {
                    count++;
                }
            }
            return count;
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            dataAdapter.onAttachedToRecyclerView(recyclerView);
        }

        /**
         * Header and footer holders wrap fixed views and need no binding, so only data positions
         * are forwarded.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int headerCount = countVisibleHeaders();
            if (position >= headerCount && position < dataAdapter.getItemCount() + headerCount) {
                dataAdapter.onBindViewHolder(holder, position - headerCount);
            }
        }

        /**
         * The view type is looked up among headers, then footers; a footer match wins over a
         * header match, and no match means a data item.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemInfo headerInfo = null;
            for (ItemInfo header : headers) {
                if (viewType == header.hashCode()) {
                    headerInfo = header;
                    break;
                }
            }
            for (ItemInfo footer : footers) {
                if (viewType == footer.hashCode()) {
                    headerInfo = footer;
                    break;
                }
            }
            RecyclerView.ViewHolder holder = null;
            if (null != headerInfo) {
                holder = new WrapperViewHolder(headerInfo);
            }
            if (null != holder) {
                return holder;
            }
            return dataAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            dataAdapter.onDetachedFromRecyclerView(recyclerView);
        }

        /**
         * Wrapper holders are handled by the base adapter; data holders are asked of the data
         * adapter.
         */
        @Override
        public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
            if (!(holder instanceof WrapperViewHolder)) {
                return dataAdapter.onFailedToRecycleView(holder);
            }
            return super.onFailedToRecycleView(holder);
        }

        /**
         * Attach, detach and recycle callbacks reach the data adapter only for its own holders.
         */
        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            if (!(holder instanceof WrapperViewHolder)) {
                dataAdapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            if (!(holder instanceof WrapperViewHolder)) {
                dataAdapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
            if (!(holder instanceof WrapperViewHolder)) {
                dataAdapter.onViewRecycled(holder);
            }
        }

        @Override
        public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
            super.registerAdapterDataObserver(observer);
        }

        @Override
        public void unregisterAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
            super.unregisterAdapterDataObserver(observer);
        }

        /**
         * Same forwarding as the plain bind, with the payload list passed through.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
            int headerCount = countVisibleHeaders();
            if (position >= headerCount && position < dataAdapter.getItemCount() + headerCount) {
                dataAdapter.onBindViewHolder(holder, position - headerCount, payloads);
            }
        }

        /**
         * The header or footer view is detached first, since a view can only have one parent and
         * RecyclerView must add it itself.
         */
        public class WrapperViewHolder extends RecyclerView.ViewHolder {
            public WrapperViewHolder(ItemInfo info) {
                super(info.view);
                ViewUtils2.detachFromParent(info.view);
            }
        }
    }

    /**
     * Span lookup caching span and group indices, mirrored into the library's own caches via reflection.
     */
    public final class CachedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        /**
         * Own copies of the span caches; -1 means no cached value.
         */
        public final SparseIntArray spanIndexCache = new SparseIntArray();
        public final SparseIntArray spanGroupIndexCache = new SparseIntArray();
        public final GridLayoutManager.SpanSizeLookup delegateLookup;
        public SparseIntArray libSpanIndexCache;
        public SparseIntArray libSpanGroupIndexCache;

        /**
         * Turns on the library's caches and then reads its cache fields by name; if that fails,
         * the fields stay null and nothing is cached in either copy.
         */
        public CachedSpanSizeLookup(GridLayoutManager.SpanSizeLookup delegateLookup) {
            this.delegateLookup = delegateLookup;

            setSpanIndexCacheEnabled(true);
            setSpanGroupIndexCacheEnabled(true);

            ReflectType type = ReflectType.fromInstance(this);
            try {
                libSpanIndexCache = (SparseIntArray) type.get("mSpanIndexCache");
                libSpanGroupIndexCache = (SparseIntArray) type.get("mSpanGroupIndexCache");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getSpanGroupIndex(int adapterPosition, int spanCount) {
            // On a miss, super computes the index with the library's cache enabled; the result is
            // stored in both caches only when the library cache was found.
            int groupIndex = spanGroupIndexCache.get(adapterPosition, -1);
            if (groupIndex == -1) {
                groupIndex = super.getSpanGroupIndex(adapterPosition, spanCount);
            }
            if (null != libSpanGroupIndexCache) {
                spanGroupIndexCache.put(adapterPosition, groupIndex);
                libSpanGroupIndexCache.put(adapterPosition, groupIndex);
            }
            return groupIndex;
        }

        @Override
        public int getSpanIndex(int adapterPosition, int spanCount) {
            // Same lookup and store steps as getSpanGroupIndex, for span indices.
            int spanIndex = spanIndexCache.get(adapterPosition, -1);
            if (spanIndex == -1) {
                spanIndex = super.getSpanIndex(adapterPosition, spanCount);
            }
            if (null != libSpanIndexCache) {
                spanIndexCache.put(adapterPosition, spanIndex);
                libSpanIndexCache.put(adapterPosition, spanIndex);
            }
            return spanIndex;
        }

        @Override
        public int getSpanSize(int position) {
            // The data range starts after all listed headers, hidden ones included; any position
            // outside it takes the full span.
            int startPosition = getHeaderCount();
            int endPosition = startPosition + (getDataAdapter() != null
                    ? getDataAdapter().getItemCount() : 0);
            if (position >= startPosition && position < endPosition) {
                KeyValuePair size = null;
                if (adapterWrapper != null && adapterWrapper.dataAdapter instanceof BaseItemAdapter) {
                    BaseItemAdapter adapter = (BaseItemAdapter) adapterWrapper.dataAdapter;
                    size = adapter.getSpecialType(position - startPosition);
                }
                // A positive special type value is used as the span size; otherwise the delegate
                // decides, or 1 without one.
                if (size != null && ((Integer) size.value).intValue() > 0) {
                    return (Integer) size.value;
                }
                return null != delegateLookup ? delegateLookup.getSpanSize(position) : 1;
            }
            return spanCount;
        }

        /**
         * Both invalidations clear the library cache through super and then the local copy,
         * keeping them in step.
         */
        @Override
        public void invalidateSpanGroupIndexCache() {
            super.invalidateSpanGroupIndexCache();
            spanGroupIndexCache.clear();
        }

        @Override
        public void invalidateSpanIndexCache() {
            super.invalidateSpanIndexCache();
            spanIndexCache.clear();
        }
    }

    /**
     * Counts every listed header, hidden ones and the container included, unlike
     * getVisibleHeaderCount.
     */
    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return this.footers.size();
    }

    /**
     * Both visible counts read adapterWrapper, so they need setAdapter to have run.
     */
    public int getVisibleFooterCount() {
        return adapterWrapper.countVisibleFooters();
    }

    public int getVisibleHeaderCount() {
        return adapterWrapper.countVisibleHeaders();
    }

    /**
     * Decorations are invalidated only when a flag actually changes; returns this for chaining.
     */
    public RecyclerViewWrapper setBoundaryDividers(boolean firstDivider, boolean lastDivider) {
        if (this.firstDivider ^ firstDivider || this.lastDivider ^ lastDivider) {
            this.firstDivider = firstDivider;
            this.lastDivider = lastDivider;
            invalidateItemDecorations();
        }
        return this;
    }

    public int getDataSize() {
        return null != getDataAdapter() ? getDataAdapter().getItemCount() : 0;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getSpanCount() {
        return spanCount;
    }

    /**
     * Staggered: ceil(10 items / 3 spans) = 4. Grid: with 2 full-span headers (groups 0 and 1) and
     * 10 single-span items over 3 spans, the last item is in group 5, so 5 + 1 - 2 = 4.
     */
    public int getDataSpanGroups() {
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            return (int) Math.ceil((getDataSize() * 1.0f) / getSpanCount());
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager.SpanSizeLookup spanSizeLookup = ((GridLayoutManager) layoutManager).getSpanSizeLookup();
            int size = getDataSize();
            return spanSizeLookup.getSpanGroupIndex(getVisibleHeaderCount() + size - 1, getSpanCount()) + 1 - getVisibleHeaderCount();
        }
        // Linear layouts have one item per group, so the data size is returned.
        return getDataSize();
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getLoadingView() {
        return loadingView;
    }

    /**
     * Counts visible headers, data items and visible footers, or 0 before setAdapter.
     */
    public int getTotalSize() {
        return null != adapterWrapper ? adapterWrapper.getItemCount() : 0;
    }
}
