/*
 * Debounced click handler for the tvPurchase view that invokes the purchase agreement action
 * directly, with no ClickAction and no dialog click hooks.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

class PurchaseAgreementClickListener extends DebouncedClickListener {
    final RechargeDialog dialog;
    public PurchaseAgreementClickListener(RechargeDialog_ViewBinding owner, RechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSingleClick(View v) {
        // Zero conditions, so the labeled block is never left early and the guard below alone
        // decides whether the action runs.
        ActionCondition[] conditions = new ActionCondition[0];
        MethodExecutor executor = new PurchaseAgreementClickAction(this, "forwardPurchaseAgreement");
        // runs the action once, and only if every condition passes
        checks:
        {
            for (ActionCondition condition : conditions) {
                if (!condition.check()) {
                    break checks;
                }
            }
            if (!executor.invoked) {
                // invoked is flipped before the call, so a throwing invoke still leaves it true.
                executor.invoked = true;
                executor.result = executor.invoke();
            }
        }
    }
}
