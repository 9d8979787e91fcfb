/*
 * Runnable that scrolls the theme list fragment's rvData list back to its first item.
 */
package app.navigation.fragment.callbacks;

import android.view.View;

import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.navigation.fragment.TplThemeListFragment;

public final class ScrollToTopRunnable implements Runnable {
    public final TplThemeListFragment fragment;

    @Override
    public final void run() {
        TplThemeListFragment fragment = this.fragment;
        // The fragment must have a view here; otherwise the cast yields null and getOriginView
        // throws.
        View view = fragment.getView();
        ((DpDragRefreshRecyclerView) (view == null ? null : view.findViewById(R.id.rvData))).getOriginView().scrollToPosition(0);
    }

    public ScrollToTopRunnable(TplThemeListFragment fragment) {
        this.fragment = fragment;
    }
}
