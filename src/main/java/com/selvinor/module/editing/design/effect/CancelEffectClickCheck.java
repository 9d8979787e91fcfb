/*
 * Condition guarding the cancel-effect click; check() forwards to the MediaEffectFragment's
 * checkLightClick and passes the ClickAction it was created with.
 */
package com.selvinor.module.editing.design.effect;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class CancelEffectClickCheck extends ActionCondition {
    public final CancelEffectClickListener parent;
    public final ClickAction action;

    public CancelEffectClickCheck(CancelEffectClickListener _parent, String checkLightClick, ClickAction _action) {
        super(checkLightClick);
        this.parent = _parent;
        this.action = _action;
    }

    @Override
    public boolean check() {
        return parent.fragment.checkLightClick(action);
    }
}
