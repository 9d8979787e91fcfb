/*
 * Finishes the group audit activity once the acknowledge click passes its guard, reaching it
 * through KnowClickListener; execute returns null.
 */
package com.prilanor.android.module.group.view.activity;

import binding.runtime.ClickAction;

public class FinishTask extends ClickAction {
    public final KnowClickListener listener;

    public FinishTask(KnowClickListener completeClickListener, String methodName) {
        super(methodName);
        listener = completeClickListener;
    }

    @Override
    public Object execute() {
        listener.activity.finish();
        return null;
    }
}
