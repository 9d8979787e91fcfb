/*
 * Action for the back click guard: it calls performFinish on the BaseVideoCollectActivity held by
 * its listener and returns null.
 */
package com.selvinor.SelneLio.module.discover.ui;

import binding.runtime.ClickAction;

public class FinishAction extends ClickAction {
    public final FinishClickListener listener;

    public FinishAction(FinishClickListener finishClickListener, String methodName) {
        super(methodName);
        this.listener = finishClickListener;
    }

    @Override
    public Object execute() {
        this.listener.activity.performFinish();
        return null;
    }
}
