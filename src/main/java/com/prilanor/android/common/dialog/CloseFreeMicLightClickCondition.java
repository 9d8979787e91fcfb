/*
 * Light click condition for the close free mic click: require() hands its guard to the dialog's
 * checkLightClick and returns that result, reaching the dialog through its
 * CloseFreeMicClickListener.
 */
package com.prilanor.android.common.dialog;

import widget.click.ClickCondition;
import widget.click.ClickGuard;

public class CloseFreeMicLightClickCondition extends ClickCondition {
    public final CloseFreeMicClickListener listener;
    public final ClickGuard guard;

    public CloseFreeMicLightClickCondition(final CloseFreeMicClickListener listener, String name, final ClickGuard guard) {
        super(name);
        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return listener.dialog.checkLightClick(guard);
    }

}
