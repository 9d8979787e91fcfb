package app.personal.list;

import android.view.View;

import com.prilanor.android.module.personal.helper.PersonalListTabHelper;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import app.view.drag.ViewRefreshCallback;

public final class ListLoadMoreListener implements ViewRefreshCallback {
    public final PersonalListTabHelper helper;

    @Override
    public final void onRefresh(View view) {
        PersonalListTabHelper personalListTabHelper = this.helper;
        RecyclerViewWrapper wrapper = (RecyclerViewWrapper) view;
        // Load-more asks the view model for its current page with false as the first flag. The
        // view must be a RecyclerViewWrapper.
        personalListTabHelper.viewModel.load(false, personalListTabHelper.getViewModel().getCurrentPage());
    }

    public ListLoadMoreListener(PersonalListTabHelper personalListTabHelper) {
        this.helper = personalListTabHelper;
    }
}
