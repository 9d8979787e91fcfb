package app.search.fragment;

import androidx.lifecycle.Observer;

import com.selvinor.SelneLio.module.search.fragment.SearchBaseFragment;
import com.selvinor.SelneLio.module.search.fragment.SearchUserFragment;

import app.view.common.LoadResult;

/**
 * Forwards each LoadResult to the shared handleResult in SearchBaseFragment, along with the
 * fixed label string given here.
 */
public final class SearchUserObserver implements Observer<Object> {
    public final SearchUserFragment fragment;

    public SearchUserObserver(SearchUserFragment searchUserFragment) {
        this.fragment = searchUserFragment;
    }

    @Override
    public final void onChanged(Object value) {
        SearchUserFragment searchUserFragment = this.fragment;
        LoadResult loadResult = (LoadResult) value;
        int defaultType = SearchUserFragment.defaultType;
        searchUserFragment.handleResult("用户", loadResult, true);
    }
}
