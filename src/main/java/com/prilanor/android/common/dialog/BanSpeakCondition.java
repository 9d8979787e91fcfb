/*
 * Gates the ban-speak action: require hands the owning guard to the dialog's checkLightClick and
 * returns its answer.
 */
package com.prilanor.android.common.dialog;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class BanSpeakCondition extends ClickCondition {
    public final BanSpeakClickListener outer;
    public final ClickGuard guard;

    public BanSpeakCondition(BanSpeakClickListener listener, String name, ClickGuard guard) {
        super(name);
        this.outer = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return this.outer.dialog.checkLightClick(this.guard);
    }
}
