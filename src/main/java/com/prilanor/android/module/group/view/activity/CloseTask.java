/*
 * Finishes the group chat activity when the guarded close action runs, reaching it through the
 * listener's activity field; execute returns null.
 */
package com.prilanor.android.module.group.view.activity;

import binding.runtime.ClickAction;

public class CloseTask extends ClickAction {
    public final CloseClickListener listener;

    public CloseTask(CloseClickListener closeClickListener, String methodName) {
        super(methodName);
        listener = closeClickListener;
    }

    @Override
    public Object execute() {
        listener.activity.finish();
        return null;
    }
}
