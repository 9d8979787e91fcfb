/*
 * Closes the payment-method dialog when its close icon is clicked. It calls cancel() rather than
 * dismiss(), and reaches the dialog through the listener that built this action.
 */
package com.prilanor.android.module.pay;

import widget.click.MethodExecutor;

public class CloseDialogAction extends MethodExecutor {
    
    public final CloseDialogClickListener listener;
    
    public CloseDialogAction(CloseDialogClickListener action, String actionName) {
        super(actionName);
        listener = action;
    }
    
    @Override
    public Object invoke() {
        DialogPayMethod ctx = listener.method;
        ctx.cancel();
        return null;
    }
    
}
