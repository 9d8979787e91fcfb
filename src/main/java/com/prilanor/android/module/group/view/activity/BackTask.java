/*
 * Finishes the notice-edit activity when the guarded back action runs, reaching it through the
 * listener that created this task; execute returns null.
 */
package com.prilanor.android.module.group.view.activity;

import binding.runtime.ClickAction;

public class BackTask extends ClickAction {
    public final BackClickListener listener;

    public BackTask(BackClickListener backClickListener, String methodName) {
        super(methodName);
        listener = backClickListener;
    }

    @Override
    public Object execute() {
        listener.activity.finish();
        return null;
    }
}
