/*
 * Action for the commit button's ClickGuard: execute() only dismisses the owning
 * GiftsWithdrawDialog and returns null.
 */
package com.prilanor.android.module.micchat.gifts;

import binding.runtime.ClickAction;

public class CommitAction extends ClickAction {
    public final CommitClickListener outer;

    public CommitAction(CommitClickListener outer, String methodName) {
        super(methodName);
        this.outer = outer;
    }

    @Override
    public Object execute() {
        this.outer.dialog.dismiss();
        return null;
    }
}
