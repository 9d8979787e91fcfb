/*
 * Reacts to a load error on the combined search page without inspecting the throwable. It always
 * finishes the refresh view's pending refresh. Only when every adapter on the page is empty does
 * it post a LayoutPendingHeaderRunnable to the inner scroll view.
 */
package app.search.fragment;

import android.view.View;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.widget.refresh.DpDragRefreshNestedScrollView;
import com.prilanor.android.module.widget.refresh.RefreshNestedScrollView;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.search.fragment.SearchCombineFragment;

import app.ui.pullrefresh.LayoutPendingHeaderRunnable;

public final class SearchCombineErrorObserver implements Observer<Object> {
    public final SearchCombineFragment fragment;

    public SearchCombineErrorObserver(SearchCombineFragment searchCombineFragment) {
        this.fragment = searchCombineFragment;
    }

    @Override
    public final void onChanged(Object value) {
        SearchCombineFragment searchCombineFragment = this.fragment;
        Throwable throwable = (Throwable) value;
        int defaultPosition = SearchCombineFragment.DEFAULT_POSITION;
        View view = searchCombineFragment.getView();
        View refreshView = null;
        ((DpDragRefreshNestedScrollView) (view == null ? null : view.findViewById(R.id.refreshView))).finishRefresh();
        // While content is still showing, the layout is left alone; the runnable is queued only
        // for an empty page.
        if (searchCombineFragment.areAllAdaptersEmpty()) {
            View rootView = searchCombineFragment.getView();
            if (rootView != null) {
                refreshView = rootView.findViewById(R.id.refreshView);
            }
            RefreshNestedScrollView refreshNestedScrollView = ((DpDragRefreshNestedScrollView) refreshView).getScrollView();
            if (refreshNestedScrollView != null) {
                // post places the runnable on the view's message queue, so it runs after this
                // callback and the finishRefresh call above have returned.
                refreshNestedScrollView.post(new LayoutPendingHeaderRunnable(refreshNestedScrollView));
            }
        }
    }
}
