/*
 * Runnable for the theme list fragment that asks the rvData refresh list to show loading if idle,
 * and shows the list's state view when the adapter holds no items.
 */
package app.navigation.fragment.callbacks;

import android.view.View;

import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.navigation.fragment.TplThemeListFragment;

public final class FinishRefreshRunnable implements Runnable {
    public final TplThemeListFragment fragment;

    @Override
    public final void run() {
        TplThemeListFragment fragment = this.fragment;
        View view = fragment.getView();
        View view1 = null;
        ((DpDragRefreshRecyclerView) (view == null ? null : view.findViewById(R.id.rvData))).showLoadingIfIdle();
        // Only an empty adapter turns on the state view; with items present the list is left as it
        // is.
        if (fragment.getAdapter().isEmpty()) {
            View rootView = fragment.getView();
            ((RecyclerViewWrapper) ((DpDragRefreshRecyclerView) (rootView != null ? rootView.findViewById(R.id.rvData) : view1))
                    .getOriginView()).setStateVisible(true);
        }
    }

    public FinishRefreshRunnable(TplThemeListFragment fragment) {
        this.fragment = fragment;
    }
}
