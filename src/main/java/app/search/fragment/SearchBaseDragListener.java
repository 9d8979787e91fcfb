/*
 * Reacts to the release of a drag on a search list's recycler wrapper by asking the owning search
 * fragment to load through loadIfVisible.
 */
package app.search.fragment;

import android.view.View;

import com.prilanor.android.view.draglib.Mode;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.module.search.fragment.SearchBaseFragment;

import app.view.drag.ReleaseListener;

public final class SearchBaseDragListener implements ReleaseListener {
    public final SearchBaseFragment fragment;

    public SearchBaseDragListener(SearchBaseFragment searchBaseFragment) {
        this.fragment = searchBaseFragment;
    }

    @Override
    public final void onDragReleased(View view, Mode mode) {
        SearchBaseFragment searchBaseFragment = this.fragment;
        RecyclerViewWrapper recyclerViewWrapper = (RecyclerViewWrapper) view;
        int defaultPage = SearchBaseFragment.defaultPage;
        // Passing true sets this drag path apart from the click and search-event paths, which call
        // loadIfVisible with false.
        searchBaseFragment.loadIfVisible(true);
    }
}
