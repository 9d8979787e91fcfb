/*
 * Observes search events and, for each one, has the search fragment call loadIfVisible(false). The
 * event is not passed on, so every emission triggers the same call.
 */
package app.search.fragment;

import androidx.lifecycle.Observer;

import com.selvinor.SelneLio.module.search.fragment.SearchBaseFragment;

import search.event.SearchEvent;

public final class SearchBaseFragmentObserver implements Observer<Object> {
    public final SearchBaseFragment fragment;

    public SearchBaseFragmentObserver(SearchBaseFragment searchBaseFragment) {
        this.fragment = searchBaseFragment;
    }

    @Override
    public final void onChanged(Object value) {
        SearchBaseFragment searchBaseFragment = this.fragment;
        SearchEvent searchEvent = (SearchEvent) value;
        int defaultPage = SearchBaseFragment.defaultPage;
        searchBaseFragment.loadIfVisible(false);
    }
}
