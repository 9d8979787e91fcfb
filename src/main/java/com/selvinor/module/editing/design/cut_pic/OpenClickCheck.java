/*
 * Condition for the open click; check() returns whatever the fragment's checkLightClick returns
 * for the ClickAction given to the constructor.
 */
package com.selvinor.module.editing.design.cut_pic;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class OpenClickCheck extends ActionCondition {
    public final OpenClickListener parent;
    public final ClickAction action;

    public OpenClickCheck(OpenClickListener _parent, String checkLightClick, ClickAction _action) {
        super(checkLightClick);
        this.parent = _parent;
        this.action = _action;
    }

    @Override
    public boolean check() {
        return parent.fragment.checkLightClick(action);
    }
}
