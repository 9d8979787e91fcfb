/*
 * Binds a custom sticker item: it fetches the ItemBinder from the holder's manager and calls bind
 * with the holder and Unit.INSTANCE.
 */
package app.media.picker;

import selnelio.medialib.ui.adapter.holder.BaseMaterialViewHolder;
import selnelio.medialib.ui.adapter.holder.CustomStickerViewHolder;

import app.media.callback.ItemBinder;

import kotlin.Unit;

public final class StickerShowTask implements Runnable {
    public final CustomStickerViewHolder holder;

    public StickerShowTask(CustomStickerViewHolder customStickerViewHolder) {
        this.holder = customStickerViewHolder;
    }

    @Override
    public final void run() {
        BaseMaterialViewHolder baseMaterialViewHolder = this.holder;
        int i = CustomStickerViewHolder.DEFAULT_STICKER_TYPE;
        // The binder is looked up on every run, so a binder set or cleared on the manager after
        // the task was created is respected.
        ItemBinder itemBinder = baseMaterialViewHolder.getManager().getCustomStickerCallback();
        // When no custom sticker binder is registered, the task returns without binding.
        if (itemBinder != null) {
            itemBinder.bind(baseMaterialViewHolder, Unit.INSTANCE);
        }
    }
}
