/*
 * Click listener for PropsSelectDialog's ivNothing view. Each click builds a ClickGuard with an
 * InvalidatePropAction as its action and one InvalidatePropLightRequirement as its condition, then
 * runs the dialog's pre and post hooks around it.
 */
package com.prilanor.android.camera.ui.item;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class InvalidatePropClick extends ClickListenerBase {
    public final PropsSelectDialog dialog;

    public InvalidatePropClick(PropsSelectDialog_ViewBinding parent, PropsSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view) {
        ClickCondition[] conditions = new ClickCondition[1];
        ClickGuard guard = new ClickGuard(this.dialog, view, "", new String[0], conditions, new InvalidatePropAction(this, "onClickInvalidateProp"), false);
        // The requirement needs the finished guard, so it goes into the array slot after the guard
        // is constructed.
        conditions[0] = new InvalidatePropLightRequirement(this, "checkLightClick", guard);
        this.dialog.onPreClick(guard);
        if (guard.execute(true)) {
            this.dialog.onPostClick(guard);
        }
    }
}
