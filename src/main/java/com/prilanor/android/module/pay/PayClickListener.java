/*
 * Click handler for the pay button. Each click builds a ClickAction that runs PayAction, guarded
 * by two conditions (the login check in slot 0, then the light-click check in slot 1), and passes
 * it through the dialog's pre-click and post-click hooks.
 */
package com.prilanor.android.module.pay;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class PayClickListener extends DebouncedClickListener {
    
    public final TplPayDialog dialog;
    
    public PayClickListener(TplPayDialog_ViewBinding dialogBinding, TplPayDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onSingleClick(View view) {
        ActionCondition[] conditions = new ActionCondition[2];
        ClickAction action = new ClickAction(dialog, view,  "", new String[]{},  conditions, new PayAction(this, "pay"), false);
        // the conditions refer to the action, so they are filled in after the action exists
        conditions[0] = new LoginGuard(this, "checkLoggedIn", action);
        conditions[1] = new PayLightGuard(this, "checkLightClick", action);
        dialog.onPreClick(action);
        // onPostClick runs only when execute(true) returns true.
        if (action.execute(true))
            dialog.onPostClick(action);
    }
    
}
