/*
 * Shows or hides the hot search section from the observed tag list. An empty list hides the
 * fragment view; otherwise the view is shown and the tags are handed to the tagView with the
 * argument 4.
 */
package app.search.fragment;

import android.view.View;

import androidx.lifecycle.Observer;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.common.widget.tag.DpTagListView;
import com.selvinor.SelneLio.module.search.fragment.SearchHotFragment;

import h.d.a.d.mvp.MvpFragment;

import java.util.List;

public final class SearchHotTagObserver implements Observer<Object> {
    public final SearchHotFragment fragment;

    public SearchHotTagObserver(SearchHotFragment searchHotFragment) {
        this.fragment = searchHotFragment;
    }

    @Override
    public final void onChanged(Object value) {
        MvpFragment searchHotFragment = this.fragment;
        List list = (List) value;
        int initialValue = SearchHotFragment.INITIAL_VALUE;
        // Only emptiness is checked here, so the source must emit a non-null list.
        if (list.isEmpty()) {
            searchHotFragment.getView().setVisibility(View.GONE);
            return;
        }
        searchHotFragment.getView().setVisibility(View.VISIBLE);
        View view = searchHotFragment.getView();
        ((DpTagListView) (view == null ? null : view.findViewById(R.id.tagView))).showTags(list, 4);
    }
}
