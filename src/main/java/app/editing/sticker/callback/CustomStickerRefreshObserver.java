/*
 * Observer that rebuilds the sticker manager's adapter from each new sticker list. It notes
 * whether a blank CustomSticker entry headed the adapter, clears the adapter and adds every
 * sticker. It then ends the pull refresh and sets the empty view from the adapter's size. Only
 * after that does it put a blank CustomSticker back at index 0, if one was there before.
 */
package app.editing.sticker.callback;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.api.material.entity.Sticker;
import com.prilanor.android.module.api.material.entity.local.CustomSticker;
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.material.sticker.CustomStickerManagerActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class CustomStickerRefreshObserver implements Observer {
    public final CustomStickerManagerActivity activity;

    public CustomStickerRefreshObserver(CustomStickerManagerActivity customStickerManagerActivity) {
        this.activity = customStickerManagerActivity;
    }

    @Override
    public void onChanged(Object value) {
        CustomStickerManagerActivity customStickerManagerActivity = this.activity;
        ArrayList arrayList = (ArrayList) value;
        int i = CustomStickerManagerActivity.DEFAULT_STATE;
        // remember whether the "add custom sticker" entry sat at the head of the list
        boolean hadCustomSticker = customStickerManagerActivity.getAdapter().getItem(0) instanceof CustomSticker;
        // The head check above must run before this clear, because clearAll drops the entry it
        // inspects.
        customStickerManagerActivity.getAdapter().clearAll();
        // A null value leaves the adapter empty, so the empty view is shown.
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                customStickerManagerActivity.getAdapter().add((Sticker) it.next());
            }
        }
        ((DpDragRefreshRecyclerView) customStickerManagerActivity.findViewById(R.id.list)).finishRefresh();
        ((RecyclerViewWrapper) ((DpDragRefreshRecyclerView) customStickerManagerActivity.findViewById(R.id.list)).getOriginView()).setEmptyVisible(customStickerManagerActivity.getAdapter().isEmpty());
        // The placeholder returns after setEmptyVisible, so it never hides the empty view; three
        // stickers plus a prior placeholder give four items with the placeholder first.
        if (hadCustomSticker) {
            customStickerManagerActivity.getAdapter().insertItem(0, new CustomSticker(""));
        }
    }
}
