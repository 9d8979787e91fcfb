package com.selvinor.SelneLio.common.widget.dialog;

import i0.b.e;

public class DialogSort_ViewBinding$SelectNewestListener$SelectNewestAction extends e {
    public DialogSort_ViewBinding$SelectNewestListener$SelectNewestAction(DialogSort_ViewBinding$SelectNewestListener listener, String name) {
        super(name);
        this.listener = listener;
    }

    public final DialogSort_ViewBinding$SelectNewestListener listener;

    @Override
    public Object execute() {
        DialogSort dialog = listener.sort;
        // Stores "newest" before notifying, so the next onShow checks tvNewest; then closes the
        // dialog.
        dialog.listener.onSelected((dialog.sortType = "newest"));
        dialog.dismiss();
        return null;
    }
}
