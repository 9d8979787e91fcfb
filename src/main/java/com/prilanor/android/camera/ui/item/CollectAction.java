/*
 * Last step of a guarded collect click: reads the dialog from its CollectClick, calls
 * onHandleCollectClick on it, and always returns null.
 */
package com.prilanor.android.camera.ui.item;

import binding.runtime.ClickAction;

public class CollectAction extends ClickAction {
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
