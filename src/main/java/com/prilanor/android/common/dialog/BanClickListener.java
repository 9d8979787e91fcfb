/*
 * Click listener for the tvAction view. Each click builds a fresh ClickGuard around a
 * BanClickAction, with one BanLightClickCondition that defers to the dialog's checkLightClick, and
 * then hands control to the guard.
 */
package com.prilanor.android.common.dialog;

import android.view.View;

import widget.click.ClickCondition;
import widget.click.ClickGuard;
import widget.click.ClickListenerBase;

public class BanClickListener extends ClickListenerBase {
    public final LiveRequestMicSeatDialog dialog;

    public BanClickListener(final LiveRequestMicSeatDialog_ViewBinding binding, final LiveRequestMicSeatDialog dialog) {
        this.dialog = dialog;

    }

    @Override
    public void doClick(View view) {
        ClickCondition[] conditions = new ClickCondition[1];
        BanClickAction action = new BanClickAction(this, "onClickBanOneWeek");
        final ClickGuard guard = new ClickGuard(this.dialog, view, "", new String[0], conditions, action, false);
        // The condition needs the guard, so the guard is built first and this slot is filled
        // before guardClick is called.
        conditions[0] = new BanLightClickCondition(this, "checkLightClick", guard);
        guard.guardClick(true);

    }
}
