/*
 * Adds load-more paging, through a footer view, to a pull-to-refresh RecyclerViewWrapper.
 * createOriginView subscribes this class to the wrapper's footer-shown, scroll-idle and visibility
 * callbacks and attaches a DataWatcher and DragScrollListener, while the constructor subscribes it
 * to its own drag changes. The click, scroll-idle, footer-shown and end-pull paths all call
 * tryLoadMore, which checks the flags and state and then calls loadListener.onRefresh. loadState
 * becomes Loading in tryLoadMore and Fully in finishLoadFully, and returns to Reset whenever a
 * refresh starts or is posted. The caller reports each page through setResultSize, which either
 * ends paging or watches the data again.
 */
package com.prilanor.android.view.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.data.CheckKits;
import com.prilanor.android.view.draglib.DragToRefreshBase;
import com.prilanor.android.view.draglib.IAutoLoad;
import com.prilanor.android.view.draglib.Mode;
import com.prilanor.android.view.draglib.Orientation;
import com.prilanor.android.view.draglib.State;

import androidx.annotation.Nullable;
import app.view.drag.AutoLoadingView;
import app.view.drag.DragChangeListener;
import app.view.drag.LoadingViewContract;
import app.view.drag.ViewProvider;
import app.view.drag.ViewRefreshCallback;
import app.core.base.ui.recycler.DataWatcher;
import app.recycler.adapter.DragScrollListener;
import app.core.base.ui.recycler.LayoutWatchTask;
import app.core.base.ui.recycler.LoadFullyTask;
import app.ui.effect.ViewUtils2;

