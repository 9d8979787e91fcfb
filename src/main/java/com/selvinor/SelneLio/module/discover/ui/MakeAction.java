package com.selvinor.SelneLio.module.discover.ui;

import i0.b.e;

public class MakeAction extends e {
    public final MakeClickListener listener;

    public MakeAction(MakeClickListener makeClickListener, String str) {
        super(str);
        this.listener = makeClickListener;
    }

    /**
     * Calls initData on the bound activity and always returns null.
     */
    @Override
    public Object execute() {
        this.listener.activity.initData();
        return null;
    }
}
