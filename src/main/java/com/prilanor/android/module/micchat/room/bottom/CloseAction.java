/*
 * Carries out the close handler of the mic-seat request dialog as the click action that
 * CloseClickListener passes to its guard, returning null.
 */
package com.prilanor.android.module.micchat.room.bottom;

import binding.runtime.ClickAction;

public class CloseAction extends ClickAction {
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
