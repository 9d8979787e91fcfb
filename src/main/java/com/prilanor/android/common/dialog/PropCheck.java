/*
 * Condition for the prop click: its result comes from checkLightClick on the owning
 * LiveEffectDialog, called with the guard stored at construction.
 */
package com.prilanor.android.common.dialog;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class PropCheck extends ClickCondition {
    public final PropClickListener listener;
    public final ClickGuard guard;

    public PropCheck(PropClickListener listener, String checkKey, ClickGuard guard) {
        super(checkKey);
        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return listener.dialog.checkLightClick(guard);
    }
}
