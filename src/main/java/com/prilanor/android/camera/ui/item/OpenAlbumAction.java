package com.prilanor.android.camera.ui.item;

import i0.b.e;

public class OpenAlbumAction extends e {
    public final OpenAlbumClick click;

    public OpenAlbumAction(OpenAlbumClick click, String methodName) {
        super(methodName);
        this.click = click;
    }

    @Override
    public Object execute() {
        CameraPropBgPager theFragment = this.click.pager;
        theFragment.openAlbum();
        return null;
    }
}
