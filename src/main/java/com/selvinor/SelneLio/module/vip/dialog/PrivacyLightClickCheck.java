/*
 * Condition attached to a privacy click's guard: require() returns the dialog's checkLightClick
 * verdict for the join point stored at construction, reached through the listener's dialog field.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class PrivacyLightClickCheck extends ClickCondition {
    public final PrivacyClickListener listener;
    public final ClickGuard joinPoint;

    public PrivacyLightClickCheck(PrivacyClickListener privacyClickListener, String name, ClickGuard joinPoint) {
        super(name);
        this.listener = privacyClickListener;
        this.joinPoint = joinPoint;
    }

    @Override
    public boolean require() {
        return this.listener.dialog.checkLightClick(this.joinPoint);
    }
}
