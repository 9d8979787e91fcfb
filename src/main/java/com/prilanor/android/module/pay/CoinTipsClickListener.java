/*
 * Click handler for the coin tips icon on the template pay dialog. Each click builds a ClickAction
 * that opens the coin usage rule, guarded by a light-click check, and passes it through the
 * dialog's pre-click and post-click hooks.
 */
package com.prilanor.android.module.pay;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class CoinTipsClickListener extends DebouncedClickListener {
    
    public final TplPayDialog dialog;
    
    public CoinTipsClickListener(TplPayDialog_ViewBinding dialogBinding, TplPayDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onSingleClick(View view) {
        // There is one slot, and the light-click guard is the only condition.
        ActionCondition[] conditions = new ActionCondition[1];
        ClickAction action = new ClickAction(dialog, view,  "", new String[]{},  conditions, new CoinTipsRuleAction(this, "openCoinTipsRule"), false);
        // the condition refers to the action, so it is filled in after the action exists
        conditions[0] = new CoinTipsLightGuard(this, "checkLightClick", action);
        dialog.onPreClick(action);
        // onPostClick runs only when execute(true) returns true.
        if (action.execute(true))
            dialog.onPostClick(action);
    }
    
}
