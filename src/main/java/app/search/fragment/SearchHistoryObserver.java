/*
 * On every search event, asks the history fragment's view model to reload its keyword tags. The
 * event's contents play no part, so each emission triggers the same reload.
 */
package app.search.fragment;

import androidx.lifecycle.Observer;

import com.selvinor.SelneLio.module.search.fragment.SearchHistoryFragment;

import search.event.SearchEvent;

public final class SearchHistoryObserver implements Observer<Object> {
    public final SearchHistoryFragment fragment;

    public SearchHistoryObserver(SearchHistoryFragment searchHistoryFragment) {
        this.fragment = searchHistoryFragment;
    }

    @Override
    public final void onChanged(Object value) {
        SearchHistoryFragment searchHistoryFragment = this.fragment;
        SearchEvent searchEvent = (SearchEvent) value;
        int defaultPosition = SearchHistoryFragment.DEFAULT_POSITION;
        searchHistoryFragment.getHistoryViewModel().loadKeywordTags();
    }
}
