/*
 * Guard for the dismiss-guide click whose check passes or blocks according to the fragment's
 * checkLightClick for the owning ClickGuard.
 */
package com.selvinor.module.fusion;

import widget.click.ClickGuard;
import widget.click.ActionCondition;

public class DismissGuideGuard extends ActionCondition {
    public final DismissGuideClick click;
    /**
     * Back-reference to the ClickGuard that lists this condition.
     */
    public final ClickGuard clickAction;

    public DismissGuideGuard(DismissGuideClick click, String name, ClickGuard clickAction) {
        super(name);
        this.click = click;
        this.clickAction = clickAction;
    }

    @Override
    public boolean check() {
        return this.click.fusion.checkLightClick(this.clickAction);
    }
}
