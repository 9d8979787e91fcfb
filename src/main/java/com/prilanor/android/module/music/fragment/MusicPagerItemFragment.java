/*
 * One page of music search results in a drag-to-refresh list. Searches go through a
 * MusicSearchPresenter using the stored keyword: a pull refresh starts a fresh search, and a drag
 * release asks for more. Results come back through showSearchResult, the SearchView callback,
 * which sets the footer state and the empty hint. A handler message with code 10000 carries a new
 * keyword, clears needLoad and posts a ResetDragTask. Becoming visible with needLoad false posts
 * an EnableDragTask.
 */
package com.prilanor.android.module.music.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.base.LocalFragmentBase;
import com.prilanor.android.module.music.R;
import com.prilanor.android.module.widget.EmptyView;
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.prilanor.android.view.draglib.IAutoLoad;
import com.prilanor.android.view.draglib.Mode;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import app.dialog.SafeHandler;
import music.search.ui.MusicSearchPresenter;
import music.search.ui.SearchMarker;
import music.search.ui.SearchView;
import music.list.task.EnableDragTask;
import music.list.task.ResetDragTask;
import app.view.drag.AutoLoadingView;
import app.view.drag.ReleaseListener;
import app.view.drag.ViewRefreshCallback;
import app.recycler.adapter.BaseItemAdapter;

public class MusicPagerItemFragment extends LocalFragmentBase implements SearchView, ReleaseListener, ViewRefreshCallback, SafeHandler.MessageListener {

    @BindView
    public DpDragRefreshRecyclerView rvResult;

    public EmptyView emptyView;

    public String keyword;

    /**
     * Declared as SearchMarker, but onSetupView creates a MusicSearchPresenter and both search
     * methods cast to that type. Assigning a different SearchMarker here would make those casts
     * throw.
     */
    public SearchMarker presenter;
    /**
     * Cleared when a keyword message arrives. While it is false, each time the page becomes
     * visible dragging is enabled again.
     */
    public boolean needLoad;

    @Override
    public void onRefresh(View contentView) {
        refreshData();
    }

    public RecyclerViewWrapper getListView() {
        return (RecyclerViewWrapper) rvResult.getOriginView();
    }

    public void refreshData() {
        ((MusicSearchPresenter) presenter).search(keyword, false);
    }

    public void loadMoreData() {
        ((MusicSearchPresenter) presenter).search(keyword, true);
    }

    public void bindAdapter(@NonNull BaseItemAdapter adapter, int spanCount, int layoutType) {
        RecyclerViewWrapper listView = getListView();
        listView.spanCount = spanCount;
        listView.layoutType = layoutType;
        // spanCount and layoutType are written first so that setupLayoutManager sees them, and the
        // adapter is attached only after the layout manager is set up.
        listView.setupLayoutManager();
        rvResult.setAdapter(adapter);
    }

    @Override
    public void showSearchResult(boolean prev, int resultSize) {
        rvResult.setResultSize(resultSize);
        // An empty batch turns load-more off and marks the list as fully loaded, so no further
        // load-more is offered.
        if (resultSize == 0) {
            rvResult.setLoadMoreEnable(false);
            rvResult.finishLoadFully();
        }
        rvResult.finishRefresh();
        // When prev is true, the loading footer is shown only if the list is idle. Otherwise the
        // footer switches to the failed state: other views hidden, hint text shown, footer
        // clickable.
        if (prev) {
            rvResult.showLoadingIfIdle();
        } else {
            // show the load-failed footer
            ((RecyclerViewWrapper) rvResult.originView).setLoadVisible(false);
            rvResult.loadState = IAutoLoad.LoadState.Failed;
            AutoLoadingView loadView = (AutoLoadingView) rvResult.loadLayout;
            loadView.hideViews();
            loadView.hintView.setText(loadView.hintText);
            loadView.hintView.setVisibility(View.VISIBLE);
            loadView.setClickable(true);
            rvResult.setLoadLayoutHidden(false);
        }

        emptyView.setText(getAppString(R.string.tpl_music_lib_empty_result_hint));
    }

    @Override
    public int bindLayout() {
        return R.layout.frag_music_result;
    }

    @Override
    public void onMessage(Message msg) {
        keyword = (String) msg.obj;
        needLoad = false;
        postVisible(new ResetDragTask(this));
    }

    @Override
    public void onSetupView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onSetupView(contentView, savedInstanceState);
        // Uses the same handler code, 10000, that MusicSearchHistoryFragment registers for, so
        // both fragments react to the same message.
        getTheActivity().handler.addListener(10000, this);
        presenter = new MusicSearchPresenter(this);
        emptyView = new EmptyView(getTheActivity());
        // Registering this fragment as both load and refresh listener routes drag releases to
        // onDragReleased and pulls to onRefresh.
        rvResult.setEmptyView(emptyView);
        rvResult.setAutoLoadEnable(true);
        rvResult.setOnLoadListener(this);
        rvResult.setOnRefreshListener(this);
    }

    @Override
    public void onVisibilityChanged(boolean currentVisible, boolean becauseCreate) {
        super.onVisibilityChanged(currentVisible, becauseCreate);
        if (currentVisible && !needLoad) {
            postUI(new EnableDragTask(this));
        }
    }

    @Override
    public void onDragReleased(View contentView, Mode mode) {
        loadMoreData();
    }

    @Override
    public ViewComponent getComponent() {
        return this;
    }
}
