/*
 * Debounced click handler for the close icon that runs the close action directly, rather than
 * through a ClickAction and the dialog's click hooks.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

class CloseDialogClickListener extends DebouncedClickListener {
    final RechargeDialog dialog;
    public CloseDialogClickListener(RechargeDialog_ViewBinding owner, RechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSingleClick(View v) {
        // With no conditions the loop body never runs, so no check can stop the action.
        ActionCondition[] conditions = new ActionCondition[0];
        MethodExecutor executor = new CloseDialogClickAction(this, "clickCloseDialog");
        // runs the action once, and only if every condition passes
        checks:
        {
            for (ActionCondition condition : conditions) {
                if (!condition.check()) {
                    break checks;
                }
            }
            // Setting invoked before invoke means the flag is already true if invoke throws.
            if (!executor.invoked) {
                executor.invoked = true;
                executor.result = executor.invoke();
            }
        }
    }
}
