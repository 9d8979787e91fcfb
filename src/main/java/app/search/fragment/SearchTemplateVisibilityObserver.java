/*
 * Switches the template search list between its normal and empty-header layouts from an observed
 * Boolean. True turns both boundary dividers on, removes the fragment's emptyHeaderView and marks
 * search inactive. False turns the dividers off, adds the header and marks search active. Both
 * branches then sync search-event state and reset the exposure loader when one exists.
 */
package app.search.fragment;

import android.view.View;

import androidx.lifecycle.Observer;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.module.search.fragment.SearchTemplateFragment;

import app.scroll.ExposureListener;

import java.util.Objects;

public final class SearchTemplateVisibilityObserver implements Observer<Object> {
    public final RecyclerViewWrapper recyclerView;

    public final SearchTemplateFragment fragment;

    public SearchTemplateVisibilityObserver(RecyclerViewWrapper recyclerViewWrapper, SearchTemplateFragment searchTemplateFragment) {
        this.recyclerView = recyclerViewWrapper;
        this.fragment = searchTemplateFragment;
    }

    @Override
    public final void onChanged(Object value) {
        RecyclerViewWrapper recyclerViewWrapper = this.recyclerView;
        SearchTemplateFragment searchTemplateFragment = this.fragment;
        Boolean bool = (Boolean) value;
        int defaultPage = SearchTemplateFragment.DEFAULT_PAGE;
        // The flag is inverted here: true sets search inactive, whereas the combined page's empty
        // observer passes its Boolean straight through as the active flag.
        if (bool.booleanValue()) {
            recyclerViewWrapper.setBoundaryDividers(true, true);
            View view = searchTemplateFragment.emptyHeaderView;
            Objects.requireNonNull(view);
            recyclerViewWrapper.removeHeader(view);
            searchTemplateFragment.setSearchActive(false);
            searchTemplateFragment.syncSearchEventState();
            // Reset after the header change, because the rows that count as exposed have shifted.
            ExposureListener exposureListener = searchTemplateFragment.getLoader();
            // getLoader may return null, and then the reset is skipped.
            if (exposureListener != null) {
                exposureListener.reset();
            }
        } else {
            recyclerViewWrapper.setBoundaryDividers(false, false);
            View emptyHeaderView = searchTemplateFragment.emptyHeaderView;
            Objects.requireNonNull(emptyHeaderView);
            recyclerViewWrapper.addHeader(emptyHeaderView);
            searchTemplateFragment.setSearchActive(true);
            searchTemplateFragment.syncSearchEventState();
            ExposureListener exposureListener2 = searchTemplateFragment.getLoader();
            if (exposureListener2 != null) {
                exposureListener2.reset();
            }
        }
    }
}
