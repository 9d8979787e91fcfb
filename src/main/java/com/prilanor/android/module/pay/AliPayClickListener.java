/*
 * Click handler for the Alipay row in the payment-method dialog. Each click wraps a new
 * AliPayAction in a ClickAction with an empty condition array and passes it through the dialog's
 * pre-click and post-click hooks.
 */
package com.prilanor.android.module.pay;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class AliPayClickListener extends DebouncedClickListener {
    
    public final DialogPayMethod method;
    
    public AliPayClickListener(DialogPayMethod_ViewBinding dialogBinding, DialogPayMethod method) {
        this.method = method;
    }
    
    @Override
    public void onSingleClick(View view) {
        ActionCondition[] conditions = new ActionCondition[0];
        ClickAction action = new ClickAction(method, view,  "", new String[]{},  conditions, new AliPayAction(this, "aliPay"), false);
        method.onPreClick(action);
        // onPostClick runs only when execute(true) returns true.
        if (action.execute(true))
            method.onPostClick(action);
    }
    
}
