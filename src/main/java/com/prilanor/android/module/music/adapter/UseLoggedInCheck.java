/*
 * Use-button condition that passes when the holder's checkLoggedIn accepts the pending
 * ClickAction.
 */
package com.prilanor.android.module.music.adapter;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class UseLoggedInCheck extends ActionCondition {
    public final UseClickListener owner;
    /**
     * The ClickAction this condition guards, passed unchanged to checkLoggedIn.
     */
    public final ClickAction action;

    public UseLoggedInCheck(UseClickListener owner, String name, ClickAction action) {
        super(name);
        this.owner = owner;
        this.action = action;
    }

    @Override
    public boolean check() {
        return owner.holder.checkLoggedIn(action);
    }

}
