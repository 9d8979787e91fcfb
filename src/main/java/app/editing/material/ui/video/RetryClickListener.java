/*
 * Handles a retry click in the video library list. It shows the loading indicator on the list
 * wrapped inside the refresh view, then reloads the data.
 */
package app.editing.material.ui.video;

import android.view.View;

import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.material.old.videolib.VideoLibListFragment;

public final class RetryClickListener implements View.OnClickListener {

    public final VideoLibListFragment fragment;

    public RetryClickListener(
            VideoLibListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    final public void onClick(View it) {
        final VideoLibListFragment _this = fragment;
        View view = _this.getView();
        ((RecyclerViewWrapper)((DpDragRefreshRecyclerView) (view == null ? null : view.findViewById(R.id.rvRefresh))).getOriginView()).setLoadVisible(true);
        // A retry calls loadData with true, while the pull-to-refresh path passes false.
        _this.loadData(true);
    }
}
