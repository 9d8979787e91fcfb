/*
 * Handles a debounced confirm click by wrapping the confirm action and its checkLightClick
 * condition in a ClickAction run between the dialog's click hooks.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

class ConfirmClickListener extends DebouncedClickListener {
    final CancelAutoRenewDialog dialog;
    public ConfirmClickListener(CancelAutoRenewDialog_ViewBinding owner, CancelAutoRenewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSingleClick(View v) {
        ActionCondition[] conditions = new ActionCondition[1];
        ConfirmClickAction action = new ConfirmClickAction(this, "clickConfirm");
        ClickAction click = new ClickAction(dialog, v, "", new String[0], conditions, action, false);
        // The slot is filled only now because the condition holds the click it guards.
        conditions[0] = new ConfirmCheckAction(this, "checkLightClick", click);
        dialog.onPreClick(click);
        // onPostClick is skipped when execute returns false.
        if (click.execute(true)) {
            dialog.onPostClick(click);
        }
    }
}
