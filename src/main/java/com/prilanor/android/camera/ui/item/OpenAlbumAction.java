package com.prilanor.android.camera.ui.item;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.entity.album.AlbumConfig;
import com.prilanor.android.module.api.AlbumAPI;

import i0.b.e;

import kotlin.Unit;

public class OpenAlbumAction extends e {
    public final OpenAlbumClick click;

    public OpenAlbumAction(OpenAlbumClick click, String methodName) {
        super(methodName);
        this.click = click;
    }

    @Override
    public Object execute() {
        CameraPropBgPager theFragment = this.click.pager;
        AlbumAPI albumAPI = theFragment.albumAPI;
        ViewComponent component = theFragment.getComponent();
        // Only matteEnable and the selector are changed after construction, and both are set
        // before the config reaches openAlbum.
        AlbumConfig config = new AlbumConfig(3, 0, 1, 1, 1, false, false, theFragment.albumExtra);
        config.matteEnable = false;
        config.setSelector(new CameraPropBgPager$openAlbum$$inlined$apply$lambda$1(theFragment));
        Unit unit = Unit.INSTANCE;
        albumAPI.openAlbum(component, config);
        // The background selection is cleared straight after the album is requested, without
        // waiting for any result.
        theFragment.getBackgroundGroup().clearCheck();
        return null;
    }
}
