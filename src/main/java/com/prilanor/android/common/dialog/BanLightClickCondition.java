/*
 * Click condition for the tvAction click: require() returns the dialog's checkLightClick result
 * for the guard it was built with, reaching the dialog through the owning BanClickListener.
 */
package com.prilanor.android.common.dialog;

import widget.click.ClickCondition;
import widget.click.ClickGuard;

public class BanLightClickCondition extends ClickCondition {
    public final BanClickListener listener;
    public final ClickGuard guard;

    public BanLightClickCondition(final BanClickListener listener, String name, final ClickGuard guard) {
        super(name);
        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return listener.dialog.checkLightClick(guard);
    }

}
