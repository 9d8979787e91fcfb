package com.prilanor.android.camera.ui.item;

import com.prilanor.android.camera.ui.event.PropSelectedEvent;

import i0.b.e;

public class InvalidatePropAction extends e {
    public final InvalidatePropClick click;

    public InvalidatePropAction(InvalidatePropClick click, String methodName) {
        super(methodName);
        this.click = click;
    }

    @Override
    public Object execute() {
        PropsSelectDialog theFragment = this.click.dialog;
        // clearProp runs before the select event is posted; both calls go through
        // getParentPager().
        theFragment.getParentPager().clearProp();
        theFragment.getParentPager().getPropEvents().postPropSelectEvent(new PropSelectedEvent(false, null, null, 6, null));
        return null;
    }
}
