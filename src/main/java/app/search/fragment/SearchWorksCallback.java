/*
 * Restores the works search list from the search context it receives. It follows the same steps as
 * SearchTemplateCallback but works on the works fragment's view model and adapter. The list is
 * still found by the rvTemplate id. A null value leaves everything unchanged.
 */
package app.search.fragment;

import android.view.View;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.constants.TplOpenType;
import com.selvinor.SelneLio.module.search.fragment.SearchWorksFragment;

import app.recycler.adapter.BaseItemAdapter;
import app.recycler.adapter.CheckableAdapter;

import java.util.Objects;

public final class SearchWorksCallback implements ValueCallback {
    public final SearchWorksFragment fragment;

    public SearchWorksCallback(SearchWorksFragment searchWorksFragment) {
        this.fragment = searchWorksFragment;
    }

    @Override
    public final void onComplete(Object value) {
        DpDragRefreshRecyclerView dpDragRefreshRecyclerView;
        SearchWorksFragment searchWorksFragment = this.fragment;
        TplOpenType.Search search = (TplOpenType.Search) value;
        int defaultType = SearchWorksFragment.defaultType;
        if (search != null) {
            // The tag is stored before the adapter content changes, so the view model's id matches
            // the templates shown next.
            searchWorksFragment.getWorksViewModel().setTag(search.getSid());
            CheckableAdapter checkableAdapter = searchWorksFragment.adapter;
            Objects.requireNonNull(checkableAdapter);
            checkableAdapter.replaceAll(search.getTemplates());
            BaseItemAdapter baseItemAdapter = searchWorksFragment.adapter;
            Objects.requireNonNull(baseItemAdapter);
            // Computed after replaceAll, so it is the current template's position within the new
            // list.
            int indexOfItem = baseItemAdapter.indexOfItem(search.getCurrentTemplate());
            // Only positions from 1 up trigger a scroll: an index of 3 scrolls to the fourth row,
            // while 0 is already visible at the top.
            if (indexOfItem > 0) {
                BaseItemAdapter baseItemAdapter2 = searchWorksFragment.adapter;
                Objects.requireNonNull(baseItemAdapter2);
                baseItemAdapter2.recyclerView.scrollToPosition(indexOfItem);
            }
            boolean isEmptySid = false;
            // Length 0 is the only case that disables load-more; any non-empty sid keeps the
            // existing setting.
            if (search.getSid().length() == 0) {
                isEmptySid = true;
            }
            // Without a search id there is no next page to load
            if (isEmptySid) {
                View view = searchWorksFragment.getView();
                if (view == null) {
                    dpDragRefreshRecyclerView = null;
                } else {
                    dpDragRefreshRecyclerView = (DpDragRefreshRecyclerView) view.findViewById(R.id.rvTemplate);
                }
                dpDragRefreshRecyclerView.setLoadMoreEnable(false);
            }
        }
    }
}
