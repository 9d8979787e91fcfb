package com.selvinor.SelneLio.module.discover.ui;

import i0.b.e;

public class FinishAction extends e {
    public final FinishClickListener listener;

    public FinishAction(FinishClickListener finishClickListener, String str) {
        super(str);
        this.listener = finishClickListener;
    }

    @Override
    public Object execute() {
        // Uses performFinish, not finish. Always returns null.
        this.listener.activity.performFinish();
        return null;
    }
}
