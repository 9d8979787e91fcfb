/*
 * Supplies the single condition for the WeChat button's ClickGuard: require() hands its stored
 * guard to the dialog's checkLightClick and returns that boolean unchanged.
 */
package com.prilanor.android.module.micchat.gifts;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class ForwardWeChatRequirement extends ClickCondition {
    public final ClickGuard guard;
    public final ForwardWeChatClickListener outer;

    public ForwardWeChatRequirement(ForwardWeChatClickListener outer, String methodName, ClickGuard guard) {
        super(methodName);
        this.outer = outer;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return this.outer.dialog.checkLightClick(this.guard);
    }
}
