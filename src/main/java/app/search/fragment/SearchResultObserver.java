/*
 * On each search event, scrolls the result fragment to the item the event carries, passing false,
 * unlike the direct item observer, which passes true.
 */
package app.search.fragment;

import androidx.lifecycle.Observer;

import com.selvinor.SelneLio.module.search.fragment.SearchResultFragment;

import search.event.SearchEvent;

public final class SearchResultObserver implements Observer<Object> {
    public final SearchResultFragment fragment;

    public SearchResultObserver(SearchResultFragment searchResultFragment) {
        this.fragment = searchResultFragment;
    }

    @Override
    public final void onChanged(Object value) {
        SearchResultFragment searchResultFragment = this.fragment;
        SearchEvent searchEvent = (SearchEvent) value;
        int defaultIndex = SearchResultFragment.DEFAULT_INDEX;
        searchResultFragment.scrollToItem(searchEvent.getItem(), false);
    }
}
