/*
 * Click listener for a sticker category list that shows the wrapped recycler view's loading
 * indicator and then calls the fragment's loadData with true. The pull-down release passes the
 * same flag, while pull-up refresh passes false.
 */
package app.editing.sticker.callback;

import android.view.View;

import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.editing.material.sticker.StickerCategoryFragment;

public final class StickerCategoryLoadMoreClickListener implements View.OnClickListener {
    public final DpDragRefreshRecyclerView recyclerView;
    public final StickerCategoryFragment fragment;

    public StickerCategoryLoadMoreClickListener(DpDragRefreshRecyclerView dpDragRefreshRecyclerView, StickerCategoryFragment stickerCategoryFragment) {
        this.recyclerView = dpDragRefreshRecyclerView;
        this.fragment = stickerCategoryFragment;
    }

    @Override
    public void onClick(View view) {
        DpDragRefreshRecyclerView dpDragRefreshRecyclerView = this.recyclerView;
        StickerCategoryFragment stickerCategoryFragment = this.fragment;
        ((RecyclerViewWrapper) dpDragRefreshRecyclerView.getOriginView()).setLoadVisible(true);
        stickerCategoryFragment.loadData(true);
    }
}
