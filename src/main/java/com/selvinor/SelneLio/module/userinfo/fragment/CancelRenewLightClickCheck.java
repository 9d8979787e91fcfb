/*
 * Condition attached to the cancel-renew ClickAction. Its check hands the decision to the
 * fragment's checkLightClick for that same action.
 */
package com.selvinor.SelneLio.module.userinfo.fragment;

import widget.click.ClickAction;
import widget.click.ActionCondition;

public class CancelRenewLightClickCheck extends ActionCondition {
    public final ClickAction action;
    public final CancelRenewClickListener owner;

    public CancelRenewLightClickCheck(CancelRenewClickListener cancelRenewClickListener, String name, ClickAction clickAction) {
        super(name);
        this.owner = cancelRenewClickListener;
        this.action = clickAction;
    }

    @Override // widget.click.ActionCondition
    public boolean check() {
        // Reaches the fragment through the owning listener, so the answer reflects the fragment's
        // state at the moment the action is checked.
        return this.owner.fragment.checkLightClick(this.action);
    }
}
