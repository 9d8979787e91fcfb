/*
 * Named ActionCondition guarding the up-to-max click; it carries its ClickAction so the owner's
 * fragment can judge that exact action.
 */
package com.selvinor.module.editing.design.common;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class UpToMaxCheck extends ActionCondition {
    public final UpToMaxClickListener owner;
    public final ClickAction action;
    @Override
    public boolean check() {
        // This class holds no state beyond the owner and the action.
        return this.owner.fragment.checkLightClick(this.action);
    }

    public UpToMaxCheck(UpToMaxClickListener owner, String name, ClickAction action) {
        super(name);
        this.owner = owner;
        this.action = action;
    }
}
