/*
 * Action for the make click guard: it calls initData on the BaseVideoCollectActivity held by its
 * listener and returns null.
 */
package com.selvinor.SelneLio.module.discover.ui;

import binding.runtime.ClickAction;

public class MakeAction extends ClickAction {
    public final MakeClickListener listener;

    public MakeAction(MakeClickListener makeClickListener, String methodName) {
        super(methodName);
        this.listener = makeClickListener;
    }

    @Override
    public Object execute() {
        this.listener.activity.initData();
        return null;
    }
}
