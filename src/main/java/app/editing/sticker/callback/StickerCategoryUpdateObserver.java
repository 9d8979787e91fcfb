/*
 * Observer that rebuilds a sticker category fragment's adapter from each new sticker list, as
 * CustomStickerRefreshObserver does for the manager. Unlike that observer, it adds the blank
 * CustomSticker entry based on whether the fragment shows the custom category. It clears the
 * adapter, adds every sticker, ends the pull refresh, sets the empty view, and then inserts that
 * entry at index 0.
 */
package app.editing.sticker.callback;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.api.material.entity.Sticker;
import com.prilanor.android.module.api.material.entity.local.CustomSticker;
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.material.sticker.StickerCategoryFragment;

import java.util.ArrayList;
import java.util.Iterator;

public final class StickerCategoryUpdateObserver implements Observer {
    public final StickerCategoryFragment fragment;

    public StickerCategoryUpdateObserver(StickerCategoryFragment stickerCategoryFragment) {
        this.fragment = stickerCategoryFragment;
    }

    @Override
    public void onChanged(Object value) {
        StickerCategoryFragment stickerCategoryFragment = this.fragment;
        ArrayList arrayList = (ArrayList) value;
        stickerCategoryFragment.getAdapter().clearAll();
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                stickerCategoryFragment.getAdapter().add((Sticker) it.next());
            }
        }
        ((DpDragRefreshRecyclerView) stickerCategoryFragment.getView().findViewById(R.id.list)).finishRefresh();
        ((RecyclerViewWrapper) ((DpDragRefreshRecyclerView) stickerCategoryFragment.getView().findViewById(R.id.list)).getOriginView()).setEmptyVisible(stickerCategoryFragment.getAdapter().isEmpty());
        // Because the entry is inserted after the empty check, a custom category with no stickers
        // shows the empty view and still offers the add entry.
        if (stickerCategoryFragment.isCustomCategory()) {
            stickerCategoryFragment.getAdapter().insertItem(0, new CustomSticker(""));
        }
    }
}
