/*
 * Handles a debounced cancel click by wrapping the dismiss action and its checkLightClick
 * condition in a ClickAction run between the dialog's click hooks.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

class CancelClickListener extends DebouncedClickListener {
    final CancelAutoRenewDialog dialog;
    public CancelClickListener(CancelAutoRenewDialog_ViewBinding owner, CancelAutoRenewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSingleClick(View v) {
        // The array is filled after the ClickAction exists, since the condition needs the click
        // and the click needs the array.
        ActionCondition[] conditions = new ActionCondition[1];
        CancelClickAction action = new CancelClickAction(this, "clickCancel");
        ClickAction click = new ClickAction(dialog, v, "", new String[0], conditions, action, false);
        conditions[0] = new CancelCheckAction(this, "checkLightClick", click);
        dialog.onPreClick(click);
        if (click.execute(true)) {
            dialog.onPostClick(click);
        }
    }
}
