/*
 * Connects the recycler wrapper's load-more trigger to the tab view model, so each load-more
 * callback starts a paged load.
 */
package app.personal.list;

import android.view.View;

import com.prilanor.android.module.personal.helper.PersonalListTabHelper;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import app.view.drag.ViewRefreshCallback;

public final class ListLoadMoreListener implements ViewRefreshCallback<RecyclerViewWrapper> {
    /**
     * Helper whose viewModel field and getViewModel() are read on every callback, so the current
     * user id is used each time.
     */
    public final PersonalListTabHelper helper;

    @Override
    public final void onRefresh(RecyclerViewWrapper view) {
        PersonalListTabHelper personalListTabHelper = this.helper;
        RecyclerViewWrapper wrapper = view;
        // Load-more asks the tab view model for the next page (refresh false) of the page's user.
        personalListTabHelper.viewModel.launchPagedLoad(false, personalListTabHelper.getViewModel().getUserId());
    }

    public ListLoadMoreListener(PersonalListTabHelper personalListTabHelper) {
        this.helper = personalListTabHelper;
    }
}
