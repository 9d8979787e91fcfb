/*
 * Click listener for the sticker search list that shows the wrapped recycler view's loading
 * indicator and then calls the fragment's one-argument searchStickers with true. This differs from
 * StickerSearchClickListener, which uses the view model's keyword overload.
 */
package app.editing.sticker.callback;

import android.view.View;

import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.editing.material.sticker.StickerSearchFragment;

public final class StickerSearchLoadMoreClickListener implements View.OnClickListener {
    public final DpDragRefreshRecyclerView recyclerView;
    public final StickerSearchFragment fragment;

    public StickerSearchLoadMoreClickListener(DpDragRefreshRecyclerView dpDragRefreshRecyclerView, StickerSearchFragment stickerSearchFragment) {
        this.recyclerView = dpDragRefreshRecyclerView;
        this.fragment = stickerSearchFragment;
    }

    @Override
    public void onClick(View view) {
        DpDragRefreshRecyclerView dpDragRefreshRecyclerView = this.recyclerView;
        StickerSearchFragment stickerSearchFragment = this.fragment;
        ((RecyclerViewWrapper) dpDragRefreshRecyclerView.getOriginView()).setLoadVisible(true);
        stickerSearchFragment.searchStickers(true);
    }
}
