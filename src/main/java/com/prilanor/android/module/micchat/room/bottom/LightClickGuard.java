/*
 * Acts as the condition for the close click. It asks the dialog's checkLightClick, passing the
 * guard it was built for, and returns that answer unchanged.
 */
package com.prilanor.android.module.micchat.room.bottom;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class LightClickGuard extends ClickCondition {
    public final CloseClickListener listener;
    public final ClickGuard guard;

    public LightClickGuard(CloseClickListener listener, String member, ClickGuard guard) {
        super(member);
        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return listener.dialog.checkLightClick(guard);
    }
}
