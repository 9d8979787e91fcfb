/*
 * Supplies the single condition for the commit click's ClickGuard: require() passes its stored
 * guard to the dialog's checkLightClick and returns that result as is.
 */
package com.prilanor.android.module.micchat.gifts;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class CommitRequirement extends ClickCondition {
    public final ClickGuard guard;
    public final CommitClickListener outer;

    public CommitRequirement(CommitClickListener outer, String methodName, ClickGuard guard) {
        super(methodName);
        this.outer = outer;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return this.outer.dialog.checkLightClick(this.guard);
    }
}
