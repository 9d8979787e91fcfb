package app.search.fragment;

import androidx.lifecycle.Observer;

import com.selvinor.SelneLio.module.search.fragment.SearchBaseFragment;
import com.selvinor.SelneLio.module.search.fragment.SearchWorksFragment;

import app.view.common.LoadResult;

/**
 * Forwards each LoadResult to the shared handleResult in SearchBaseFragment, along with the
 * fixed label string given here.
 */
public final class SearchWorksObserver implements Observer<Object> {
    public final SearchWorksFragment fragment;

    public SearchWorksObserver(SearchWorksFragment searchWorksFragment) {
        this.fragment = searchWorksFragment;
    }

    @Override
    public final void onChanged(Object value) {
        SearchWorksFragment searchWorksFragment = this.fragment;
        LoadResult loadResult = (LoadResult) value;
        int defaultType = SearchWorksFragment.defaultType;
        searchWorksFragment.handleResult("作品", loadResult, true);
    }
}
