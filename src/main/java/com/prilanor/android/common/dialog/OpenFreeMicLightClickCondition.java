/*
 * Light click condition for the open free mic click: require() passes its stored guard to the
 * dialog's checkLightClick and returns that result, reaching the dialog through its
 * OpenFreeMicClickListener.
 */
package com.prilanor.android.common.dialog;

import widget.click.ClickCondition;
import widget.click.ClickGuard;

public class OpenFreeMicLightClickCondition extends ClickCondition {
    public final OpenFreeMicClickListener listener;
    public final ClickGuard guard;

    public OpenFreeMicLightClickCondition(final OpenFreeMicClickListener listener, String name, final ClickGuard guard) {
        super(name);
        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return listener.dialog.checkLightClick(guard);
    }

}
