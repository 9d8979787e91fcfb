/*
 * Turns a tap on a history tag into a new search. The tag view's displayed text becomes the query,
 * which is sent to the fragment's shared view model with SearchWay.HISTORY_PICK. The Tag object is
 * not consulted, so the query is whatever text the view shows.
 */
package app.search.fragment;

import android.widget.TextView;

import com.selvinor.SelneLio.common.widget.tag.Tag;
import com.selvinor.SelneLio.common.widget.tag.TagListView;
import com.selvinor.SelneLio.module.search.constant.SearchWay;
import com.selvinor.SelneLio.module.search.fragment.SearchHistoryFragment;

import app.search.viewmodel.SearchStateViewModel;

public final class SearchHistoryTagClickListener implements TagListView.OnTagClickListener {
    public final SearchHistoryFragment fragment;

    public SearchHistoryTagClickListener(SearchHistoryFragment searchHistoryFragment) {
        this.fragment = searchHistoryFragment;
    }

    @Override
    public final void onTagClick(TextView textView, Tag tag) {
        this.fragment.getSharedViewModel().search(textView.getText().toString(), SearchWay.HISTORY_PICK);
    }
}
