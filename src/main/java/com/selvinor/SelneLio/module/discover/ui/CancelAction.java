/*
 * Action run by the cancel click guard: it finishes the ShareToGroupChatActivity held by its
 * listener and returns null, as no result is read.
 */
package com.selvinor.SelneLio.module.discover.ui;

import binding.runtime.ClickAction;

public class CancelAction extends ClickAction {
    public final CancelClickListener listener;

    public CancelAction(CancelClickListener cancelClickListener, String methodName) {
        super(methodName);
        this.listener = cancelClickListener;
    }

    @Override
    public Object execute() {
        this.listener.activity.finish();
        return null;
    }
}
