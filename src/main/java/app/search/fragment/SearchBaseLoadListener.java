/*
 * Serves as the refresh callback for a search list's recycler wrapper. Each refresh request goes
 * to the fragment's syncDesignerState with false, not to the loadIfVisible call that the
 * neighbouring drag, click and event listeners use.
 */
package app.search.fragment;

import android.view.View;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.module.search.fragment.SearchBaseFragment;

import app.view.drag.ViewRefreshCallback;

public final class SearchBaseLoadListener implements ViewRefreshCallback {
    public final SearchBaseFragment fragment;

    public SearchBaseLoadListener(SearchBaseFragment searchBaseFragment) {
        this.fragment = searchBaseFragment;
    }

    @Override
    public final void onRefresh(View view) {
        SearchBaseFragment searchBaseFragment = this.fragment;
        RecyclerViewWrapper recyclerViewWrapper = (RecyclerViewWrapper) view;
        int defaultPage = SearchBaseFragment.defaultPage;
        searchBaseFragment.syncDesignerState(false);
    }
}
