/*
 * Use-button condition that passes only when the row's item has a non-empty musicUrl, through the
 * holder's checkReady.
 */
package com.prilanor.android.module.music.adapter;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class UseReadyCheck extends ActionCondition {
    public final UseClickListener owner;
    public final ClickAction action;

    public UseReadyCheck(UseClickListener owner, String name, ClickAction action) {
        super(name);
        this.owner = owner;
        this.action = action;
    }

    @Override
    public boolean check() {
        // checkReady ignores the action and looks only at the item.
        return owner.holder.checkReady(action);
    }

}
