/*
 * Restarts a search from a click. It clears the fragment's result flag, shows the loading
 * indicator on the list inside the fragment's refresh view, then triggers loadIfVisible(false).
 */
package app.search.fragment;

import android.view.View;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.module.search.fragment.SearchBaseFragment;

import app.view.drag.DragLayout;

public final class SearchBaseRefreshClickListener implements View.OnClickListener {
    public final SearchBaseFragment fragment;

    public SearchBaseRefreshClickListener(SearchBaseFragment searchBaseFragment) {
        this.fragment = searchBaseFragment;
    }

    @Override
    public final void onClick(View view) {
        Object recyclerView;
        SearchBaseFragment searchBaseFragment = this.fragment;
        // Cleared before the load is triggered, so the fragment no longer reports a result while
        // the new load runs.
        searchBaseFragment.setHasResult(false);
        DragLayout dragLayout = searchBaseFragment.asRecyclerView(searchBaseFragment.getRefreshView());
        // asRecyclerView can yield null; in that case the indicator step is skipped and only the
        // load runs.
        if (dragLayout != null) {
            recyclerView = (RecyclerViewWrapper) dragLayout.getOriginView();
        } else {
            recyclerView = null;
        }
        if (recyclerView != null) {
            ((RecyclerViewWrapper) recyclerView).setLoadVisible(true);
        }
        searchBaseFragment.loadIfVisible(false);
    }
}
