package com.prilanor.android.camera.ui.item;

import i0.b.e;

public class CollectAction extends e {
    public final CollectClick click;

    public CollectAction(CollectClick click, String methodName) {
        super(methodName);
        this.click = click;
    }

    @Override
    public Object execute() {
        PropsSelectDialog theFragment = this.click.dialog;
        theFragment.onHandleCollectClick();
        return null;
    }
}
