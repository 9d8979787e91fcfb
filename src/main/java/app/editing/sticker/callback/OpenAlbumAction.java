/*
 * Item binder for the custom sticker entry in the sticker manager that opens the photo album to
 * import images. Binding ignores both arguments. It builds a dark-themed album style that allows
 * up to nine picks with item style 2 and wraps it in OpenAlbumParams. It launches
 * PhotoAlbumSelectorActivity with those params and a one-element list holding the image category.
 * The launch's result goes to StickerImportCallback for the same activity.
 */
package app.editing.sticker.callback;

import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.module.api.OpenAlbumParams;
import com.prilanor.android.module.api.material.PhotoAlbumCategorySampleKt;
import com.prilanor.android.module.api.material.PhotoAlbumStyle;
import com.selvinor.module.editing.material.photo.PhotoAlbumSelectorActivity;
import com.selvinor.module.editing.material.sticker.CustomStickerManagerActivity;

import app.media.callback.ItemBinder;
import kotlin.Unit;
import selnelio.medialib.ui.adapter.holder.CustomStickerViewHolder;

import kotlin.collections.CollectionsKt;

public final class OpenAlbumAction implements ItemBinder<CustomStickerViewHolder, Unit> {
    public final CustomStickerManagerActivity activity;

    public OpenAlbumAction(CustomStickerManagerActivity customStickerManagerActivity) {
        this.activity = customStickerManagerActivity;
    }

    @Override
    public void bind(CustomStickerViewHolder obj, Unit obj2) {
        CustomStickerManagerActivity customStickerManagerActivity = this.activity;
        int i = CustomStickerManagerActivity.DEFAULT_STATE;
        PhotoAlbumStyle photoAlbumStyle = new PhotoAlbumStyle();
        photoAlbumStyle.setDarkTheme(true);
        photoAlbumStyle.setMaxMultiSelectNum(9);
        photoAlbumStyle.setItemStyle(2);
        OpenAlbumParams openParams = new OpenAlbumParams();
        openParams.setAlbumStyle(photoAlbumStyle);
        // The two arguments are keyed by the strings openParams and albumCategories, and
        // StickerAddAction builds the same pair.
        customStickerManagerActivity.dispatchActivityWithArgs(PhotoAlbumSelectorActivity.class, null, new KeyValuePair<>("openParams", openParams), new KeyValuePair<>("albumCategories", CollectionsKt.arrayListOf(PhotoAlbumCategorySampleKt.getCATEGORY_IMAGE())))
                .then(new StickerImportCallback(customStickerManagerActivity));
    }
}
