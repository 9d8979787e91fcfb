/*
 * Restarts the combined search from a click: it clears the result flag, calls postLayout on the
 * refresh view in the fragment's root view, then triggers loadIfVisible(false). It matches
 * SearchBaseRefreshClickListener, except that postLayout takes the place of showing the list's
 * load indicator.
 */
package app.search.fragment;

import android.view.View;

import com.prilanor.android.module.widget.refresh.DpDragRefreshNestedScrollView;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.search.fragment.SearchCombineFragment;

public final class SearchCombineRefreshClickListener implements View.OnClickListener {
    public final SearchCombineFragment fragment;

    public SearchCombineRefreshClickListener(SearchCombineFragment searchCombineFragment) {
        this.fragment = searchCombineFragment;
    }

    @Override
    public final void onClick(View view) {
        SearchCombineFragment searchCombineFragment = this.fragment;
        int defaultPosition = SearchCombineFragment.DEFAULT_POSITION;
        searchCombineFragment.setHasResult(false);
        View rootView = searchCombineFragment.getView();
        ((DpDragRefreshNestedScrollView) (rootView == null ? null : rootView.findViewById(R.id.refreshView))).postLayout();
        searchCombineFragment.loadIfVisible(false);
    }
}
