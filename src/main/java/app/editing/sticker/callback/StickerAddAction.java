/*
 * Item binder for the add entry in a sticker category fragment that chooses what to open from the
 * view model's current custom stickers. With none, it opens the photo album configured as in
 * OpenAlbumAction (dark theme, up to nine picks, item style 2, image category only) and hands the
 * result to StickerLocalCallback. Otherwise it opens CustomStickerManagerActivity, and once that
 * returns, StickerCategoryReloadCallback reloads the custom stickers.
 */
package app.editing.sticker.callback;

import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.module.api.OpenAlbumParams;
import com.prilanor.android.module.api.material.PhotoAlbumCategorySampleKt;
import com.prilanor.android.module.api.material.PhotoAlbumStyle;
import com.selvinor.module.editing.material.photo.PhotoAlbumSelectorActivity;
import com.selvinor.module.editing.material.sticker.CustomStickerManagerActivity;
import com.selvinor.module.editing.material.sticker.StickerCategoryFragment;

import app.media.callback.ItemBinder;
import kotlin.Unit;
import selnelio.medialib.ui.adapter.holder.CustomStickerViewHolder;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

public final class StickerAddAction implements ItemBinder<CustomStickerViewHolder, Unit> {
    public final StickerCategoryFragment fragment;

    public StickerAddAction(StickerCategoryFragment stickerCategoryFragment) {
        this.fragment = stickerCategoryFragment;
    }

    @Override
    public void bind(CustomStickerViewHolder obj, Unit obj2) {
        StickerCategoryFragment stickerCategoryFragment = this.fragment;
        // getValue returns null while the LiveData holds no value yet, and that case is treated
        // the same as an empty collection.
        Collection collection = stickerCategoryFragment.getViewModel().getCustomStickers().getValue();
        // no custom stickers yet: pick images straight from the album, otherwise open the manager
        if (collection == null || collection.isEmpty()) {
            PhotoAlbumStyle photoAlbumStyle = new PhotoAlbumStyle();
            photoAlbumStyle.setDarkTheme(true);
            photoAlbumStyle.setMaxMultiSelectNum(9);
            photoAlbumStyle.setItemStyle(2);
            OpenAlbumParams openParams = new OpenAlbumParams();
            openParams.setAlbumStyle(photoAlbumStyle);
            stickerCategoryFragment.dispatchActivityWithArgs(PhotoAlbumSelectorActivity.class, null, new KeyValuePair<>("openParams", openParams), new KeyValuePair<>("albumCategories", CollectionsKt.arrayListOf(PhotoAlbumCategorySampleKt.getCATEGORY_IMAGE())))
                    .then(new StickerLocalCallback(stickerCategoryFragment));
            // Returning here keeps the manager launch below from also running.
            return;
        }
        // The manager is opened with no extra arguments.
        stickerCategoryFragment.dispatchActivityWithArgs(CustomStickerManagerActivity.class, null).then(new StickerCategoryReloadCallback(stickerCategoryFragment));
    }
}
