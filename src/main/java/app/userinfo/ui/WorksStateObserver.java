/*
 * Observer of paged load results for the works list. A successful refresh first clears the
 * activity's exposure tracking. Then every result, success or not, is bound to the drag-refresh
 * list view by a shared helper.
 */
package app.userinfo.ui;

import androidx.lifecycle.Observer;

import app.scroll.ExposureListener;
import app.util.AppUtils;
import com.prilanor.android.module.extension.PagedLoadResult;
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.userinfo.ui.WorksActivity;

public final /* synthetic */ class WorksStateObserver implements Observer {
   
    public final /* synthetic */ WorksActivity activity;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        WorksActivity works = this.activity;
        PagedLoadResult loadResult = (PagedLoadResult) value;
        // Only a successful result marked as a refresh resets exposure. A success that is not a
        // refresh, or any other result type, leaves exposure unchanged.
        if ((loadResult instanceof PagedLoadResult.Succeed) && ((PagedLoadResult.Succeed) loadResult).getRefresh()) {
            ExposureListener exposureListener = works.exposureListener;
            if (exposureListener != null) {
                exposureListener.reset();
            }
        }
        AppUtils.bindPageResult((DpDragRefreshRecyclerView) works.findViewById(R.id.rvWorks), loadResult);
    }

    public /* synthetic */ WorksStateObserver(WorksActivity works) {
        this.activity = works;
    }
}
