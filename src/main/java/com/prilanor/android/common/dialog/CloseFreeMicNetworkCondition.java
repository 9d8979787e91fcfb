/*
 * Network condition for the close free mic click: require() returns the dialog's checkNetwork
 * result for the stored guard, with the dialog taken from the owning CloseFreeMicClickListener.
 */
package com.prilanor.android.common.dialog;

import widget.click.ClickCondition;
import widget.click.ClickGuard;

public class CloseFreeMicNetworkCondition extends ClickCondition {
    public final CloseFreeMicClickListener listener;
    public final ClickGuard guard;

    public CloseFreeMicNetworkCondition(final CloseFreeMicClickListener listener, String name, final ClickGuard guard) {
        super(name);
        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return listener.dialog.checkNetwork(guard);
    }

}