public class DragRefreshRecyclerView extends DragToRefreshBase<RecyclerViewWrapper>
        implements RecyclerViewWrapper.FooterShownListener, RecyclerViewWrapper.ScrollIdleListener,
        DragChangeListener<RecyclerViewWrapper>, RecyclerViewWrapper.VisibilityListener, View.OnClickListener {

    public static final int placeholderCode = 0;
    /**
     * Footer under the data while paging; setAutoLoadEnable adds it to or removes it from the
     * wrapper's footers, and its child views are switched according to loadState.
     */
    public final LoadingViewContract loadLayout;
    /**
     * While this is null, tryLoadMore never starts a load.
     */
    public ViewRefreshCallback<? super RecyclerViewWrapper> loadListener;
    /**
     * Also used by isTriggerable: with auto load on, a drag at the End side no longer triggers a
     * refresh, because the footer handles that end.
     */
    public boolean autoLoadEnable;
    /**
     * Fully blocks both the scroll-idle and footer-shown triggers; Loading blocks tryLoadMore.
     */
    public IAutoLoad.LoadState loadState = IAutoLoad.LoadState.Reset;
    /**
     * Chooses the trigger: true loads when scrolling goes idle (onScrollIdle), false loads when
     * the footer comes on screen (onFooterShown).
     */
    public boolean sensitiveLoad = true;
    public boolean loadFullyHintVisible = true;
    public boolean loadMoreEnabled = true;
    public boolean autoWatchDataSet = true;
    /**
     * A reported result smaller than this counts as the last page in setResultSize.
     */
    public int pageSize = 20;

    public DragRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The field values serve as defaults, so without the attributes auto load is off and
        // sensitive load is on.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DragRefreshRecyclerView);
        autoLoadEnable = a.getBoolean(R.styleable.DragRefreshRecyclerView_auto_load, autoLoadEnable);
        sensitiveLoad = a.getBoolean(R.styleable.DragRefreshRecyclerView_sensitive_load, sensitiveLoad);
        a.recycle();
        // getDefaultOrientation dereferences originView, so originView must already be set when
        // this line runs.
        loadLayout = new AutoLoadingView(getContext(), getDefaultOrientation());
        loadLayout.getView().setTag(1);

        // init the loading layout
        Drawable loadingDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.view_circle_loading, null);
        String tipFully = getResources().getString(R.string.ui_load_full);
        String tipFailed = getResources().getString(R.string.ui_load_failed);
        ((AutoLoadingView) loadLayout).update(loadingDrawable, tipFully, tipFailed);
        // Routes drag changes to onDragChanged, and from there to checkLoadOnPull.
        dragListeners.add(this);
    }

    @Override
    public void postRefresh(Mode mode, boolean fake, boolean showLoading, boolean smoothScroll) {
        // After a posted refresh, the loading indicator is hidden and paging restarts from Reset,
        // clearing any Loading or Fully state.
        super.postRefresh(mode, fake, showLoading, smoothScroll);
        originView.setLoadVisible(false);
        resetLoadState();
    }

    @Override
    public void resetState(Mode mode) {
        super.resetState(mode);
        originView.setLoadVisible(false);
        // The empty view is shown only when there is no data and the last page load did not fail.
        updateEmptyState(IAutoLoad.LoadState.Failed != loadState && originView.isDataEmpty());
    }

    @Override
    public void scrollContentTo(int dx, int dy, boolean smooth) {
        if (smooth) {
            if (Orientation.VERTICAL == getDefaultOrientation()) {
                if (dy == 0) {
                    originView.smoothScrollToPosition(0);
                }
            } else {
                if (dx == 0) {
                    originView.smoothScrollToPosition(0);
                }
            }
        } else {
            if (Orientation.VERTICAL == getDefaultOrientation()) {
                if (dy == 0) {
                    originView.scrollToPosition(0);
                }
            } else {
                if (dx == 0) {
                    originView.scrollToPosition(0);
                }
            }
        }
        removeCallbacks(pendingTask);
    }

    // 下拉触发加载
    public void checkLoadOnPull(float scrollFraction, Mode mode) {
        // The threshold is 20dp converted to pixels, so the fraction is compared as a pixel
        // distance; at density 2, a pull past 40 at the End side tries a load.
        if (ViewUtils2.dpToPx(getContext(), 20f) < scrollFraction) {
            if (Mode.End == mode) tryLoadMore();
        }
    }

    public void updateEmptyState(boolean emptyData) {
        // When the data is empty, the footer's children are hidden first; with false, only the
        // empty view is hidden and the footer is left unchanged.
        if (emptyData) {
            ((AutoLoadingView) loadLayout).hideViews();
        }
        originView.setEmptyVisible(emptyData);
    }

    public final void tryLoadMore() {
        // A load starts only when paging and auto load are on, a listener exists, no refresh is
        // running or pending, no page is already Loading, and none of the empty, state or loading
        // views is shown.
        boolean canLoad = loadMoreEnabled
                && autoLoadEnable
                && null != loadListener
                && State.Refreshing != getState()
                && State.PreRefresh != getState()
                && IAutoLoad.LoadState.Loading != loadState
                && // 加载中，取消手动触发
                !originView.isEmptyViewShown()
                && !originView.isStateViewShown()
                && !originView.isLoadingViewShown();
        if (canLoad) {
            updateEmptyState(false);
            // Loading is set before the listener runs, so a trigger that arrives during the
            // callback is rejected.
            loadState = IAutoLoad.LoadState.Loading;
            AutoLoadingView loadingView = (AutoLoadingView) loadLayout;
            loadingView.hideViews();
            loadingView.loadView.setVisibility(VISIBLE);
            loadListener.onRefresh(originView);
        }
    }

    public ViewProvider getLoadLayout() {
        return loadLayout;
    }

    public int getPageSize() {
        return pageSize;
    }

    public final void setAutoLoadEnable(boolean enable) {
        autoLoadEnable = enable;
        if (null != originView) {
            if (enable) {
                // Before originView exists, only the flag changes.
                originView.addFooter(loadLayout.getView());
            } else {
                // remove the load layout from the footers and notify the adapter
                RecyclerViewWrapper wrapper = originView;
                ViewGroup view = loadLayout.getView();
                CheckKits.UIThread();
                int index = RecyclerViewWrapper.ItemInfo.indexOfView(wrapper.footers, view);
                if (index >= 0) {
                    wrapper.footers.remove(index);
                    RecyclerView.Adapter adapter = wrapper.adapterWrapper;
                    if (adapter != null) {
                        int headerCount = wrapper.getHeaderCount();
                        // Adapter position = data size + header count + footer index; with 30
                        // items, 1 header and the footer at index 0, the removed position is 31.
                        adapter.notifyItemRemoved(wrapper.getDataSize() + headerCount + index);
                    }
                } else {
                    RecyclerViewWrapper.logger2.warn("view can't find in footers");
                }
            }
        }
    }

    public void setEnableAutoWatchDataSet(boolean enable) {
        autoWatchDataSet = enable;
    }

    public void setLoadFullyHintVisible(boolean enable) {
        loadFullyHintVisible = enable;
    }

    public void setLoadMoreEnable(boolean isEnable) {
        loadMoreEnabled = isEnable;
    }

    public final void setLoadingView(View loadView) {
        originView.setLoadingView(loadView);
    }

    public final void setStateView(View stateView) {
        originView.setStateView(stateView);
    }

    // 默认刷新加载都支持自定义
    public void setOnLoadListener(ViewRefreshCallback<? super RecyclerViewWrapper> loadListener) {
        this.loadListener = loadListener;
    }

    public void showLoadingIfIdle() {
        originView.setLoadVisible(false);
        int ordinal = loadState.ordinal();
        // The states at ordinals 2 and 3 leave the footer untouched; any other state is reset and
        // only the progress view is shown.
        if (ordinal == 2 || ordinal == 3) return;
        resetLoadState();
        ((AutoLoadingView) loadLayout).hideViews();
        ((AutoLoadingView) loadLayout).loadView.setVisibility(VISIBLE);
    }

    public void finishLoadFully() {
        // Fully is set first, so scroll and footer triggers stop before the hint appears.
        loadState = IAutoLoad.LoadState.Fully;
        if (loadFullyHintVisible) {
            // 完成加载，显示全部加载完毕
            originView.post(new LoadFullyTask(this));
        } else {
            // 完成加载，直接隐藏底部加载栏
            setLoadLayoutHidden(true);
        }
    }

    /** Same as finishLoadFully: no more pages. */
    public void showNoMore() {
        finishLoadFully();
    }

    /** Same as finishRefresh: the page (or refresh) finished loading. */
    public void completeLoad() {
        finishRefresh();
    }

    /**
     * Texts of the load footer: loading, all loaded (shown by finishLoadFully) and failed; null
     * keeps a text as it is.
     */
    public void setFooterTexts(@Nullable String loadingText, @Nullable String fullyText, @Nullable String failedText) {
        if (loadLayout instanceof AutoLoadingView) {
            ((AutoLoadingView) loadLayout).update(null, fullyText, failedText);
        }
    }

    /**
     * Does nothing when auto watching is off; otherwise it runs LayoutWatchTask once the carrier
     * has been laid out.
     */
    public final void registerDataWatcher(RecyclerViewWrapper carrier) {
        if (!autoWatchDataSet) return;
        carrier.postWhenLaidOut(new LayoutWatchTask(this, carrier));
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setResultSize(int size) {
        // With the default pageSize of 20, a size of 19 finishes paging and a size of 20
        // re-registers the data watcher; 0 finishes even when pageSize is 0 or negative.
        if (0 == size || size < pageSize) {
            finishLoadFully();
        } else {
            registerDataWatcher(getOriginView());
        }
    }

    public final void setSensitiveLoad(boolean enable) {
        sensitiveLoad = enable;
    }

    @Override
    public void finishRefresh() {
        super.finishRefresh();
        // Uses the same empty-view rule as resetState.
        updateEmptyState(IAutoLoad.LoadState.Failed != loadState && originView.isDataEmpty());
    }

    @Override
    public void startRefreshing(Mode mode) {
        super.startRefreshing(mode);
        // The loading indicator appears only over an empty list, so a refresh over existing items
        // keeps them visible.
        if (originView.isDataEmpty()) {
            originView.setLoadVisible(true);
        }
        resetLoadState();
    }

    public void setLoadLayoutHidden(boolean hide) {
        // Collapses the footer to 0 height or restores it to 50dp; nothing happens until the
        // footer view has layout params.
        if (null != loadLayout.getView().getLayoutParams()) {
            if (hide) {
                loadLayout.getView().getLayoutParams().height = 0;
            } else {
                loadLayout.getView().getLayoutParams().height = ViewUtils2.dpToPx(getContext(), 50f);
            }
            loadLayout.getView().requestLayout();
        }
    }

    @Override
    public void onScrollIdle() {
        // Mirrors onFooterShown except that this one requires sensitiveLoad, so a given setting
        // uses only one of the two triggers.
        boolean scrollToBottom = !originView.isDataEmpty()
                && !originView.isEmptyViewShown()
                && loadMoreEnabled
                && autoLoadEnable
                && sensitiveLoad
                && loadState != IAutoLoad.LoadState.Fully;
        if (scrollToBottom) tryLoadMore();
    }

    /** While the list's state, empty or loading view covers it, the load footer is hidden. */
    @Override
    public void onVisibilityChanged2(boolean shown) {
        setLoadLayoutHidden(shown);
    }

    @Override
    public void onFooterShown() {
        // Requires sensitiveLoad to be off, so it never fires alongside the scroll-idle trigger.
        boolean footInScreen = !originView.isDataEmpty()
                && !originView.isEmptyViewShown()
                && loadMoreEnabled
                && autoLoadEnable
                && !sensitiveLoad
                && loadState != IAutoLoad.LoadState.Fully;
        if (footInScreen) tryLoadMore();
    }

    @Override
    public Orientation getDefaultOrientation() {
        return (LinearLayout.VERTICAL == originView.getLayoutOrientation()) ?
                Orientation.VERTICAL : Orientation.HORIZONTAL;
    }

    @Override
    public void onDragChanged(RecyclerViewWrapper view, float dxy, Mode mode, State state) {
        checkLoadOnPull(dxy, mode);
    }

    @Override
    public boolean isTriggerable() {
        // Start drags pass; End drags pass only with auto load off; in Both mode, a
        // Start-direction drag passes and any other passes only with auto load off. The base check
        // must also pass.
        boolean touchStart = Mode.Start == getMode() && Mode.Start == getDirectory();
        boolean touchTouchEnd = Mode.End == getMode() && Mode.End == getDirectory() && !autoLoadEnable;
        boolean touchTouchBoth = (Mode.Both == getMode()) && (!autoLoadEnable || Mode.Start == getDirectory());
        return super.isTriggerable() && (touchStart || touchTouchEnd || touchTouchBoth);
    }

    public final void resetStartState() {
        resetState(Mode.Start);
        resetLoadState();
    }

    public final void resetLoadState() {
        loadState = IAutoLoad.LoadState.Reset;
        // With this as the footer's click listener, a tap on the footer calls tryLoadMore through
        // onClick.
        loadLayout.getView().setOnClickListener(this);
        ((AutoLoadingView) loadLayout).hideViews();
        ((AutoLoadingView) loadLayout).setClickable(false);
    }

    @Override
    public RecyclerViewWrapper createOriginView(Context context, AttributeSet attrs) {
        // Subscribes this class to the wrapper's callbacks, so the wrapper drives paging without
        // further setup.
        RecyclerViewWrapper recyclerViewWrapper = new RecyclerViewWrapper(context, attrs);
        recyclerViewWrapper.footerShownListeners.add(this);
        recyclerViewWrapper.scrollIdleListeners.add(this);
        recyclerViewWrapper.visibilityListeners.add(this);
        recyclerViewWrapper.addOnScrollListener(new DragScrollListener(this));
        DataWatcher dataWatcher = new DataWatcher(this, recyclerViewWrapper);
        recyclerViewWrapper.dataStateListeners.add(dataWatcher);
        return recyclerViewWrapper;
    }

    @Override
    public void onClick(View v) {
        tryLoadMore();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Each layout change schedules the data watcher again.
        if (changed && null != originView) registerDataWatcher(originView);
    }

    public final void setAdapter(RecyclerView.Adapter adapter) {
        // Re-applies the auto-load setting, so the footer is added or removed before the adapter
        // is set.
        setAutoLoadEnable(autoLoadEnable);
        originView.setAdapter(adapter);
    }

    public final void setEmptyView(View emptyView) {
        originView.setRefreshFlags(false, false, false);
        originView.setEmptyView(emptyView);
    }
}
