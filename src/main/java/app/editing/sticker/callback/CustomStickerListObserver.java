/*
 * Observer that forwards each new value, cast to a List, to the sticker manager's
 * updateSelectionButtons so the selection buttons follow the current list.
 */
package app.editing.sticker.callback;

import androidx.lifecycle.Observer;

import com.selvinor.module.editing.material.sticker.CustomStickerManagerActivity;

import java.util.List;

public final class CustomStickerListObserver implements Observer {
    public final CustomStickerManagerActivity activity;

    public CustomStickerListObserver(CustomStickerManagerActivity customStickerManagerActivity) {
        this.activity = customStickerManagerActivity;
    }

    @Override
    public void onChanged(Object value) {
        CustomStickerManagerActivity customStickerManagerActivity = this.activity;
        // A null value is passed through unchanged, while a value that is not a List throws
        // ClassCastException.
        List list = (List) value;
        int i = CustomStickerManagerActivity.DEFAULT_STATE;
        customStickerManagerActivity.updateSelectionButtons(list);
    }
}
