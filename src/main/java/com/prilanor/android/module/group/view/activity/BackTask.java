package com.prilanor.android.module.group.view.activity;

import i0.b.e;

public class BackTask extends e {
    public final BackClickListener listener;

    public BackTask(BackClickListener backClickListener, String str) {
        super(str);
        listener = backClickListener;
    }

    /**
     * Finishes without checking hasNoticeChanged and always returns null.
     */
    @Override
    public Object execute() {
        listener.activity.finish();
        return null;
    }
}
