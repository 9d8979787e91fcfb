/*
 * Named ActionCondition guarding a confirm click by asking the owner listener's fragment to judge
 * the pending ClickAction.
 */
package com.selvinor.module.editing.design.common;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class ConfirmCheck extends ActionCondition {
    public final LayerPriorityConfirmClickListener owner;
    public final ClickAction action;
    @Override
    public boolean check() {
        // The result comes straight from checkLightClick; nothing in this class changes.
        return this.owner.fragment.checkLightClick(this.action);
    }

    public ConfirmCheck(LayerPriorityConfirmClickListener owner, String name, ClickAction action) {
        super(name);
        this.owner = owner;
        this.action = action;
    }
}
