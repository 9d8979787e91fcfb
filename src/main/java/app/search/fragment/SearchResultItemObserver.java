/*
 * When a search item is emitted, scrolls the result fragment to it with the second argument true.
 * The search-event observer passes false, so scrollToItem can tell the two paths apart.
 */
package app.search.fragment;

import androidx.lifecycle.Observer;

import com.selvinor.SelneLio.module.search.constant.SearchItem;
import com.selvinor.SelneLio.module.search.fragment.SearchResultFragment;

public final class SearchResultItemObserver implements Observer<Object> {
    public final SearchResultFragment fragment;

    public SearchResultItemObserver(SearchResultFragment searchResultFragment) {
        this.fragment = searchResultFragment;
    }

    @Override
    public final void onChanged(Object value) {
        SearchResultFragment searchResultFragment = this.fragment;
        SearchItem searchItem = (SearchItem) value;
        int defaultIndex = SearchResultFragment.DEFAULT_INDEX;
        searchResultFragment.scrollToItem(searchItem, true);
    }
}
