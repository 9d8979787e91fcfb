/*
 * Refresh callback for the works list. When the list view reports a refresh, it asks the
 * activity's view model to load works with the flag false. The drag-release listener passes true
 * instead.
 */
package app.userinfo.ui;

import android.view.View;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.module.userinfo.ui.WorksActivity;

import app.view.drag.ViewRefreshCallback;

public final /* synthetic */ class WorksDragEndListener implements ViewRefreshCallback<RecyclerViewWrapper> {
   
    /**
     * Activity whose view model performs the load.
     */
    public final /* synthetic */ WorksActivity activity;

    @Override // app.view.drag.ViewRefreshCallback
    public final void onRefresh(RecyclerViewWrapper view) {
        WorksActivity works = this.activity;
        RecyclerViewWrapper recyclerViewWrapper = view;
        works.getViewModel().loadWorks(false);
    }

    public /* synthetic */ WorksDragEndListener(WorksActivity works) {
        this.activity = works;
    }
}
