/*
 * Handles the close icon of the template pay dialog. It posts the "click_tpl_pay_cancel" event and
 * then dismisses the dialog, so the event is posted before the dialog closes.
 */
package com.prilanor.android.module.pay;

import widget.click.MethodExecutor;

public class TplCloseAction extends MethodExecutor {
    
    public final TplCloseClickListener listener;
    
    public TplCloseAction(TplCloseClickListener action, String actionName) {
        super(actionName);
        listener = action;
    }
    
    @Override
    public Object invoke() {
        TplPayDialog ctx = listener.dialog;
        ctx.postEvent("click_tpl_pay_cancel", "模板取消付费", null);
        ctx.dismiss();
        return null;
    }
    
}
