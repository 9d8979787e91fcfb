/*
 * Callback run when CustomStickerManagerActivity returns to the category fragment, as
 * StickerAddAction chains it. It ignores the returned value and always asks the view model to
 * reload the custom stickers.
 */
package app.editing.sticker.callback;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.editing.material.sticker.StickerCategoryFragment;

public final class StickerCategoryReloadCallback implements ValueCallback {
    public final StickerCategoryFragment fragment;

    public StickerCategoryReloadCallback(StickerCategoryFragment stickerCategoryFragment) {
        this.fragment = stickerCategoryFragment;
    }

    @Override
    public void onComplete(Object value) {
        StickerCategoryFragment stickerCategoryFragment = this.fragment;
        stickerCategoryFragment.getViewModel().loadCustomStickers();
    }
}
