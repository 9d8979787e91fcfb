package app.search.fragment;

import androidx.lifecycle.Observer;

import com.selvinor.SelneLio.module.search.fragment.SearchBaseFragment;
import com.selvinor.SelneLio.module.search.fragment.SearchTopicFragment;

import app.view.common.LoadResult;

/**
 * Forwards each LoadResult to the shared handleResult in SearchBaseFragment, along with the
 * fixed label string given here.
 */
public final class SearchTopicObserver implements Observer<Object> {
    public final SearchTopicFragment fragment;

    public SearchTopicObserver(SearchTopicFragment searchTopicFragment) {
        this.fragment = searchTopicFragment;
    }

    @Override
    public final void onChanged(Object value) {
        SearchTopicFragment searchTopicFragment = this.fragment;
        LoadResult loadResult = (LoadResult) value;
        int defaultType = SearchTopicFragment.defaultType;
        searchTopicFragment.handleResult("话题", loadResult, true);
    }
}
