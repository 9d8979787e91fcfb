/*
 * Shows the result tip text view when the observed Boolean is true and sets it to GONE, taking no
 * space, when false. The Boolean is unboxed, so the emitter must send a non-null value.
 */
package app.search.fragment;

import android.view.View;

import androidx.lifecycle.Observer;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.search.fragment.SearchResultFragment;

import h.d.a.d.mvp.MvpFragment;

public final class SearchResultTipObserver implements Observer<Object> {
    public final SearchResultFragment fragment;

    public SearchResultTipObserver(SearchResultFragment searchResultFragment) {
        this.fragment = searchResultFragment;
    }

    @Override
    public final void onChanged(Object value) {
        MvpFragment searchResultFragment = this.fragment;
        Boolean bool = (Boolean) value;
        int defaultIndex = SearchResultFragment.DEFAULT_INDEX;
        View view = searchResultFragment.getView();
        (view == null ? null : view.findViewById(R.id.tvResultTip)).setVisibility(bool.booleanValue() ? View.VISIBLE : View.GONE);
    }
}
