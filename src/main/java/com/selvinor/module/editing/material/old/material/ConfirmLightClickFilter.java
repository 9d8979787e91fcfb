/*
 * Serves as the condition attached to confirm taps. check passes the ClickAction being executed to
 * the fragment's checkLightClick and returns the fragment's answer as this condition's result.
 */
package com.selvinor.module.editing.material.old.material;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class ConfirmLightClickFilter extends ActionCondition {
    public final ConfirmClickListener listener;
    public final ClickAction click;

    public ConfirmLightClickFilter(ConfirmClickListener confirmClickListener, String name, ClickAction clickAction) {
        super(name);
        this.listener = confirmClickListener;
        this.click = clickAction;
    }

    @Override // widget.click.ActionCondition
    public boolean check() {
        return this.listener.fragment.checkLightClick(this.click);
    }
}
