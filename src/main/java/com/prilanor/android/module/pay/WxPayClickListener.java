/*
 * Click handler for the WeChat row in the payment-method dialog. Each click wraps a new
 * WxPayAction in a ClickAction with an empty condition array and passes it through the dialog's
 * pre-click and post-click hooks.
 */
package com.prilanor.android.module.pay;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class WxPayClickListener extends DebouncedClickListener {
    
    public final DialogPayMethod method;
    
    public WxPayClickListener(DialogPayMethod_ViewBinding dialogBinding, DialogPayMethod method) {
        this.method = method;
    }
    
    @Override
    public void onSingleClick(View view) {
        ActionCondition[] conditions = new ActionCondition[0];
        ClickAction action = new ClickAction(method, view,  "", new String[]{},  conditions, new WxPayAction(this, "wxpay"), false);
        method.onPreClick(action);
        // onPostClick runs only when execute(true) returns true.
        if (action.execute(true))
            method.onPostClick(action);
    }
    
}
