/*
 * Action run by the guard of an ivAdd click: it calls openAlbum on the CameraPropBgPager held by
 * its OpenAlbumClick and always returns null.
 */
package com.prilanor.android.camera.ui.item;

import binding.runtime.ClickAction;

public class OpenAlbumAction extends ClickAction {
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
