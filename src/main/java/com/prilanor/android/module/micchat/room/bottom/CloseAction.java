package com.prilanor.android.module.micchat.room.bottom;

import i0.b.e;

public class CloseAction extends e {
    public final CloseClickListener listener;

    public CloseAction(CloseClickListener listener, String member) {
        super(member);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        listener.dialog.onClickClose();
        return null;
    }
}
