/*
 * Network condition for the open free mic click: require() returns the dialog's checkNetwork
 * result for the stored guard, with the dialog taken from the owning OpenFreeMicClickListener.
 */
package com.prilanor.android.common.dialog;

import widget.click.ClickCondition;
import widget.click.ClickGuard;

public class OpenFreeMicNetworkCondition extends ClickCondition {
    public final OpenFreeMicClickListener listener;
    public final ClickGuard guard;

    public OpenFreeMicNetworkCondition(final OpenFreeMicClickListener listener, String name, final ClickGuard guard) {
        super(name);
        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return listener.dialog.checkNetwork(guard);
    }

}
