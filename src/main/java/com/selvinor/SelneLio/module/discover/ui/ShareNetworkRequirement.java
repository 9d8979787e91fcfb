/*
 * Network condition of the share click guard. require returns what the activity's checkNetwork
 * reports for the guard it was built with.
 */
package com.selvinor.SelneLio.module.discover.ui;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class ShareNetworkRequirement extends ClickCondition {
    public final ClickGuard guard;
    public final ShareClickListener listener;

    public ShareNetworkRequirement(ShareClickListener shareClickListener, String name, ClickGuard clickGuard) {
        super(name);
        this.listener = shareClickListener;
        this.guard = clickGuard;
    }

    @Override
    public boolean require() {
        return this.listener.activity.checkNetwork(this.guard);
    }
}
