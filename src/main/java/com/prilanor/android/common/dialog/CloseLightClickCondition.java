/*
 * Light click condition for the ivClose click: require() returns the request mic seat dialog's
 * checkLightClick result for its guard, reached through the CloseClickListener that created it.
 */
package com.prilanor.android.common.dialog;

import widget.click.ClickCondition;
import widget.click.ClickGuard;

public class CloseLightClickCondition extends ClickCondition {
    public final CloseClickListener listener;
    public final ClickGuard guard;

    public CloseLightClickCondition(final CloseClickListener listener, String name, final ClickGuard guard) {
        super(name);
        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return listener.dialog.checkLightClick(guard);
    }

}
