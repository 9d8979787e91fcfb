/*
 * Applies each paged load result to the collected works list. A successful refresh first resets
 * the exposure tracker, if one exists, and puts the rvWorks refresh view back to its start state.
 * Every result, refresh or not, is then bound to the same view by the shared helper.
 */
package app.userinfo.recharge;

import android.view.View;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.prilanor.android.view.recycler.DragRefreshRecyclerView;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.userinfo.fragment.CollectWorksFragment;

import app.scroll.ExposureListener;
import app.util.AppUtils;
import com.prilanor.android.module.extension.PagedLoadResult;

public final class CollectWorksStateObserver implements Observer {
    public final CollectWorksFragment fragment;

    public CollectWorksStateObserver(final CollectWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object o) {
        final CollectWorksFragment fragment = this.fragment;
        final PagedLoadResult loadResult = (PagedLoadResult)o;
        final int mode_CODE = CollectWorksFragment.MODE_CODE;
        // Load-more successes and non-success results skip this reset, so the exposure state and
        // the view's start state carry over.
        if (loadResult instanceof PagedLoadResult.Succeed && ((PagedLoadResult.Succeed)loadResult).getRefresh()) {
            final ExposureListener exposure = fragment.exposure;
            if (exposure != null) {
                exposure.reset();
            }
            final View view = fragment.getView();
            ((DpDragRefreshRecyclerView)((view != null) ? view.findViewById(R.id.rvWorks) : null)).resetStartState();
        }
        final View rootView = fragment.getView();
        AppUtils.bindPageResult((DragRefreshRecyclerView)((rootView == null) ? null : rootView.findViewById(R.id.rvWorks)), loadResult);
    }
}
