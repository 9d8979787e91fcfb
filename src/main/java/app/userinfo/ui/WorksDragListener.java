/*
 * Drag-release handler for the works list. Whenever the user releases a drag, it asks the
 * activity's view model to load works with the flag set to true.
 */
package app.userinfo.ui;

import android.view.View;

import com.prilanor.android.view.draglib.Mode;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.module.userinfo.ui.WorksActivity;

import app.view.drag.ReleaseListener;

public final /* synthetic */ class WorksDragListener implements ReleaseListener<RecyclerViewWrapper> {
    
    public final /* synthetic */ WorksActivity activity;
    
    @Override // app.view.drag.ReleaseListener
    public final void onDragReleased(RecyclerViewWrapper view, Mode mode) {
        WorksActivity works = this.activity;
        RecyclerViewWrapper recyclerViewWrapper = view;
        // The release mode is not checked, so every release triggers this same load whatever the
        // mode.
        works.getViewModel().loadWorks(true);
    }

    public /* synthetic */ WorksDragListener(WorksActivity works) {
        this.activity = works;
    }
}
