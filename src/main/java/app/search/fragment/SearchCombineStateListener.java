/*
 * Watches pull-to-refresh state changes on the combined search page's nested scroll view. When the
 * state reaches PreRefresh while every adapter is empty, it calls postLayout on the refresh view
 * supplied at construction. Any other state, or a page with content, is ignored.
 */
package app.search.fragment;

import android.view.View;

import com.prilanor.android.module.widget.refresh.DpDragRefreshNestedScrollView;
import com.prilanor.android.module.widget.refresh.RefreshNestedScrollView;
import com.prilanor.android.view.draglib.State;
import com.selvinor.SelneLio.module.search.fragment.SearchCombineFragment;

import app.view.drag.StateListener;

public final class SearchCombineStateListener implements StateListener<RefreshNestedScrollView> {
    public final SearchCombineFragment fragment;

    /**
     * Held apart from the observed view because postLayout is called on the outer refresh
     * container, not on the scroll view passed to onStateChanged.
     */
    public final DpDragRefreshNestedScrollView refreshView;

    public SearchCombineStateListener(SearchCombineFragment searchCombineFragment, DpDragRefreshNestedScrollView dpDragRefreshNestedScrollView) {
        this.fragment = searchCombineFragment;
        this.refreshView = dpDragRefreshNestedScrollView;
    }

    @Override
    public final void onStateChanged(RefreshNestedScrollView view, State state) {
        SearchCombineFragment searchCombineFragment = this.fragment;
        DpDragRefreshNestedScrollView dpDragRefreshNestedScrollView = this.refreshView;
        RefreshNestedScrollView refreshNestedScrollView = (RefreshNestedScrollView) view;
        int defaultPosition = SearchCombineFragment.DEFAULT_POSITION;
        if (state == State.PreRefresh && searchCombineFragment.areAllAdaptersEmpty()) {
            dpDragRefreshNestedScrollView.postLayout();
        }
    }
}
