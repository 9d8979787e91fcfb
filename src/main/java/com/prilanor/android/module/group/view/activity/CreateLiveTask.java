/*
 * Click action held by CreateLiveClickListener's guard; when executed it forwards to the live
 * record screen's forwardCreateLive.
 */
package com.prilanor.android.module.group.view.activity;

import binding.runtime.ClickAction;

public class CreateLiveTask extends ClickAction {
    public final CreateLiveClickListener listener;

    public CreateLiveTask(CreateLiveClickListener listener, String name)
    {
        super(name);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        listener.activity.forwardCreateLive();
        // Gives no result value.
        return null;
    }
}
