/*
 * Named ActionCondition guarding the down-to-max click; it keeps the ClickAction it belongs to and
 * lets the owner's fragment judge it.
 */
package com.selvinor.module.editing.design.common;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class DownToMaxCheck extends ActionCondition {
    public final DownToMaxClickListener owner;
    public final ClickAction action;
    @Override
    public boolean check() {
        // There is no logic here beyond delegating to checkLightClick.
        return this.owner.fragment.checkLightClick(this.action);
    }

    public DownToMaxCheck(DownToMaxClickListener owner, String name, ClickAction action) {
        super(name);
        this.owner = owner;
        this.action = action;
    }
}
