/*
 * Turns a tap on a hot tag into a new search, sending the tag view's displayed text to the
 * fragment's activity view model with SearchWay.HOT_PICK. The history counterpart differs only in
 * using the shared view model and HISTORY_PICK.
 */
package app.search.fragment;

import android.widget.TextView;

import com.selvinor.SelneLio.common.widget.tag.Tag;
import com.selvinor.SelneLio.common.widget.tag.TagListView;
import com.selvinor.SelneLio.module.search.constant.SearchWay;
import com.selvinor.SelneLio.module.search.fragment.SearchHotFragment;

import app.search.viewmodel.SearchStateViewModel;

public final class SearchHotTagClickListener implements TagListView.OnTagClickListener {
    public final SearchHotFragment fragment;

    public SearchHotTagClickListener(SearchHotFragment searchHotFragment) {
        this.fragment = searchHotFragment;
    }

    @Override
    public final void onTagClick(TextView textView, Tag tag) {
        this.fragment.getActivityViewModel().search(textView.getText().toString(), SearchWay.HOT_PICK);
    }
}
