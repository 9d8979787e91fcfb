/*
 * Close-icon click handler. On each click it wires a new guard with a single light-click condition
 * and a dismiss action, and passes the guard to the dialog's onPreClick. It calls onPostClick only
 * when execute(true) returns true.
 */
package com.prilanor.android.common.dialog;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class GiftsRuleCloseClickListener extends ClickListenerBase {
    public final MicGiftsRuleDialog dialog;

    public GiftsRuleCloseClickListener(MicGiftsRuleDialog_ViewBinding micGiftsRuleDialog_ViewBinding,
        MicGiftsRuleDialog micGiftsRuleDialog) {
        this.dialog = micGiftsRuleDialog;
    }

    @Override
    public void doClick(View view) {
        // Slot 0 stays null until the line below; the guard holds this same array, so it reads the
        // condition set afterwards.
        ClickCondition[] checks = new ClickCondition[1];
        CloseDismissAction closeDismissAction = new CloseDismissAction(this, "clickClose");
        ClickGuard clickGuard = new ClickGuard(this.dialog, view, "", new String[0], checks, closeDismissAction, false);
        // the light-click check needs the click point, so it is filled in afterwards
        checks[0] = new CloseLightClickCheck(this, "checkLightClick", clickGuard);
        this.dialog.onPreClick(clickGuard);
        if (clickGuard.execute(true)) {
            this.dialog.onPostClick(clickGuard);
        }
    }
}
