/*
 * Drag-to-refresh hook for the filter result list: each refresh reloads the fragment's data
 * through initData(false), whichever view triggered it.
 */
package template.filter.result;

import android.view.View;

import com.selvinor.SelneLio.module.template.ui.fragment.TplFilterResultFragment;

import app.view.drag.ViewRefreshCallback;

public final class FilterResultRefreshListener implements ViewRefreshCallback {
    public final TplFilterResultFragment fragment;

    public FilterResultRefreshListener(TplFilterResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(View view) {
        fragment.initData(false);
    }
}
