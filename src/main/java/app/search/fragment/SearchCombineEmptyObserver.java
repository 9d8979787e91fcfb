/*
 * Switches the combined search page between its empty and populated layouts from an observed
 * Boolean. True hides the empty header and shows the more-templates container; false does the
 * reverse. The same flag is then stored as the search-active state, search-event state is synced,
 * and every exposure helper is reset.
 */
package app.search.fragment;

import android.view.View;

import androidx.lifecycle.Observer;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.search.fragment.SearchCombineFragment;

import app.scroll.ExposureListener;

import java.util.Objects;

public final class SearchCombineEmptyObserver implements Observer<Object> {
    public final SearchCombineFragment fragment;

    public SearchCombineEmptyObserver(SearchCombineFragment searchCombineFragment) {
        this.fragment = searchCombineFragment;
    }

    @Override
    public final void onChanged(Object value) {
        SearchCombineFragment searchCombineFragment = this.fragment;
        Boolean bool = (Boolean) value;
        int defaultPosition = SearchCombineFragment.DEFAULT_POSITION;
        View view = searchCombineFragment.getView();
        View flTemplateMore = null;
        View findViewById = view == null ? null : view.findViewById(R.id.emptyHeader);
        // Starts as GONE and becomes VISIBLE only for true, the opposite of the empty header, so
        // exactly one of the two is shown.
        int visibility = View.GONE;
        findViewById.setVisibility(!bool.booleanValue() ? View.VISIBLE : View.GONE);
        View rootView = searchCombineFragment.getView();
        if (rootView != null) {
            flTemplateMore = rootView.findViewById(R.id.flTemplateMore);
        }
        if (bool.booleanValue()) {
            visibility = View.VISIBLE;
        }
        flTemplateMore.setVisibility(visibility);
        // Set before syncSearchEventState runs, so the sync sees the new flag.
        searchCombineFragment.setSearchActive(bool);
        searchCombineFragment.syncSearchEventState();
        ExposureListener[] exposureListenerArr = searchCombineFragment.exposureHelpers;
        Objects.requireNonNull(exposureListenerArr);
        // Each exposure helper is reset after the layout switch, because the set of visible items
        // has changed.
        for (ExposureListener exposureListener : exposureListenerArr) {
            exposureListener.reset();
        }
    }
}
