/*
 * Handles the release of a drag on the combined search page's nested scroll view by calling
 * loadIfVisible(true) on the fragment.
 */
package app.search.fragment;

import android.view.View;

import com.prilanor.android.module.widget.refresh.RefreshNestedScrollView;
import com.prilanor.android.view.draglib.Mode;
import com.selvinor.SelneLio.module.search.fragment.SearchBaseFragment;
import com.selvinor.SelneLio.module.search.fragment.SearchCombineFragment;

import app.view.drag.ReleaseListener;

public final class SearchCombineDragListener implements ReleaseListener {
    public final SearchCombineFragment fragment;

    public SearchCombineDragListener(SearchCombineFragment searchCombineFragment) {
        this.fragment = searchCombineFragment;
    }

    @Override
    public final void onDragReleased(View view, Mode mode) {
        // The fragment is used through its SearchBaseFragment type, the same base-class entry
        // point the list-based drag listener calls.
        SearchBaseFragment searchCombineFragment = this.fragment;
        RefreshNestedScrollView refreshNestedScrollView = (RefreshNestedScrollView) view;
        int defaultPosition = SearchCombineFragment.DEFAULT_POSITION;
        searchCombineFragment.loadIfVisible(true);
    }
}
