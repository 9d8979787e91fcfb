/*
 * Shows or hides the search history section from the observed tag list. A null or empty list hides
 * the whole fragment view. Otherwise the view is made visible and the list is handed to the
 * tagView with the argument 4.
 */
package app.search.fragment;

import android.view.View;

import androidx.lifecycle.Observer;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.common.widget.tag.DpTagListView;
import com.selvinor.SelneLio.module.search.fragment.SearchHistoryFragment;

import h.d.a.d.mvp.MvpFragment;

import java.util.List;

public final class SearchHistoryTagObserver implements Observer<Object> {
    public final SearchHistoryFragment fragment;

    public SearchHistoryTagObserver(SearchHistoryFragment searchHistoryFragment) {
        this.fragment = searchHistoryFragment;
    }

    @Override
    public final void onChanged(Object value) {
        MvpFragment searchHistoryFragment = this.fragment;
        List list = (List) value;
        int defaultPosition = SearchHistoryFragment.DEFAULT_POSITION;
        boolean isEmpty = false;
        // Null counts as empty here, unlike the hot-tag observer, which calls isEmpty on the list
        // directly.
        if (list == null || list.isEmpty()) {
            isEmpty = true;
        }
        if (isEmpty) {
            searchHistoryFragment.getView().setVisibility(View.GONE);
            // Returns early, so a hidden section never has tags pushed into it.
            return;
        }
        searchHistoryFragment.getView().setVisibility(View.VISIBLE);
        View view = searchHistoryFragment.getView();
        ((DpTagListView) (view == null ? null : view.findViewById(R.id.tagView))).showTags(list, 4);
    }
}
