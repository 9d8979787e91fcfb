/*
 * Runs once a cancel click passes its guard: it closes the owning listener's report dialog and
 * returns null because there is no result.
 */
package com.selvinor.SelneLio.module.template.widget;

import binding.runtime.ClickAction;

public class CancelClickAction extends ClickAction {
    public final CancelClickListener owner;

    public CancelClickAction(CancelClickListener owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public Object execute() {
        this.owner.report.dismiss();
        return null;
    }

}
