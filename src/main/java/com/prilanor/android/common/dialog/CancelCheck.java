/*
 * Condition for the cancel click: its result is whatever checkLightClick on the owning
 * LiveMasterRecommendDialog returns for the guard given at construction.
 */
package com.prilanor.android.common.dialog;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class CancelCheck extends ClickCondition {
    public final CancelClickListener listener;
    public final ClickGuard guard;

    public CancelCheck(CancelClickListener listener, String checkKey, ClickGuard guard) {
        super(checkKey);
        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return listener.dialog.checkLightClick(guard);
    }
}
