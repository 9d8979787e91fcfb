/*
 * Light-click condition for the confirm button; check() delegates to the fragment's
 * checkLightClick with the ClickAction passed in at construction.
 */
package com.selvinor.module.editing.design.cut_pic;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class ConfirmClickCheck extends ActionCondition {
    public final ConfirmClickListener parent;
    public final ClickAction action;

    public ConfirmClickCheck(ConfirmClickListener _parent, String checkLightClick, ClickAction _action) {
        super(checkLightClick);
        this.parent = _parent;
        this.action = _action;
    }

    @Override
    public boolean check() {
        return parent.fragment.checkLightClick(action);
    }
}
