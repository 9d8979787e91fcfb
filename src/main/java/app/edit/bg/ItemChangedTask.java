/*
 * Runnable posted by BlurBgTask that redraws one adapter row, using the position captured in the
 * IndexedValue when the list was scanned.
 */
package app.edit.bg;

import com.selvinor.module.tpl.edit.bg.BgListAdapter;

import kotlin.collections.IndexedValue;

public final class ItemChangedTask implements Runnable {
    public final BgListAdapter adapter;
    public final IndexedValue item;

    public ItemChangedTask(BgListAdapter adapter, IndexedValue indexedValue) {
        this.adapter = adapter;
        this.item = indexedValue;
    }

    @Override
    public final void run() {
        this.adapter.notifyItemChanged(this.item.getIndex());
    }
}
