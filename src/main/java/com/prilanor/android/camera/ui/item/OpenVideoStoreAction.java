/*
 * Action run by the guard of an ivVideoStore click: it calls openVideoStore on the pager held by
 * its OpenVideoStoreClick and returns null.
 */
package com.prilanor.android.camera.ui.item;

import binding.runtime.ClickAction;

public class OpenVideoStoreAction extends ClickAction {
    public final OpenVideoStoreClick click;

    public OpenVideoStoreAction(OpenVideoStoreClick click, String methodName) {
        super(methodName);
        this.click = click;
    }

    @Override
    public Object execute() {
        CameraPropBgPager theFragment = this.click.pager;
        theFragment.openVideoStore();
        return null;
    }
}
