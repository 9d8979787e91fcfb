/*
 * Executor for the cancel button of FontSizeActivity: invoke2 closes the activity through
 * finishSelf(null) and returns null, so the stored result is always null.
 */
package com.prilanor.android.module.setting.ui;

import widget.click.MethodExecutor;

public class CancelAction extends MethodExecutor {
    public final CancelClickListener owner;

    public CancelAction(CancelClickListener owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public Object invoke2() {
        FontSizeActivity activity = owner.activity;
        activity.finishSelf(null);
        return null;
    }
}
