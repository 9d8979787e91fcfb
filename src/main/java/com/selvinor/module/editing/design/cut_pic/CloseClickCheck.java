/*
 * Condition attached to the close click; check() forwards to the fragment's checkLightClick and
 * passes the ClickAction this condition was built for.
 */
package com.selvinor.module.editing.design.cut_pic;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class CloseClickCheck extends ActionCondition {
    public final CloseClickListener parent;
    public final ClickAction action;

    public CloseClickCheck(CloseClickListener _parent, String checkLightClick, ClickAction _action) {
        super(checkLightClick);
        this.parent = _parent;
        this.action = _action;
    }

    @Override
    public boolean check() {
        return parent.fragment.checkLightClick(action);
    }
}
