/*
 * Opens the album picker for a single media item when a guarded add-layer click runs. Files are
 * filtered by the import length range that MediaConfig reports for the app context. The picked
 * result is handed to a FusionMediaCallback bound to the same fragment.
 */
package com.selvinor.module.fusion;

import com.prilanor.android.data.Range;
import com.prilanor.android.entity.album.AlbumScanConfig;
import com.prilanor.android.module.api.OpenAlbumParams;
import com.prilanor.android.module.api.Scene;
import com.prilanor.android.module.api.material.PhotoAlbumStyle;

import selnelio.medialib.controller.MediaConfig;

import widget.click.MethodExecutor;

import app.fusion.FusionAlbumSelector;
import app.fusion.FusionMediaCallback;
import app.fusion.MediaSizeFilter;

public class AddLayerAction extends MethodExecutor {
    public final AddLayerClick click;

    public AddLayerAction(AddLayerClick click, String name) {
        super(name);
        this.click = click;
    }

    @Override
    public Object invoke() {
        FragmentFusion fusion = this.click.fusion;
        Range<Integer> mediaImportLengthRange = MediaConfig.getMediaImportLengthRange(fusion.getAppContext());
        AlbumScanConfig config = new AlbumScanConfig(0, 1, 1, false, new MediaSizeFilter(mediaImportLengthRange));
        config.setSelector(new FusionAlbumSelector(fusion));
        PhotoAlbumStyle style = new PhotoAlbumStyle();
        // Caps the picker at one selection, so each add-layer tap yields at most one item.
        style.setMaxMultiSelectNum(1);
        OpenAlbumParams params = new OpenAlbumParams(config, style, null, null, Scene.INTIME);
        // The picked media arrives later through the callback; invoke itself returns null
        // immediately.
        fusion.albumApi.openAlbum(fusion, params).then(new FusionMediaCallback(fusion));
        return null;
    }
}
