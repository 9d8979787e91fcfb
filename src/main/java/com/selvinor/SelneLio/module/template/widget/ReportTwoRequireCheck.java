/*
 * Condition for the second reason row's guard: require() passes its guard to the dialog's
 * checkLightClick and returns that answer unchanged.
 */
package com.selvinor.SelneLio.module.template.widget;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class ReportTwoRequireCheck extends ClickCondition {
    public final ReportTwoClickListener owner;
    public final ClickGuard guard;

    public ReportTwoRequireCheck(ReportTwoClickListener owner, String name, ClickGuard guard) {
        super(name);
        this.owner = owner;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return this.owner.report.checkLightClick(this.guard);
    }
}
