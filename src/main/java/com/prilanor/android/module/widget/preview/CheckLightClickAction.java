/*
 * Condition for a ClickAction that passes only when the preview activity's checkLightClick accepts
 * that same ClickAction, which it reaches through the owning SaveClickListener.
 */
package com.prilanor.android.module.widget.preview;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class CheckLightClickAction extends ActionCondition {
    public final SaveClickListener listener;
    public final ClickAction clickAction;

    /**
     * The methodName goes to ActionCondition, and clickAction is the action this condition is
     * checked for.
     */
    public CheckLightClickAction(SaveClickListener saveClickListener, String methodName, ClickAction clickAction) {
        super(methodName);
        this.listener = saveClickListener;
        this.clickAction = clickAction;
    }

    @Override
    public boolean check() {
        return this.listener.activity.checkLightClick(this.clickAction);
    }
}
