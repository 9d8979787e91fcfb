/*
 * Retries a failed load when clicked. It first shows the loading indicator on the wrapped recycler
 * view, then asks the fragment for data with true, the same call the load-more listener makes.
 */
package app.editing.videolib.callback;

import android.view.View;

import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.editing.material.videolib.VideoLibCategoryFragment;

/**
 * 加载重试
 */
public final class VideoLibRetryClickListener implements View.OnClickListener {

    public final DpDragRefreshRecyclerView listView;
    public final VideoLibCategoryFragment fragment;

    public VideoLibRetryClickListener(DpDragRefreshRecyclerView dpDragRefreshRecyclerView, VideoLibCategoryFragment videoLibCategoryFragment) {
        this.listView = dpDragRefreshRecyclerView;
        this.fragment = videoLibCategoryFragment;
    }

    @Override
    public final void onClick(View view) {
        ((RecyclerViewWrapper)listView.getOriginView()).setLoadVisible(true);
        // The indicator is turned on before loading starts, so it is already showing while the
        // request runs.
        fragment.loadData(true);
    }
}
