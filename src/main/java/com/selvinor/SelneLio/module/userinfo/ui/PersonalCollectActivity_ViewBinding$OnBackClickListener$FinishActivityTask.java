/*
 * Wraps the back action as a ClickAction whose execute() finishes the activity held by the owning
 * listener and returns null, so the caller gets no result value.
 */
package com.selvinor.SelneLio.module.userinfo.ui;

import binding.runtime.ClickAction;

public class PersonalCollectActivity_ViewBinding$OnBackClickListener$FinishActivityTask extends ClickAction {
    public final /* synthetic */ PersonalCollectActivity_ViewBinding$OnBackClickListener listener;

    public PersonalCollectActivity_ViewBinding$OnBackClickListener$FinishActivityTask(PersonalCollectActivity_ViewBinding$OnBackClickListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        // Reads the activity through the listener, so it finishes whichever activity that listener
        // was built with.
        this.listener.activity.finish();
        return null;
    }
}
