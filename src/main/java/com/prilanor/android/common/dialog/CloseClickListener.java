/*
 * Click listener for the ivClose view. Each click builds a ClickGuard around a CloseClickAction,
 * with a single CloseLightClickCondition tied to the dialog's checkLightClick, then calls
 * guardClick(true).
 */
package com.prilanor.android.common.dialog;

import android.view.View;

import widget.click.ClickCondition;
import widget.click.ClickGuard;
import widget.click.ClickListenerBase;

public class CloseClickListener extends ClickListenerBase {
    public final LiveRequestMicSeatDialog dialog;

    public CloseClickListener(final LiveRequestMicSeatDialog_ViewBinding binding, final LiveRequestMicSeatDialog dialog) {
        this.dialog = dialog;

    }

    @Override
    public void doClick(View view) {
        ClickCondition[] conditions = new ClickCondition[1];
        CloseClickAction action = new CloseClickAction(this, "onClickClose");
        final ClickGuard guard = new ClickGuard(this.dialog, view, "", new String[0], conditions, action, false);
        // Filled only after the guard exists, because the condition keeps a reference to that
        // guard.
        conditions[0] = new CloseLightClickCondition(this, "checkLightClick", guard);
        guard.guardClick(true);

    }
}
