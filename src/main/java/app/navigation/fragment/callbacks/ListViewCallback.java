/*
 * Adapts a pull-to-refresh callback on the list view into a template reload of the owning theme
 * list fragment.
 */
package app.navigation.fragment.callbacks;

import android.view.View;

import app.view.drag.ViewRefreshCallback;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import com.selvinor.SelneLio.module.navigation.fragment.TplThemeListFragment;

public final class ListViewCallback implements ViewRefreshCallback<RecyclerViewWrapper> {
    public final TplThemeListFragment fragment;

    @Override
    public final void onRefresh(RecyclerViewWrapper view) {
        TplThemeListFragment fragment = this.fragment;
        // Pull-to-refresh passes false, whereas the reload, retry and show-loading runnables all
        // pass true.
        fragment.loadTpls(false);
    }

    public ListViewCallback(TplThemeListFragment fragment) {
        this.fragment = fragment;
    }
}
