/*
 * Network condition for the ad reward action, held in slot 2. check() returns the dialog's
 * checkNetwork result for the stored ClickAction, read through the listener's dialog field.
 */
package com.selvinor.SelneLio.module.vip.helper;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class WatchAdNetworkCheck extends ActionCondition {
    public final WatchAdClickListener listener;
    public final ClickAction clickAction;

    public WatchAdNetworkCheck(WatchAdClickListener watchAdClickListener, String name, ClickAction clickAction) {
        super(name);
        this.listener = watchAdClickListener;
        this.clickAction = clickAction;
    }

    @Override
    public boolean check() {
        return this.listener.dialog.checkNetwork(this.clickAction);
    }
}
